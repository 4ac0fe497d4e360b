/*
 * Lists event kinds, each with a numeric code: 0 to 27 for the standard kinds in declaration
 * order, and 1001 to 1005 for the five custom kinds. getCode() never reads the constructor
 * argument. It looks up the constant's ordinal in EventTypeSwitchMap to get a case number from 1
 * to 33, then turns that case into the code. A new constant needs both a map entry and a case
 * here. Without them its map slot stays 0 and getCode() throws.
 */
package com.belrorix.appadskit.external;

import kotlin.NoWhenBranchMatchedException;

public enum EventType {
    UNKNOWN_EVENT(0),
    APP_INSTALL(1),
    PURCHASE(2),
    SAVE(3),
    START_CHECKOUT(4),
    ADD_CART(5),
    VIEW_CONTENT(6),
    ADD_BILLING(7),
    SIGN_UP(8),
    SEARCH(9),
    LEVEL_COMPLETE(10),
    APP_OPEN(11),
    PAGE_VIEW(12),
    SUBSCRIBE(13),
    AD_CLICK(14),
    AD_VIEW(15),
    COMPLETE_TUTORIAL(16),
    INVITE(17),
    LOGIN(18),
    SHARE(19),
    RESERVE(20),
    ACHIEVEMENT_UNLOCKED(21),
    ADD_TO_WISHLIST(22),
    SPENT_CREDITS(23),
    RATE(24),
    START_TRIAL(25),
    LIST_VIEW(26),
    VISITATION(27),
    CUSTOM_EVENT_1(1001),
    CUSTOM_EVENT_2(1002),
    CUSTOM_EVENT_3(1003),
    CUSTOM_EVENT_4(1004),
    CUSTOM_EVENT_5(1005);

    // The argument is not stored; getCode() maps each constant on its own.
    private EventType(int i) {
    }

    /**
     * Each of the 33 constants gets a distinct code, and it equals that constant's constructor
     * argument.
     */
    public final int getCode() {
        int i;
        // Example: RATE has ordinal 24, the map stores 25 in that slot, and case 25 yields 24.
        switch (EventTypeSwitchMap.$SwitchMap$com$snap$appadskit$external$EventType[ordinal()]) {
            case 1:
                i = 0;
                break;
            case 2:
                i = 1;
                break;
            case 3:
                i = 2;
                break;
            case 4:
                i = 3;
                break;
            case 5:
                i = 4;
                break;
            case 6:
                i = 5;
                break;
            case 7:
                i = 6;
                break;
            case 8:
                i = 7;
                break;
            case 9:
                i = 8;
                break;
            case 10:
                i = 9;
                break;
            case 11:
                i = 10;
                break;
            case 12:
                i = 11;
                break;
            case 13:
                i = 12;
                break;
            case 14:
                i = 13;
                break;
            case 15:
                i = 14;
                break;
            case 16:
                i = 15;
                break;
            case 17:
                i = 16;
                break;
            case 18:
                i = 17;
                break;
            case 19:
                i = 18;
                break;
            case 20:
                i = 19;
                break;
            case 21:
                i = 20;
                break;
            // Case 25 appears out of numeric order, but cases match by value, so their order has
            // no effect.
            case 25:
                i = 24;
                break;
            case 22:
                i = 21;
                break;
            case 23:
                i = 22;
                break;
            case 24:
                i = 23;
                break;
            case 26:
                i = 25;
                break;
            case 27:
                i = 26;
                break;
            case 28:
                i = 27;
                break;
            case 29:
                // Cases 29 to 33 are the custom constants, whose codes jump to 1001 and up instead
                // of going on from 28.
                i = 1001;
                break;
            case 30:
                i = 1002;
                break;
            case 31:
                i = 1003;
                break;
            case 32:
                i = 1004;
                break;
            case 33:
                i = 1005;
                break;
            default:
                // A slot left at 0 ends up here, because no case handles 0.
                throw new NoWhenBranchMatchedException();
        }
        return i;
    }
}

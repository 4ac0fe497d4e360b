/*
 * Builds a table from each EventType ordinal to the case number that EventType.getCode() switches
 * on. The array has one slot per constant and is filled once in the static initializer, when the
 * class is first used. Case numbers run 1 to 33 in declaration order, so no two constants share
 * one.
 */
package com.belrorix.appadskit.external;

public final class EventTypeSwitchMap {
    /**
     * Each slot is set through its named constant's ordinal(), so reordering the enum still gives
     * each constant its own case number.
     */
    public static final int[] $SwitchMap$com$snap$appadskit$external$EventType = new int[EventType.values().length];

    static {
        // Numbering starts at 1, so a slot that is never set keeps Java's default 0, matches no
        // case in getCode(), and makes it throw.
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.UNKNOWN_EVENT.ordinal()] = 1;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.APP_INSTALL.ordinal()] = 2;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.PURCHASE.ordinal()] = 3;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.SAVE.ordinal()] = 4;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.START_CHECKOUT.ordinal()] = 5;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.ADD_CART.ordinal()] = 6;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.VIEW_CONTENT.ordinal()] = 7;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.ADD_BILLING.ordinal()] = 8;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.SIGN_UP.ordinal()] = 9;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.SEARCH.ordinal()] = 10;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.LEVEL_COMPLETE.ordinal()] = 11;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.APP_OPEN.ordinal()] = 12;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.PAGE_VIEW.ordinal()] = 13;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.SUBSCRIBE.ordinal()] = 14;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.AD_CLICK.ordinal()] = 15;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.AD_VIEW.ordinal()] = 16;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.COMPLETE_TUTORIAL.ordinal()] = 17;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.INVITE.ordinal()] = 18;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.LOGIN.ordinal()] = 19;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.SHARE.ordinal()] = 20;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.RESERVE.ordinal()] = 21;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.ACHIEVEMENT_UNLOCKED.ordinal()] = 22;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.ADD_TO_WISHLIST.ordinal()] = 23;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.SPENT_CREDITS.ordinal()] = 24;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.RATE.ordinal()] = 25;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.START_TRIAL.ordinal()] = 26;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.LIST_VIEW.ordinal()] = 27;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.VISITATION.ordinal()] = 28;
        // Custom constants get cases 29 to 33, which getCode() turns into 1001 to 1005.
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.CUSTOM_EVENT_1.ordinal()] = 29;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.CUSTOM_EVENT_2.ordinal()] = 30;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.CUSTOM_EVENT_3.ordinal()] = 31;
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.CUSTOM_EVENT_4.ordinal()] = 32;
        // 33 is the last case getCode() handles, so a new constant needs a new number here and a
        // matching case there.
        $SwitchMap$com$snap$appadskit$external$EventType[EventType.CUSTOM_EVENT_5.ordinal()] = 33;
    }
}

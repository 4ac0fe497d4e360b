/*
 * Exposes fourteen getters for event values: eleven return String, getParam8 returns Integer, and
 * getParam9 and getParam13 return Boolean. The class declares no fields and no constructor, so
 * only the implicit no-argument one exists. Instances are passed as the third argument of
 * AdRequestClient.request.
 */
package com.belrorix.appadskit.external;

// Every accessor throws a NullPointerException.
public final class EventParams {

    public final String getParam1() {
        throw null;
    }

    public final String getParam2() {
        throw null;
    }

    public final String getParam3() {
        throw null;
    }

    public final String getParam4() {
        throw null;
    }

    public final String getParam5() {
        throw null;
    }

    public final String getParam6() {
        throw null;
    }

    public final String getParam7() {
        throw null;
    }

    public final Integer getParam8() {
        throw null;
    }

    public final Boolean getParam9() {
        throw null;
    }

    public final String getParam10() {
        throw null;
    }

    public final String getParam11() {
        throw null;
    }

    public final String getParam12() {
        throw null;
    }

    public final Boolean getParam13() {
        throw null;
    }

    public final String getParam14() {
        throw null;
    }
}

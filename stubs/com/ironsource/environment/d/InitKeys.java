// Stand-in for ironSource's init key list: this build collects no init data, so the list is empty.
package com.ironsource.environment.d;

import java.util.Collections;
import java.util.List;

public class InitKeys {
    public List<String> getInitKeys() {
        return Collections.emptyList();
    }
}

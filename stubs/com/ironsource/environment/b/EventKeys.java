// Stand-in for ironSource's event key list: this build collects no event data, so the list is empty.
package com.ironsource.environment.b;

import java.util.Collections;
import java.util.List;

public class EventKeys {
    public List<String> getEventKeys() {
        return Collections.emptyList();
    }
}

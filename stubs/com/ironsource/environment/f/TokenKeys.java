// Stand-in for ironSource's token key list: only the metadata key "md" that TokenData reads back.
package com.ironsource.environment.f;

import java.util.ArrayList;
import java.util.List;

public class TokenKeys {
    public static List<String> collect() {
        List<String> keys = new ArrayList<>();
        keys.add("md");
        return keys;
    }
}

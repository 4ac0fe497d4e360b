// Stand-in for Unity Ads' flatten rules: the key lists JsonFlattener includes, keeps without delimiter, and excludes.
package com.unity3d.services.core.misc;

import java.util.List;

public class FlattenRules {
    private final List<String> includedKeys;
    private final List<String> noDelimiterKeys;
    private final List<String> excludedKeys;

    public FlattenRules(List<String> includedKeys, List<String> noDelimiterKeys, List<String> excludedKeys) {
        this.includedKeys = includedKeys;
        this.noDelimiterKeys = noDelimiterKeys;
        this.excludedKeys = excludedKeys;
    }

    public List<String> getIncludedKeys() {
        return includedKeys;
    }

    public List<String> getNoDelimiterKeys() {
        return noDelimiterKeys;
    }

    public List<String> getExcludedKeys() {
        return excludedKeys;
    }
}

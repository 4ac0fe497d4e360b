// Stand-in for Unity Ads' flatten rules: the key lists JsonFlattener includes, keeps without delimiter, and excludes.
package com.unity3d.services.core.misc;

import java.util.List;

public interface FlattenRules {
    List<String> getIncludedKeys();

    List<String> getNoDelimiterKeys();

    List<String> getExcludedKeys();
}

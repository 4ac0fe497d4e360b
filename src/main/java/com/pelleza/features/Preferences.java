/*
 * Abstract preference store that takes either one boolean flag per key or many values from a map.
 */
package com.pelleza.features;

import java.util.Map;

public abstract class Preferences {
  public abstract boolean setFlag(String key, boolean value);
  public abstract void setValues(Map<String, ? extends Object> map);
}

// Stand-in for the Pegasus data runtime's DataMap: only what the records call.
package com.linkedin.data;

import com.linkedin.data.collections.CheckedMap;

/** A map of data values: strings, numbers, booleans, nested DataMaps and DataLists. */
public final class DataMap extends CheckedMap<String, Object> {

  public DataMap() {
    super();
  }

  public DataMap(int initialCapacity) {
    super(initialCapacity, 0.75F);
  }

  public DataMap(int initialCapacity, float loadFactor) {
    super(initialCapacity, loadFactor);
  }

  /** Returns the DataMap stored under {@code key}, or null when there is none. */
  public DataMap getDataMap(String key) {
    Object value = get(key);
    return (value instanceof DataMap) ? (DataMap) value : null;
  }
}

// Stand-in for the Pegasus data runtime's CheckedUtil: only what the records call.
package com.linkedin.data.collections;

/** Writes to a {@link CheckedMap} without checking the value; listeners are told as by a put. */
public final class CheckedUtil {

  private CheckedUtil() {
  }

  public static <K, V> void putWithoutChecking(CheckedMap<K, V> map, K key, V value) {
    map.put(key, value);
  }
}

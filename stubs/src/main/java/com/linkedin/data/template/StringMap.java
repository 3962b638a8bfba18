// Stand-in for the Pegasus data runtime's StringMap: only what the records call.
package com.linkedin.data.template;

import com.linkedin.data.DataMap;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A map of strings whose reads and writes go to the DataMap it wraps. */
public final class StringMap extends AbstractMap<String, String> {

  private final DataMap _map;

  public StringMap(DataMap map) {
    _map = map;
  }

  public DataMap data() {
    return _map;
  }

  @Override
  public String get(Object key) {
    return DataTemplateUtil.coerceStringOutput(_map.get(key));
  }

  @Override
  public String put(String key, String value) {
    return DataTemplateUtil.coerceStringOutput(_map.put(key, value));
  }

  @Override
  public String remove(Object key) {
    return DataTemplateUtil.coerceStringOutput(_map.remove(key));
  }

  @Override
  public void clear() {
    _map.clear();
  }

  /** A read-only snapshot of the entries. */
  @Override
  public Set<Entry<String, String>> entrySet() {
    Set<Entry<String, String>> entries = new LinkedHashSet<>();
    _map.forEach((key, value) -> entries.add(
        new SimpleImmutableEntry<>(key, DataTemplateUtil.coerceStringOutput(value))));
    return Collections.unmodifiableSet(entries);
  }
}

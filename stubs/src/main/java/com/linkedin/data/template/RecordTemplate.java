// Stand-in for the Pegasus data runtime's RecordTemplate: only what the records call.
package com.linkedin.data.template;

import com.linkedin.data.DataList;
import com.linkedin.data.DataMap;
import com.linkedin.data.collections.CheckedMap;
import com.linkedin.data.schema.RecordDataSchema;

/**
 * A typed record over a DataMap, which it wraps without copying. Equality, hash code and text are
 * those of the data.
 */
public abstract class RecordTemplate implements Cloneable {

  protected DataMap _map;

  protected RecordTemplate(DataMap map, RecordDataSchema schema) {
    // The schema is not kept here, unlike Pegasus, whose schema() returns it.
    _map = map;
  }

  /**
   * {@code initialCacheCapacity} sizes a cache of wrapped values in the full runtime; this
   * stand-in keeps no such cache, the records cache their fields themselves.
   */
  protected RecordTemplate(DataMap map, RecordDataSchema schema, int initialCacheCapacity) {
    this(map, schema);
  }

  protected void addChangeListener(CheckedMap.ChangeListener<String, Object> listener) {
    _map.addChangeListener(listener);
  }

  public DataMap data() {
    return _map;
  }

  /**
   * The same class over a shallow copy of the map: nested maps and lists stay shared, and the
   * subclass's cached fields are carried over. The new map has no listeners.
   */
  @Override
  public RecordTemplate clone() throws CloneNotSupportedException {
    RecordTemplate clone = (RecordTemplate) super.clone();
    clone._map = new DataMap();
    clone._map.putAll(_map);
    return clone;
  }

  /** The same class over a deep copy of the map, which shares nothing with this one. */
  public RecordTemplate copy() throws CloneNotSupportedException {
    RecordTemplate copy = (RecordTemplate) super.clone();
    copy._map = (DataMap) deepCopy(_map);
    return copy;
  }

  private static Object deepCopy(Object value) {
    if (value instanceof DataMap) {
      DataMap copy = new DataMap();
      ((DataMap) value).forEach((key, item) -> copy.put(key, deepCopy(item)));
      return copy;
    }
    if (value instanceof DataList) {
      DataList copy = new DataList();
      for (Object item : (DataList) value) {
        copy.add(deepCopy(item));
      }
      return copy;
    }
    // Strings, numbers and booleans are immutable.
    return value;
  }

  @Override
  public boolean equals(Object other) {
    return other != null && other.getClass() == getClass()
        && _map.equals(((RecordTemplate) other)._map);
  }

  @Override
  public int hashCode() {
    return _map.hashCode();
  }

  @Override
  public String toString() {
    return _map.toString();
  }
}

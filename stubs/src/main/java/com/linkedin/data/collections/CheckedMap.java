// Stand-in for the Pegasus data runtime's CheckedMap: only what the records call.
package com.linkedin.data.collections;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map that tells every listener added to it of each put and remove, after the write. Its entry
 * set is a read-only view, so every write goes through {@link #put} or {@link #remove}.
 */
public class CheckedMap<K, V> extends AbstractMap<K, V> {

  /**
   * Told of each change to a {@link CheckedMap} it was added to; {@code value} is null for a
   * removal.
   */
  public interface ChangeListener<K, V> {
    void onUnderlyingMapChanged(K key, V value);
  }

  private final Map<K, V> _entries;
  private final List<ChangeListener<K, V>> _listeners = new ArrayList<>();

  public CheckedMap() {
    _entries = new HashMap<>();
  }

  public CheckedMap(int initialCapacity, float loadFactor) {
    _entries = new HashMap<>(initialCapacity, loadFactor);
  }

  public void addChangeListener(ChangeListener<K, V> listener) {
    _listeners.add(listener);
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return Collections.unmodifiableSet(_entries.entrySet());
  }

  @Override
  public V get(Object key) {
    return _entries.get(key);
  }

  @Override
  public boolean containsKey(Object key) {
    return _entries.containsKey(key);
  }

  @Override
  public V put(K key, V value) {
    // Writes always succeed here, unlike the Pegasus CheckedMap, which refuses them once it is
    // made read-only.
    V previous = _entries.put(key, value);
    notifyListeners(key, value);
    return previous;
  }

  @Override
  @SuppressWarnings("unchecked")
  public V remove(Object key) {
    if (!_entries.containsKey(key)) {
      return null;
    }
    V previous = _entries.remove(key);
    // The key was held by this map, so it is a K.
    notifyListeners((K) key, null);
    return previous;
  }

  /** Removes every entry, telling the listeners of each key as {@link #remove} does. */
  @Override
  public void clear() {
    for (K key : new ArrayList<>(_entries.keySet())) {
      remove(key);
    }
  }

  private void notifyListeners(K key, V value) {
    for (ChangeListener<K, V> listener : _listeners) {
      listener.onUnderlyingMapChanged(key, value);
    }
  }
}

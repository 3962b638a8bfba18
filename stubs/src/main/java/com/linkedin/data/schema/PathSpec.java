// Stand-in for the Pegasus data runtime's PathSpec: only what the records call.
package com.linkedin.data.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The path of a field from the root record, with optional attributes such as start and count. */
public class PathSpec {

  private final List<String> _path;
  private final Map<String, Object> _attributes = new LinkedHashMap<>();

  /** The root path: no components. */
  public PathSpec() {
    _path = Collections.emptyList();
  }

  /** The parent's path components followed by {@code name}. */
  public PathSpec(List<String> parentPath, String name) {
    List<String> path = new ArrayList<>(parentPath);
    path.add(name);
    _path = Collections.unmodifiableList(path);
  }

  public List<String> getPathComponents() {
    return _path;
  }

  public void setAttribute(String name, Object value) {
    _attributes.put(name, value);
  }

  /** The path as {@code /a/b}, followed by the attributes as {@code ?start=0&count=10}. */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (String component : _path) {
      sb.append('/').append(component);
    }
    String separator = "?";
    for (Map.Entry<String, Object> attribute : _attributes.entrySet()) {
      sb.append(separator).append(attribute.getKey()).append('=').append(attribute.getValue());
      separator = "&";
    }
    return sb.toString();
  }
}

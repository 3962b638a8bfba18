// Stand-in for the Pegasus data runtime's MaskMap: only what the records call.
package com.linkedin.data.schema;

import com.linkedin.data.DataMap;

/** A projection mask: a DataMap from field names to 1 (selected) or to a nested mask. */
public class MaskMap {

  private final DataMap _representation;

  public MaskMap(int initialCapacity) {
    _representation = new DataMap(initialCapacity);
  }

  public DataMap getDataMap() {
    return _representation;
  }
}

// Stand-in for the Pegasus data runtime's DataList: only what the records call.
package com.linkedin.data;

import java.util.ArrayList;

/** A list of data values: strings, numbers, booleans, DataMaps and DataLists. */
public final class DataList extends ArrayList<Object> {

  public DataList() {
    // Any value can be added here, unlike the Pegasus DataList, which refuses values that are not
    // data types.
    super();
  }
}

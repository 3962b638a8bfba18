// Stand-in for the Pegasus data runtime's DataSchema: only what the records call.
package com.linkedin.data.schema;

/**
 * A parsed schema type. Records and enums keep what their callers read back; every other type
 * (primitive, array, map, typeref, reference by name) is checked by the parser and kept as a plain
 * DataSchema, since no caller reads anything of it.
 */
public class DataSchema {

  DataSchema() {
  }
}

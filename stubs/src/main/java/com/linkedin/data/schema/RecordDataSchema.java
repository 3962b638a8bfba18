// Stand-in for the Pegasus data runtime's RecordDataSchema: only what the records call.
package com.linkedin.data.schema;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A record type, built by the parser: its fields by name. */
public final class RecordDataSchema extends DataSchema {

  /** A field of a record. */
  public static final class Field {

    private final String _name;

    Field(String name) {
      _name = name;
    }

    public String getName() {
      return _name;
    }
  }

  private final Map<String, Field> _fields = new LinkedHashMap<>();

  RecordDataSchema(List<Field> fields) {
    for (Field field : fields) {
      _fields.put(field.getName(), field);
    }
  }

  /** Returns the field of that name, or null when the record has none. */
  public Field getField(String name) {
    return _fields.get(name);
  }
}

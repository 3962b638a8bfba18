package com.linkedin.pegasus2avro.monitor;

/**
 * Avro writes these as indexes 0 to 2 in this order, so new sources belong at the end.
 */
@org.apache.avro.specific.AvroGenerated
public enum DatasetSlaSourceType {
  /**
   * Determine that a change has occurred by inspecting a particular field, e.g. a timestamp column.
   */
  FIELD_VALUE,
  /**
   * Determine that a change has occurred by inspecting an information schema table, or other system metadata table.
   */
  INFORMATION_SCHEMA,
  /**
   * Determine that a change has occurred by inspecting an audit log API
   */
  AUDIT_LOG;
  /**
   * Keep this symbol list in step with the constants; a mismatch breaks decoding of stored values.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"DatasetSlaSourceType\",\"namespace\":\"com.linkedin.pegasus2avro.monitor\",\"symbols\":[\"FIELD_VALUE\",\"INFORMATION_SCHEMA\",\"AUDIT_LOG\"],\"symbolDocs\":{\"AUDIT_LOG\":\"Determine that a change has occurred by inspecting an audit log API\",\"FIELD_VALUE\":\"Determine that a change has occurred by inspecting a particular field, e.g. a timestamp column.\",\"INFORMATION_SCHEMA\":\"Determine that a change has occurred by inspecting an information schema table, or other system metadata table.\"}}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}

package com.linkedin.pegasus2avro.incident;

/**
 * A type of asset incident
 */
@org.apache.avro.specific.AvroGenerated
public enum IncidentType {
  /**
   * An SLA Assertion has failed, triggering the incident.
   * Raised on entities where assertions are configured to generate incidents.
   */
  SLA,
  /**
   * An assertion on a particular column(s) of a Dataset has triggered the incident.
   * Raised on Datasets where assertions are configured to generate incidents.
   */
  DATASET_COLUMN,
  /**
   * An assertion on the row count of a Dataset has triggered the incident.
   * Raised on datasets where assertions are configured to generate incidents.
   */
  DATASET_ROWS,
  /**
   * A misc. operational incident, e.g. failure to materialize a dataset.
   */
  OPERATIONAL,
  /**
   * A custom type of incident
   */
  CUSTOM;
  /**
   * The symbol list in this schema must match the enum constants in name and order, since Avro
   * encodes an enum as the symbol's index; reordering or inserting a constant here or in the
   * schema alone changes how stored values decode. The schema is parsed once when the class loads.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"IncidentType\",\"namespace\":\"com.linkedin.pegasus2avro.incident\",\"doc\":\"A type of asset incident\",\"symbols\":[\"SLA\",\"DATASET_COLUMN\",\"DATASET_ROWS\",\"OPERATIONAL\",\"CUSTOM\"],\"symbolDocs\":{\"CUSTOM\":\"A custom type of incident\",\"DATASET_COLUMN\":\"An assertion on a particular column(s) of a Dataset has triggered the incident.\\nRaised on Datasets where assertions are configured to generate incidents.\",\"DATASET_ROWS\":\"An assertion on the row count of a Dataset has triggered the incident.\\nRaised on datasets where assertions are configured to generate incidents.\",\"OPERATIONAL\":\"A misc. operational incident, e.g. failure to materialize a dataset.\",\"SLA\":\"An SLA Assertion has failed, triggering the incident.\\nRaised on entities where assertions are configured to generate incidents.\"}}");
  /**
   * Returns the same shared schema instance on every call, so callers get the schema without
   * needing an enum value.
   */
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}

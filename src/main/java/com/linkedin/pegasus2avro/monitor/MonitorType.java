/*
 * Avro enum of monitor kinds; its one symbol, ASSERTION, marks a monitor that evaluates
 * assertions.
 */
package com.linkedin.pegasus2avro.monitor;

@org.apache.avro.specific.AvroGenerated
public enum MonitorType {
  /**
   * A monitor responsible for evaluating Assertions.
   */
  ASSERTION;
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"MonitorType\",\"namespace\":\"com.linkedin.pegasus2avro.monitor\",\"symbols\":[\"ASSERTION\"],\"symbolDocs\":{\"ASSERTION\":\"A monitor responsible for evaluating Assertions.\"}}");
  /**
   * Returns the one schema object parsed at class load, so every call yields the same instance.
   */
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}

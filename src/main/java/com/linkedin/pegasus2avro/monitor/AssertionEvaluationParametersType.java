/*
 * Avro enum of assertion evaluation parameter kinds, with DATASET_SLA as its single symbol, plus
 * its parsed schema.
 */
package com.linkedin.pegasus2avro.monitor;

@org.apache.avro.specific.AvroGenerated
public enum AssertionEvaluationParametersType {
  /**
   * Parameters required to evaluate a Dataset SLA Assertion
   */
  DATASET_SLA;
  /**
   * Parsed once at class load; the symbols array must keep the constants' order, since Avro
   * encodes an enum value as its symbol index.
   */
  public static final org.apache.avro.Schema SCHEMA$ = new org.apache.avro.Schema.Parser().parse("{\"type\":\"enum\",\"name\":\"AssertionEvaluationParametersType\",\"namespace\":\"com.linkedin.pegasus2avro.monitor\",\"symbols\":[\"DATASET_SLA\"],\"symbolDocs\":{\"DATASET_SLA\":\"Parameters required to evaluate a Dataset SLA Assertion\"}}");
  public static org.apache.avro.Schema getClassSchema() { return SCHEMA$; }
}

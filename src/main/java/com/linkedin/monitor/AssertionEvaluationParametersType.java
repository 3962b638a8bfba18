package com.linkedin.monitor;

import com.linkedin.data.schema.EnumDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;

/**
 * 
 * The types of parameters required to evaluate an assertion.
 * 
 * 
 */
public enum AssertionEvaluationParametersType {

  /**
   * Parameters required to evaluate a Dataset SLA Assertion
   * 
   */
  DATASET_SLA,
  /**
   * Fallback unknown type
   * 
   */
  $UNKNOWN;
  /**
   * The schema lists only DATASET_SLA. $UNKNOWN exists only in Java, as the value returned for
   * symbols this enum does not recognize.
   */
  private final static EnumDataSchema SCHEMA = ((EnumDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.monitor,enum AssertionEvaluationParametersType{/**Parameters required to evaluate a Dataset SLA Assertion*/DATASET_SLA}", SchemaFormatType.PDL));

  /**
   * Return the &lt;a href="https://linkedin.github.io/rest.li/pdl_schema"&gt;schema&lt;/a&gt; for the entity.
   * 
   * @return
   *     a data schema for the entity.
   */
  public static EnumDataSchema dataSchema() {
    return SCHEMA;
  }

}

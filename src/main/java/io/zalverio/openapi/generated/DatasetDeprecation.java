/*
 * OneOfGenericAspectValue variant; Jackson writes its one field as "__type" set to
 * "DatasetDeprecation".
 */
package io.zalverio.openapi.generated;

import datahub.spark2.shaded.jackson.annotation.JsonProperty;

public class DatasetDeprecation implements OneOfGenericAspectValue {

  @JsonProperty("__type")
  private String __type = "DatasetDeprecation";
}

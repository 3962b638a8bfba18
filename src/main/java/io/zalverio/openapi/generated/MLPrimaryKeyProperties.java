/*
 * OneOfGenericAspectValue variant; Jackson writes its one field as "__type" set to
 * "MLPrimaryKeyProperties".
 */
package io.zalverio.openapi.generated;

import datahub.spark2.shaded.jackson.annotation.JsonProperty;

public class MLPrimaryKeyProperties implements OneOfGenericAspectValue {

  @JsonProperty("__type")
  private String __type = "MLPrimaryKeyProperties";
}

/*
 * Model holding a list of per-index size results, read from and written to JSON under the key
 * "indexSizes", with null fields left out of the output. The fluent methods return the same
 * instance so calls can be chained. Equality, hashing and the text form all come from that one
 * list.
 */
package io.zalverio.openapi.generated;

import datahub.spark2.shaded.jackson.annotation.JsonInclude;
import datahub.spark2.shaded.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

/** Encapsulates the response of the getIndexSizes API */
@Schema(description = "Encapsulates the response of the getIndexSizes API")
@Validated
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimeseriesIndicesSizesResult {

  /**
   * The list starts empty, so addIndexSizesItem works on a fresh instance without a setter call
   * first.
   */
  @JsonProperty("indexSizes")
  @Valid
  private List<TimeseriesIndexSizeResult> indexSizes = new ArrayList<>();

  public TimeseriesIndicesSizesResult indexSizes(List<TimeseriesIndexSizeResult> indexSizes) {
    // Stores the caller's reference as is; passing null makes a later addIndexSizesItem throw
    // NullPointerException.
    this.indexSizes = indexSizes;
    return this;
  }

  public TimeseriesIndicesSizesResult addIndexSizesItem(
      TimeseriesIndexSizeResult indexSizesItem) {
    // Appends to whatever list is held, so an unmodifiable list passed in earlier would reject the
    // add.
    this.indexSizes.add(indexSizesItem);
    return this;
  }

  /**
   * Collection of index sizes for all indices in the result
   *
   * @return indexSizes
   */
  @NotNull
  @Valid
  @Schema(
      required = true,
      description = "Collection of index sizes for all indices in the result")
  public List<TimeseriesIndexSizeResult> getIndexSizes() {
    return indexSizes;
  }

  public void setIndexSizes(List<TimeseriesIndexSizeResult> indexSizes) {
    this.indexSizes = indexSizes;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals this
    // class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimeseriesIndicesSizesResult timeseriesIndicesSizesResult =
        (TimeseriesIndicesSizesResult) o;
    // Objects.equals treats two null lists as equal, and list equality compares elements in order.
    return Objects.equals(this.indexSizes, timeseriesIndicesSizesResult.indexSizes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(indexSizes);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TimeseriesIndicesSizesResult {\n");

    sb.append("    indexSizes: ").append(toIndentedString(indexSizes)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // For example, text "a\nb" becomes "a\n    b", so continuation lines line up under the field
    // name.
    return o.toString().replace("\n", "\n    ");
  }
}

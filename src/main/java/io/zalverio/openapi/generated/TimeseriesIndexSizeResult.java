/*
 * Holds an index name and its size as a Jackson bean whose JSON keys are "indexName" and "sizeMb".
 * Each field has a getter, a plain setter and a fluent setter that returns the same instance for
 * chaining. Because of the NON_NULL inclusion rule, a field left null is omitted from the JSON
 * output rather than written as null. Equality, hashing and the multi-line toString all use both
 * fields.
 */
package io.zalverio.openapi.generated;

import datahub.spark2.shaded.jackson.annotation.JsonInclude;
import datahub.spark2.shaded.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import org.springframework.validation.annotation.Validated;

/** The size of one timeseries index */
@Schema(description = "The size of one timeseries index")
@Validated
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimeseriesIndexSizeResult {

  @JsonProperty("indexName")
  private String indexName;

  /**
   * Boxed Double, so null means no size was given; for example sizeMb(null) keeps the "sizeMb" key
   * out of the JSON entirely.
   */
  @JsonProperty("sizeMb")
  private Double sizeMb;

  /**
   * Assigns and returns this, so new TimeseriesIndexSizeResult().indexName("a").sizeMb(2.5) builds
   * a complete result in one expression.
   */
  public TimeseriesIndexSizeResult indexName(String indexName) {
    this.indexName = indexName;
    return this;
  }

  /**
   * Name of the index
   *
   * @return indexName
   */
  @Schema(description = "Name of the index")
  public String getIndexName() {
    return indexName;
  }

  public void setIndexName(String indexName) {
    this.indexName = indexName;
  }

  public TimeseriesIndexSizeResult sizeMb(Double sizeMb) {
    this.sizeMb = sizeMb;
    return this;
  }

  /**
   * Size of the index in megabytes
   *
   * @return sizeMb
   */
  @Schema(description = "Size of the index in megabytes")
  public Double getSizeMb() {
    return sizeMb;
  }

  public void setSizeMb(Double sizeMb) {
    this.sizeMb = sizeMb;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof means an instance of a subclass is never
    // equal to one of this class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimeseriesIndexSizeResult timeseriesIndexSizeResult = (TimeseriesIndexSizeResult) o;
    return Objects.equals(this.indexName, timeseriesIndexSizeResult.indexName)
        && Objects.equals(this.sizeMb, timeseriesIndexSizeResult.sizeMb);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the two fields that equals compares, so equal results always share a hash
    // code; null fields are handled by Objects.hash.
    return Objects.hash(indexName, sizeMb);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TimeseriesIndexSizeResult {\n");

    sb.append("    indexName: ").append(toIndentedString(indexName)).append("\n");
    sb.append("    sizeMb: ").append(toIndentedString(sizeMb)).append("\n");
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
    // Indents every line after the first by four spaces so nested values line up inside the
    // braces; "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}

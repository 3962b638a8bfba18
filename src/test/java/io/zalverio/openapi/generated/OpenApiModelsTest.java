/*
 * Checks how Jackson reads and writes the generated OpenAPI models. The generic aspect is chosen
 * by its __type property from the subtypes that its @JsonSubTypes annotation lists. The index size
 * results are written without null fields and compared by value, with list order counting.
 */
package io.zalverio.openapi.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import datahub.spark2.shaded.jackson.annotation.JsonSubTypes;
import datahub.spark2.shaded.jackson.databind.ObjectMapper;
import datahub.spark2.shaded.jackson.databind.exc.InvalidTypeIdException;
import java.util.List;
import org.junit.jupiter.api.Test;

class OpenApiModelsTest {

  private final ObjectMapper mapper = new ObjectMapper();

  @Test
  void genericAspectIsReadByItsTypeAndWrittenBack() throws Exception {
    // Every declared subtype is tried, so a new entry in the annotation is covered without
    // changing this test.
    for (JsonSubTypes.Type type :
        OneOfGenericAspectValue.class.getAnnotation(JsonSubTypes.class).value()) {
      String json = "{\"__type\":\"" + type.name() + "\"}";
      OneOfGenericAspectValue aspect = mapper.readValue(json, OneOfGenericAspectValue.class);
      assertEquals(type.value(), aspect.getClass());
      // Writing back gives exactly the input, so an empty aspect emits only its type id.
      assertEquals(json, mapper.writeValueAsString(aspect));
    }
    assertThrows(InvalidTypeIdException.class,
        () -> mapper.readValue("{\"__type\":\"NoSuchAspect\"}", OneOfGenericAspectValue.class));
  }

  @Test
  void indexSizesAreWrittenAsJsonAndComparedByValue() throws Exception {
    TimeseriesIndicesSizesResult result = new TimeseriesIndicesSizesResult()
        .addIndexSizesItem(new TimeseriesIndexSizeResult().indexName("usage").sizeMb(1.5))
        .addIndexSizesItem(new TimeseriesIndexSizeResult().indexName("profile"));
    // The second item has no size, and its null sizeMb is left out of the JSON rather than written
    // as null.
    assertEquals("{\"indexSizes\":[{\"indexName\":\"usage\",\"sizeMb\":1.5},{\"indexName\":\"profile\"}]}",
        mapper.writeValueAsString(result));

    TimeseriesIndicesSizesResult same = mapper.readValue(
        mapper.writeValueAsString(result), TimeseriesIndicesSizesResult.class);
    assertEquals(result, same);
    assertEquals(result.hashCode(), same.hashCode());
    // The same two items in the other order are not equal, so list order counts in equality.
    assertNotEquals(result, new TimeseriesIndicesSizesResult().indexSizes(
        List.of(result.getIndexSizes().get(1), result.getIndexSizes().get(0))));

    result.setIndexSizes(null);
    assertEquals("{}", mapper.writeValueAsString(result));
  }
}

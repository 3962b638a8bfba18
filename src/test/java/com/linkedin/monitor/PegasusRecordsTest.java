/*
 * Exercises the monitor record wrappers by building them with setters, wrapping their data() maps
 * in fresh instances and reading the fields back. Several tests show that a wrapper and the data
 * it was built from stay linked, so a change through one view shows in the other. Other tests
 * cover the path and projection-mask builders, the difference between clone and copy, and the
 * parsed enum and record schemas.
 */
package com.linkedin.monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.linkedin.data.DataList;
import com.linkedin.data.DataMap;
import com.linkedin.data.template.RequiredFieldNotPresentException;
import com.linkedin.data.template.StringMap;
import com.linkedin.event.notification.NotificationMessage;
import com.linkedin.schema.SchemaFieldSpec;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** One test for each job of the Pegasus records, through their own accessors. */
class PegasusRecordsTest {

  /**
   * Builds a DataMap from alternating key and value arguments; map("a", 1, "b", 2) gives {a=1,
   * b=2}. An odd number of arguments throws ArrayIndexOutOfBoundsException at the last key, and a
   * non-String key throws ClassCastException.
   */
  static DataMap map(Object... keysAndValues) {
    DataMap map = new DataMap();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  /**
   * Builds DATASET_SLA parameters with only the source type set; several tests nest this shape
   * inside specs.
   */
  static AssertionEvaluationParameters slaParameters(DatasetSlaSourceType sourceType) {
    return new AssertionEvaluationParameters()
        .setType(AssertionEvaluationParametersType.DATASET_SLA)
        .setDatasetSlaParameters(new DatasetSlaAssertionParameters().setSourceType(sourceType));
  }

  @Test
  void notificationMessageHoldsTemplateAndParameters() {
    StringMap parameters = new StringMap(new DataMap());
    parameters.put("title", "Orders late");
    parameters.put("status", "ACTIVE");
    NotificationMessage message =
        new NotificationMessage().setTemplate("INCIDENT_CREATED").setParameters(parameters);

    // Rewrapping message.data() checks that the setters stored both fields in the underlying map.
    NotificationMessage readBack = new NotificationMessage(message.data());
    assertEquals("INCIDENT_CREATED", readBack.getTemplate());
    assertEquals(Map.of("title", "Orders late", "status", "ACTIVE"), readBack.getParameters());
    // A fresh message has no template, and the getter for this required field throws instead of
    // returning null.
    assertThrows(RequiredFieldNotPresentException.class, () -> new NotificationMessage().getTemplate());

    // Clearing the read-back parameters also empties the original message's parameters, because
    // both wrap the same map.
    readBack.getParameters().clear();
    assertEquals(Map.of(), message.getParameters());
  }

  @Test
  void datasetSlaParametersHoldSourceFieldAndAuditLog() {
    DataMap field = map("path", "updated_at", "type", "TIMESTAMP", "nativeType", "timestamp");
    DataMap auditLog = map("userName", "etl");
    DatasetSlaAssertionParameters sla = new DatasetSlaAssertionParameters()
        .setSourceType(DatasetSlaSourceType.FIELD_VALUE)
        .setField(new SchemaFieldSpec(field))
        .setAuditLog(new AuditLogSpec(auditLog));

    DatasetSlaAssertionParameters readBack = new DatasetSlaAssertionParameters(sla.data());
    assertEquals(DatasetSlaSourceType.FIELD_VALUE, readBack.getSourceType());
    // assertSame shows that the nested wrappers hand back the exact maps they were given, not
    // copies.
    assertSame(field, readBack.getField().data());
    assertSame(auditLog, readBack.getAuditLog().data());

    // A symbol that is not part of the enum is read back as $UNKNOWN rather than throwing.
    readBack.data().put("sourceType", "STREAMING_LOG");
    assertEquals(DatasetSlaSourceType.$UNKNOWN, readBack.getSourceType());
  }

  @Test
  void assertionEvaluationParametersShareTheNestedRecordsData() {
    AssertionEvaluationParameters parameters = slaParameters(DatasetSlaSourceType.FIELD_VALUE);
    assertEquals(AssertionEvaluationParametersType.DATASET_SLA, parameters.getType());

    // Setting through the nested getter writes into the parent's "datasetSlaParameters" map, where
    // the value is stored as the symbol string.
    parameters.getDatasetSlaParameters().setSourceType(DatasetSlaSourceType.AUDIT_LOG);
    assertEquals("AUDIT_LOG",
        parameters.data().getDataMap("datasetSlaParameters").get("sourceType"));
  }

  @Test
  void assertionMonitorGivesBackItsSpecs() {
    AssertionEvaluationSpecArray specs = new AssertionEvaluationSpecArray(new DataList());
    specs.add(new AssertionEvaluationSpec(map("assertion", "urn:li:assertion:a",
        "parameters", slaParameters(DatasetSlaSourceType.FIELD_VALUE).data())));
    specs.add(new AssertionEvaluationSpec(map("assertion", "urn:li:assertion:b",
        "parameters", slaParameters(DatasetSlaSourceType.INFORMATION_SCHEMA).data())));
    AssertionMonitor monitor = new AssertionMonitor().setAssertions(specs);

    // Rewraps the monitor's data; the list that comes back holds both specs in the order they were
    // added.
    AssertionEvaluationSpecArray readBack = new AssertionMonitor(monitor.data()).getAssertions();
    assertEquals(2, readBack.size());
    assertEquals("urn:li:assertion:b", readBack.get(1).data().get("assertion"));
    AssertionEvaluationParameters second =
        new AssertionEvaluationParameters(readBack.get(1).data().getDataMap("parameters"));
    assertEquals(DatasetSlaSourceType.INFORMATION_SCHEMA,
        second.getDatasetSlaParameters().getSourceType());

    // Removing from the read-back list changes the monitor's own list, leaving spec b at index 0
    // and a size of 1.
    readBack.remove(0);
    assertEquals("urn:li:assertion:b", monitor.getAssertions().get(0).data().get("assertion"));
    assertEquals(1, monitor.getAssertions().size());
  }

  @Test
  void fieldsGivePathsAndMasksSelectFields() {
    assertEquals("/datasetSlaParameters/auditLog",
        AssertionEvaluationParameters.fields().datasetSlaParameters().auditLog().toString());
    // getPathComponents lists the path segments without the leading slash.
    assertEquals(List.of("assertions"), AssertionMonitor.fields().assertions().getPathComponents());
    // A ranged path adds start and count as query parameters.
    assertEquals("/assertions?start=0&count=10",
        AssertionMonitor.fields().assertions(0, 10).toString());
    // A null start is left out, so only count=5 appears.
    assertEquals("/assertions?count=5", AssertionMonitor.fields().assertions(null, 5).toString());

    // A second nested call extends the nested mask that the first one built.
    AssertionEvaluationParameters.ProjectionMask nested = AssertionEvaluationParameters.createMask()
        .withType()
        .withDatasetSlaParameters(mask -> mask.withSourceType())
        .withDatasetSlaParameters(mask -> mask.withField());
    assertEquals(map("type", 1, "datasetSlaParameters", map("sourceType", 1, "field", 1)),
        nested.getDataMap());

    // Start 20 and count 10 become $start and $count entries under the field's mask.
    AssertionMonitor.ProjectionMask paged =
        AssertionMonitor.createMask().withAssertions(mask -> mask, 20, 10);
    assertEquals(map("assertions", map("$start", 20, "$count", 10)), paged.getDataMap());
    assertEquals(map("assertions", map("$count", 3)),
        AssertionMonitor.createMask().withAssertions(null, 3).getDataMap());
  }

  @Test
  void cloneIsShallowAndCopyIsDeep() throws Exception {
    DataMap field = map("path", "updated_at");
    DatasetSlaAssertionParameters source = new DatasetSlaAssertionParameters()
        .setSourceType(DatasetSlaSourceType.FIELD_VALUE)
        .setField(new SchemaFieldSpec(field));

    // clone is shallow: top-level fields are separate, so changing the clone's source type leaves
    // the source at FIELD_VALUE.
    DatasetSlaAssertionParameters clone = source.clone();
    clone.setSourceType(DatasetSlaSourceType.AUDIT_LOG);
    assertEquals(DatasetSlaSourceType.FIELD_VALUE, source.getSourceType());
    // Removing the source's type does not touch the clone, yet both still share the same nested
    // field map.
    source.removeSourceType();
    assertEquals(DatasetSlaSourceType.AUDIT_LOG, clone.getSourceType());
    assertSame(field, clone.getField().data());

    source.setSourceType(DatasetSlaSourceType.FIELD_VALUE);
    // copy is deep, so editing the copy's nested path leaves the source's "updated_at" unchanged.
    DatasetSlaAssertionParameters copy = source.copy();
    copy.getField().data().put("path", "created_at");
    copy.setSourceType(DatasetSlaSourceType.INFORMATION_SCHEMA);
    assertEquals("updated_at", source.getField().data().get("path"));
    assertEquals(DatasetSlaSourceType.FIELD_VALUE, source.getSourceType());
    assertEquals("created_at", copy.getField().data().get("path"));
  }

  @Test
  void schemasAreParsedFromTheirPdlText() {
    // The symbols come back from the parsed schema in declaration order.
    assertEquals(List.of("FIELD_VALUE", "INFORMATION_SCHEMA", "AUDIT_LOG"),
        DatasetSlaSourceType.dataSchema().getSymbols());
    assertEquals(List.of("DATASET_SLA"), AssertionEvaluationParametersType.dataSchema().getSymbols());
    assertEquals("datasetSlaParameters",
        AssertionEvaluationParameters.dataSchema().getField("datasetSlaParameters").getName());
    // A nested record's fields belong to that record, not to the one that declares it inline.
    assertNull(AssertionEvaluationParameters.dataSchema().getField("sourceType"));
    // In the same way, the spec's "parameters" field is not a field of the monitor record.
    assertNull(AssertionMonitor.dataSchema().getField("parameters"));
  }
}

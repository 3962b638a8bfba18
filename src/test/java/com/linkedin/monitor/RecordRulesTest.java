/*
 * Checks the rules the generated records' accessors follow over their backing DataMap. It covers
 * what each SetMode does with null on a required and an optional field, and what each GetMode
 * gives for a missing required field. It also checks that a value of the wrong type makes the
 * getter throw, and that a getter rereads the map after any change made through data().
 */
package com.linkedin.monitor;

import static com.linkedin.monitor.PegasusRecordsTest.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.linkedin.data.DataList;
import com.linkedin.data.template.GetMode;
import com.linkedin.data.template.RequiredFieldNotPresentException;
import com.linkedin.data.template.SetMode;
import com.linkedin.event.notification.NotificationMessage;
import com.linkedin.schema.SchemaFieldSpec;
import org.junit.jupiter.api.Test;

/** The rules that the records' accessors rest on: set and get modes, and the cache listener. */
class RecordRulesTest {

  @Test
  void setModesOnARequiredField() {
    NotificationMessage message = new NotificationMessage().setTemplate("CUSTOM");

    // DISALLOW_NULL refuses null with a NullPointerException, whatever the field.
    assertThrows(NullPointerException.class, () -> message.setTemplate(null, SetMode.DISALLOW_NULL));
    // REMOVE_OPTIONAL_IF_NULL removes only optional fields, so on the required template it throws
    // instead.
    assertThrows(IllegalArgumentException.class,
        () -> message.setTemplate(null, SetMode.REMOVE_OPTIONAL_IF_NULL));
    message.setTemplate(null, SetMode.IGNORE_NULL);
    assertEquals("CUSTOM", message.getTemplate());
    // REMOVE_IF_NULL drops the key even from a required field, leaving the record without it.
    message.setTemplate(null, SetMode.REMOVE_IF_NULL);
    assertFalse(message.hasTemplate());
    assertFalse(message.data().containsKey("template"));
  }

  @Test
  void setModesOnAnOptionalField() {
    DatasetSlaAssertionParameters sla =
        new DatasetSlaAssertionParameters().setField(new SchemaFieldSpec(map("path", "a")));

    sla.setField(null, SetMode.IGNORE_NULL);
    assertTrue(sla.hasField());
    // On an optional field, the mode that failed on template removes the value, and the getter
    // then gives null.
    sla.setField(null, SetMode.REMOVE_OPTIONAL_IF_NULL);
    assertFalse(sla.hasField());
    assertNull(sla.getField());
    assertThrows(NullPointerException.class, () -> sla.setField(null, SetMode.DISALLOW_NULL));
  }

  @Test
  void getModesOnAMissingRequiredField() {
    AssertionMonitor monitor = new AssertionMonitor();

    assertNull(monitor.getAssertions(GetMode.NULL));
    // With the field absent, DEFAULT gives null just as NULL does; only STRICT throws.
    assertNull(monitor.getAssertions(GetMode.DEFAULT));
    assertThrows(RequiredFieldNotPresentException.class, () -> monitor.getAssertions(GetMode.STRICT));
  }

  @Test
  void aValueOfTheWrongTypeIsRefused() {
    // The record field holds a plain string here, and below the integer 7 stands where a string
    // belongs; each getter throws when it reads the value.
    DatasetSlaAssertionParameters sla = new DatasetSlaAssertionParameters(map("field", "updated_at"));
    assertThrows(ClassCastException.class, sla::getField);
    NotificationMessage message = new NotificationMessage(map("template", 7));
    assertThrows(ClassCastException.class, message::getTemplate);
  }

  @Test
  void aChangeToTheMapDropsTheCachedField() {
    NotificationMessage message = new NotificationMessage().setTemplate("INCIDENT_CREATED");
    message.data().put("template", "INCIDENT_STATUS_UPDATED");
    assertEquals("INCIDENT_STATUS_UPDATED", message.getTemplate());
    message.data().remove("template");
    assertFalse(message.hasTemplate());
    // clear goes through remove for each key, so the cached template is dropped too.
    message.setTemplate("CUSTOM").data().clear();
    assertFalse(message.hasTemplate());

    AssertionMonitor monitor = new AssertionMonitor()
        .setAssertions(new AssertionEvaluationSpecArray(new DataList()));
    monitor.getAssertions().add(new AssertionEvaluationSpec(map("assertion", "urn:li:assertion:a")));
    // The item added above went into the old list; putting a new list under the key drops the
    // cached array wrapper, so the getter wraps the new empty list.
    monitor.data().put("assertions", new DataList());
    assertEquals(0, monitor.getAssertions().size());

    AssertionEvaluationParameters parameters = new AssertionEvaluationParameters()
        .setType(AssertionEvaluationParametersType.DATASET_SLA);
    parameters.data().put("type", "FRESHNESS");
    // A symbol the enum lacks reads as the $UNKNOWN fallback rather than throwing.
    assertEquals(AssertionEvaluationParametersType.$UNKNOWN, parameters.getType());
  }
}

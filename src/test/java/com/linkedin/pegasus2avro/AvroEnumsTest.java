/*
 * Checks that each constant of four generated Avro enums survives a binary round trip. The helper
 * writes every constant with a SpecificDatumWriter over the given schema, reads the bytes back
 * with a SpecificDatumReader over the same schema, and expects the same constant.
 */
package com.linkedin.pegasus2avro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.linkedin.pegasus2avro.incident.IncidentType;
import com.linkedin.pegasus2avro.monitor.AssertionEvaluationParametersType;
import com.linkedin.pegasus2avro.monitor.DatasetSlaSourceType;
import com.linkedin.pegasus2avro.monitor.MonitorType;
import java.io.ByteArrayOutputStream;
import org.apache.avro.Schema;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificDatumReader;
import org.apache.avro.specific.SpecificDatumWriter;
import org.junit.jupiter.api.Test;

class AvroEnumsTest {

  private static <E extends Enum<E>> void assertRoundTrips(Class<E> type, Schema schema)
      throws Exception {
    for (E constant : type.getEnumConstants()) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // The binary encoder buffers its output, so the flush below is needed before the bytes are
      // read, or the array may still be empty.
      BinaryEncoder encoder = EncoderFactory.get().binaryEncoder(bytes, null);
      new SpecificDatumWriter<E>(schema).write(constant, encoder);
      encoder.flush();
      E decoded = new SpecificDatumReader<E>(schema)
          .read(null, DecoderFactory.get().binaryDecoder(bytes.toByteArray(), null));
      assertEquals(constant, decoded);
    }
  }

  @Test
  void eachConstantReadsBackThroughItsSchema() throws Exception {
    assertRoundTrips(IncidentType.class, IncidentType.SCHEMA$);
    assertRoundTrips(DatasetSlaSourceType.class, DatasetSlaSourceType.getClassSchema());
    assertRoundTrips(AssertionEvaluationParametersType.class, AssertionEvaluationParametersType.SCHEMA$);
    assertRoundTrips(MonitorType.class, MonitorType.SCHEMA$);
  }
}

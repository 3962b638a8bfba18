// The library's start: a caller's short run through each kind of model that it holds.
import com.linkedin.data.DataList;
import com.linkedin.data.DataMap;
import com.linkedin.data.template.StringMap;
import com.linkedin.event.notification.NotificationMessage;
import com.linkedin.monitor.AssertionEvaluationParameters;
import com.linkedin.monitor.AssertionEvaluationParametersType;
import com.linkedin.monitor.AssertionEvaluationSpec;
import com.linkedin.monitor.AssertionEvaluationSpecArray;
import com.linkedin.monitor.AssertionMonitor;
import com.linkedin.monitor.DatasetSlaAssertionParameters;
import com.linkedin.monitor.DatasetSlaSourceType;
import com.linkedin.pegasus2avro.incident.IncidentType;
import com.linkedin.schema.SchemaFieldSpec;
import datahub.spark2.shaded.jackson.databind.ObjectMapper;
import io.zalverio.openapi.generated.OneOfGenericAspectValue;
import io.zalverio.openapi.generated.TimeseriesIndexSizeResult;
import io.zalverio.openapi.generated.TimeseriesIndicesSizesResult;
import java.io.ByteArrayOutputStream;
import org.apache.avro.io.BinaryEncoder;
import org.apache.avro.io.DecoderFactory;
import org.apache.avro.io.EncoderFactory;
import org.apache.avro.specific.SpecificDatumReader;
import org.apache.avro.specific.SpecificDatumWriter;

public class Example {

  public static void main(String[] args) throws Exception {
    // The parameters are plain string entries in a DataMap, so the message's parameter map holds
    // exactly these two keys.
    StringMap templateParameters = new StringMap(new DataMap());
    templateParameters.put("incidentTitle", "Orders table is late");
    templateParameters.put("incidentStatus", "ACTIVE");
    // Each setter returns the message itself, which lets template and parameters be set in one
    // chained expression.
    NotificationMessage message =
        new NotificationMessage().setTemplate("INCIDENT_CREATED").setParameters(templateParameters);
    System.out.println("notification: " + message.getTemplate() + " " + message.getParameters());

    // SchemaFieldSpec's schema requires path, type and nativeType, all strings, so all three are
    // filled in here.
    DataMap field = new DataMap();
    field.put("path", "updated_at");
    field.put("type", "TIMESTAMP");
    field.put("nativeType", "timestamp");
    // The schema says datasetSlaParameters is present if type is DATASET_SLA, and field is present
    // when sourceType is FIELD_VALUE, so the two settings are paired with those choices.
    AssertionEvaluationParameters parameters = new AssertionEvaluationParameters()
        .setType(AssertionEvaluationParametersType.DATASET_SLA)
        .setDatasetSlaParameters(new DatasetSlaAssertionParameters()
            .setSourceType(DatasetSlaSourceType.FIELD_VALUE)
            .setField(new SchemaFieldSpec(field)));
    // parameters.data() places the parameters record's own map under "parameters", nested as the
    // schema expects.
    DataMap spec = new DataMap();
    spec.put("assertion", "urn:li:assertion:orders-freshness");
    spec.put("parameters", parameters.data());
    // The array starts over an empty DataList, and add stores the spec's map as one element.
    AssertionEvaluationSpecArray assertions = new AssertionEvaluationSpecArray(new DataList());
    assertions.add(new AssertionEvaluationSpec(spec));
    AssertionMonitor monitor = new AssertionMonitor().setAssertions(assertions);
    // The stored map is wrapped again to get typed getters back; it should print "monitor:
    // DATASET_SLA FIELD_VALUE on updated_at".
    AssertionEvaluationParameters readBack = new AssertionEvaluationParameters(
        monitor.getAssertions().get(0).data().getDataMap("parameters"));
    DatasetSlaAssertionParameters sla = readBack.getDatasetSlaParameters();
    System.out.println("monitor: " + readBack.getType() + " " + sla.getSourceType() + " on "
        + sla.getField().data().get("path"));

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Passing null as the reuse argument makes the factory create a new encoder that writes into
    // the byte stream.
    BinaryEncoder encoder = EncoderFactory.get().binaryEncoder(bytes, null);
    // Avro writes an enum symbol as its index in the schema's symbol list, encoded as an int.
    new SpecificDatumWriter<IncidentType>(IncidentType.SCHEMA$).write(IncidentType.OPERATIONAL, encoder);
    // The binary encoder buffers its output, so without this flush the stream could still be empty
    // when read.
    encoder.flush();
    // Reading with the same schema maps the index back to the same symbol; null means no object is
    // reused.
    IncidentType decoded = new SpecificDatumReader<IncidentType>(IncidentType.SCHEMA$)
        .read(null, DecoderFactory.get().binaryDecoder(bytes.toByteArray(), null));
    System.out.println("avro: " + bytes.size() + " byte(s) read back as " + decoded);

    ObjectMapper mapper = new ObjectMapper();
    // Deserializing into the interface type; the simple name printed next shows which class the
    // "__type" value was mapped to.
    OneOfGenericAspectValue aspect =
        mapper.readValue("{\"__type\":\"Status\"}", OneOfGenericAspectValue.class);
    System.out.println("aspect: " + aspect.getClass().getSimpleName() + " "
        + mapper.writeValueAsString(aspect));
    // Each builder call returns the result object, so both index entries are added in one
    // expression before serializing.
    TimeseriesIndicesSizesResult sizes = new TimeseriesIndicesSizesResult()
        .addIndexSizesItem(new TimeseriesIndexSizeResult().indexName("dataset_profile").sizeMb(12.5))
        .addIndexSizesItem(new TimeseriesIndexSizeResult().indexName("dataset_usage").sizeMb(3.0));
    System.out.println("index sizes: " + mapper.writeValueAsString(sizes));
  }
}

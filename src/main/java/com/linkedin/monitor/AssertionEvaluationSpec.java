/*
 * Typed view of one assertion-evaluation record: a DataMap read through a RecordDataSchema parsed
 * from PDL text. The schema requires an assertion urn and a cron schedule. It allows optional
 * evaluation parameters, which carry a DATASET_SLA type and nested SLA settings. Those settings
 * hold a source type, an optional field spec and an optional audit-log spec. The class adds no
 * accessors of its own, so callers put and read keys on the map directly. The example does this
 * with "assertion" and "parameters", and AssertionEvaluationSpecArray builds one of these around
 * each DataMap element it hands out.
 */
package com.linkedin.monitor;

import com.linkedin.data.DataMap;
import com.linkedin.data.schema.RecordDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.RecordTemplate;

/**
 * Information required for a monitor to evaluate an assertion
 */
public class AssertionEvaluationSpec
    extends RecordTemplate
{

    /**
     * The schema is parsed once when the class loads. It is the record declared inline in the
     * enclosing records' schema texts, so the two have to stay in step.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.monitor/**Information required for a monitor to evaluate an assertion*/record AssertionEvaluationSpec{/**The urn of the assertion itself*/@Relationship={\"entityTypes\":[\"assertion\"],\"name\":\"Evaluates\"}assertion:{namespace com.linkedin.common@java.class=\"com.linkedin.common.urn.Urn\"typeref Urn=string}/**The evaluation schedule for the assertion*/schedule:{namespace com.linkedin.common/**Attributes defining a CRON-formatted schedule.*/record CronSchedule{/**A cron-formatted execution interval, as a cron string, e.g. 1 * * * **/cron:string/**Timezone in which the cron interval applies, e.g. America/Los Angeles*/timezone:string}}/**Parameters required to evaluate the assertion*/parameters:optional/**Information about the parameters required to evaluate an assertion*/record AssertionEvaluationParameters{/**The type of parameters*/type:enum AssertionEvaluationParametersType{/**Parameters required to evaluate a Dataset SLA Assertion*/DATASET_SLA}/**Parameters required to evaluate a Dataset SLA Assertion. Present if type is DATASET_SLA.*/datasetSlaParameters:optional/**Information about the parameters required to evaluate an assertion*/record DatasetSlaAssertionParameters{/**The source of the change operation.*/sourceType:enum DatasetSlaSourceType{/**Determine that a change has occurred by inspecting a particular field, e.g. a timestamp column.*/FIELD_VALUE/**Determine that a change has occurred by inspecting an information schema table, or other system metadata table.*/INFORMATION_SCHEMA/**Determine that a change has occurred by inspecting an audit log API*/AUDIT_LOG}/**Information about the field to use. Present when sourceType is FIELD_VALUE*/field:optional{namespace com.linkedin.schema/**Lightweight spec used for referencing a particular schema field.\n*/record SchemaFieldSpec{/**The field path*/path:string/**The DataHub standard schema field type.*/type:string/**The native field type*/nativeType:string}}/**Information about the audit log operation to use. Present when sourceType is AUDIT_LOG*/auditLog:optional/**Information about the Audit Log operation to use in evaluating an assertion.\n*/record AuditLogSpec{/**The list of operation types that should be monitored. If not provided, a default set will be used.*/operationTypes:optional array[string]/**Optional: The user name associated with the operation.*/userName:optional string}}}}", SchemaFormatType.PDL));

    /**
     * The only constructor takes the caller's map, which is how AssertionEvaluationSpecArray's
     * element factory and the example build instances. The example reads the map back later
     * through data() and sees its "parameters" entry, so the spec works on the same entries the
     * caller filled in. Keys the schema does not list, or required ones left out, are not rejected
     * by any code shown here.
     */
    public AssertionEvaluationSpec(DataMap data) {
        // The map is bound to SCHEMA, so a change to the record's layout has to go into the schema
        // text, not this constructor.
        super(data, SCHEMA);
    }

}

package com.linkedin.monitor;

import com.linkedin.data.DataMap;
import com.linkedin.data.schema.MaskMap;
import com.linkedin.data.schema.PathSpec;
import com.linkedin.data.schema.RecordDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.RecordTemplate;

import java.util.List;

/**
 * Information about the Audit Log operation to use in evaluating an assertion.
 */
public class AuditLogSpec
    extends RecordTemplate
{

    /**
     * The schema is parsed once when the class loads. It is the record declared inline in the
     * enclosing records' schema texts, so the two have to stay in step.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.monitor/**Information about the Audit Log operation to use in evaluating an assertion.\n*/record AuditLogSpec{/**The list of operation types that should be monitored. If not provided, a default set will be used.*/operationTypes:optional array[string]/**Optional: The user name associated with the operation.*/userName:optional string}", SchemaFormatType.PDL));

    /**
     * This wraps the given map without copying it, so edits made through either side are shared.
     */
    public AuditLogSpec(DataMap data) {
        // Both fields are optional in the schema: operationTypes, an array of strings, and
        // userName, a string. An empty map therefore lacks no required field.
        super(data, SCHEMA);
    }

    /**
     * Each call returns a new mask, so callers never share one instance.
     */
    public static AuditLogSpec.ProjectionMask createMask() {
        return new AuditLogSpec.ProjectionMask();
    }

    public static class Fields
        extends PathSpec
    {


        /**
         * Both arguments go straight to PathSpec unchanged.
         */
        public Fields(List<String> path, String name) {
            super(path, name);
        }

    }

    public static class ProjectionMask
        extends MaskMap
    {


        /**
         * Package-private, so outside this package masks come from createMask.
         */
        ProjectionMask() {
            super(3);
        }

    }

}

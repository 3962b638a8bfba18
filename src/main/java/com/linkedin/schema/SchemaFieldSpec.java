package com.linkedin.schema;

import com.linkedin.data.DataMap;
import com.linkedin.data.schema.MaskMap;
import com.linkedin.data.schema.PathSpec;
import com.linkedin.data.schema.RecordDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.RecordTemplate;

import java.util.List;

/**
 * Lightweight spec used for referencing a particular schema field.
 */
public class SchemaFieldSpec
    extends RecordTemplate
{

    /**
     * The schema is parsed once when the class loads. It is the record declared inline in the
     * enclosing records' schema texts, so the two have to stay in step.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.schema/**Lightweight spec used for referencing a particular schema field.\n*/record SchemaFieldSpec{/**The field path*/path:string/**The DataHub standard schema field type.*/type:string/**The native field type*/nativeType:string}", SchemaFormatType.PDL));

    /**
     * This wraps the given map without copying it, so edits made through either side are shared.
     */
    public SchemaFieldSpec(DataMap data) {
        // All three fields, path, type and nativeType, are required strings in the schema.
        super(data, SCHEMA);
    }

    /**
     * Each call returns a new mask, so callers never share one.
     */
    public static SchemaFieldSpec.ProjectionMask createMask() {
        return new SchemaFieldSpec.ProjectionMask();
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
            super(4);
        }

    }

}

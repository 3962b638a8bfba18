package com.linkedin.monitor;

import com.linkedin.data.schema.EnumDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;

/**
 * The source of the change operation.
 * 
 */
public enum DatasetSlaSourceType {


    /**
     * Determine that a change has occurred by inspecting a particular field, e.g. a timestamp column.
     * 
     */
    FIELD_VALUE,

    /**
     * Determine that a change has occurred by inspecting an information schema table, or other system metadata table.
     * 
     */
    INFORMATION_SCHEMA,

    /**
     * Determine that a change has occurred by inspecting an audit log API
     * 
     */
    AUDIT_LOG,

    /**
     * Fallback for schema evolution purposes.
     */
    $UNKNOWN;

    /**
     * The parsed schema lists only the three real symbols. $UNKNOWN exists only on the Java side,
     * as the fallback that getters return for symbols they do not recognise.
     */
    private static final EnumDataSchema SCHEMA = ((EnumDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.monitor,enum DatasetSlaSourceType{/**Determine that a change has occurred by inspecting a particular field, e.g. a timestamp column.*/FIELD_VALUE/**Determine that a change has occurred by inspecting an information schema table, or other system metadata table.*/INFORMATION_SCHEMA/**Determine that a change has occurred by inspecting an audit log API*/AUDIT_LOG}", SchemaFormatType.PDL));

    public static EnumDataSchema dataSchema() {
        return SCHEMA;
    }

}

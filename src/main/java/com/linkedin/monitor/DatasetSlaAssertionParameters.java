/*
 * Wraps a Pegasus DataMap as the parameters record for dataset SLA assertions: a required
 * sourceType enum plus optional field and auditLog records, which the schema documents as present
 * for FIELD_VALUE and AUDIT_LOG sources. Nothing in this class checks that pairing. Each field has
 * its own lazily filled typed cache beside the raw map. Getters build the cache from the map,
 * setters write the map first and the cache second, and a private change listener clears the
 * matching cache when the map reports a change to that key. The enum is stored as its name string
 * and read back through coercion with an $UNKNOWN fallback, while static Fields and ProjectionMask
 * builders produce path specs and masks for the same fields.
 */
package com.linkedin.monitor;

import com.linkedin.data.DataMap;
import com.linkedin.data.collections.CheckedMap;
import com.linkedin.data.collections.CheckedUtil;
import com.linkedin.data.schema.MaskMap;
import com.linkedin.data.schema.PathSpec;
import com.linkedin.data.schema.RecordDataSchema;
import com.linkedin.data.schema.SchemaFormatType;
import com.linkedin.data.template.DataTemplateUtil;
import com.linkedin.data.template.GetMode;
import com.linkedin.data.template.RecordTemplate;
import com.linkedin.data.template.RequiredFieldNotPresentException;
import com.linkedin.data.template.SetMode;
import com.linkedin.schema.SchemaFieldSpec;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Information about the parameters required to evaluate an assertion
 */
public class DatasetSlaAssertionParameters
    extends RecordTemplate
{

    /**
     * Single shared root path spec returned by fields(); specs built from it begin at this
     * record's top level.
     */
    private final static DatasetSlaAssertionParameters.Fields _fields = new DatasetSlaAssertionParameters.Fields();
    /**
     * Parsed once when the class is initialized; it inlines the DatasetSlaSourceType enum and the
     * SchemaFieldSpec and AuditLogSpec records, the same definitions that AssertionMonitor's
     * schema embeds.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.monitor/**Information about the parameters required to evaluate an assertion*/record DatasetSlaAssertionParameters{/**The source of the change operation.*/sourceType:enum DatasetSlaSourceType{/**Determine that a change has occurred by inspecting a particular field, e.g. a timestamp column.*/FIELD_VALUE/**Determine that a change has occurred by inspecting an information schema table, or other system metadata table.*/INFORMATION_SCHEMA/**Determine that a change has occurred by inspecting an audit log API*/AUDIT_LOG}/**Information about the field to use. Present when sourceType is FIELD_VALUE*/field:optional{namespace com.linkedin.schema/**Lightweight spec used for referencing a particular schema field.\n*/record SchemaFieldSpec{/**The field path*/path:string/**The DataHub standard schema field type.*/type:string/**The native field type*/nativeType:string}}/**Information about the audit log operation to use. Present when sourceType is AUDIT_LOG*/auditLog:optional/**Information about the Audit Log operation to use in evaluating an assertion.\n*/record AuditLogSpec{/**The list of operation types that should be monitored. If not provided, a default set will be used.*/operationTypes:optional array[string]/**Optional: The user name associated with the operation.*/userName:optional string}}", SchemaFormatType.PDL));
    /**
     * Typed caches for the three fields; null means not yet read or cleared by the listener, and
     * each cache is rebuilt from the map on the next get.
     */
    private DatasetSlaSourceType _sourceTypeField = null;
    private SchemaFieldSpec _fieldField = null;
    private AuditLogSpec _auditLogField = null;
    /**
     * Bound to this instance; clone and copy swap in a listener bound to the new object so that
     * cache clearing hits the right record.
     */
    private ChangeListener __changeListener = new ChangeListener(this);
    private final static RecordDataSchema.Field FIELD_SourceType = SCHEMA.getField("sourceType");
    private final static RecordDataSchema.Field FIELD_Field = SCHEMA.getField("field");
    private final static RecordDataSchema.Field FIELD_AuditLog = SCHEMA.getField("auditLog");

    public DatasetSlaAssertionParameters() {
        // Empty map with initial capacity 4 for the three possible fields; the listener is
        // registered before any setter runs.
        super(new DataMap(4, 0.75F), SCHEMA, 3);
        addChangeListener(__changeListener);
    }

    public DatasetSlaAssertionParameters(DataMap data) {
        // A missing sourceType, or a field or auditLog value that is not a DataMap, only surfaces
        // when the matching getter reads it.
        super(data, SCHEMA);
        addChangeListener(__changeListener);
    }

    public static DatasetSlaAssertionParameters.Fields fields() {
        return _fields;
    }

    public static DatasetSlaAssertionParameters.ProjectionMask createMask() {
        return new DatasetSlaAssertionParameters.ProjectionMask();
    }

    public static RecordDataSchema dataSchema() {
        return SCHEMA;
    }

    /**
     * Existence checker for sourceType
     * 
     */
    public boolean hasSourceType() {
        // A cached enum counts as present without a map lookup.
        if (_sourceTypeField!= null) {
            return true;
        }
        return _map.containsKey("sourceType");
    }

    /**
     * Remover for sourceType
     * 
     */
    public void removeSourceType() {
        // Only the map entry is removed; the cached enum is cleared by the change listener when
        // the map reports the change.
        _map.remove("sourceType");
    }

    /**
     * Getter for sourceType.
     * See {@link DatasetSlaAssertionParameters#getSourceType()} for more details.
     * @return Required field. Could be null for partial record.
     * @see DatasetSlaAssertionParameters#getSourceType()
     */
    public DatasetSlaSourceType getSourceType(GetMode mode) {
        // STRICT defers to the throwing getter; DEFAULT and NULL behave alike because sourceType
        // has no schema default, so both return null when the entry is missing.
        switch (mode) {
            case STRICT:
                return getSourceType();
            case DEFAULT:
            case NULL:
                if (_sourceTypeField!= null) {
                    return _sourceTypeField;
                } else {
                    Object __rawValue = _map.get("sourceType");
                    // coerceEnumOutput maps the stored name to a constant, so "AUDIT_LOG" becomes
                    // AUDIT_LOG, and a name that this enum lacks becomes $UNKNOWN instead of
                    // failing.
                    _sourceTypeField = DataTemplateUtil.coerceEnumOutput(__rawValue, DatasetSlaSourceType.class, DatasetSlaSourceType.$UNKNOWN);
                    return _sourceTypeField;
                }
        }
        throw new IllegalStateException("Unknown mode "+ mode);
    }

    /**
     * Getter for sourceType.
     * See {@link DatasetSlaAssertionParameters#getSourceType(GetMode)} for more details.
     * @return Required field.
     * @throws RequiredFieldNotPresentException if the field was not present in the Record instance
     * @see DatasetSlaAssertionParameters#getSourceType(GetMode)
     */
    @Nonnull
    public DatasetSlaSourceType getSourceType() {
        if (_sourceTypeField!= null) {
            return _sourceTypeField;
        } else {
            Object __rawValue = _map.get("sourceType");
            if (__rawValue == null) {
                // Absence throws here, whereas the GetMode.NULL getter returns null for the same
                // record.
                throw new RequiredFieldNotPresentException("sourceType");
            }
            // Uses the same coercion as the mode getter, so both getters cache the same constant
            // for a given stored name.
            _sourceTypeField = DataTemplateUtil.coerceEnumOutput(__rawValue, DatasetSlaSourceType.class, DatasetSlaSourceType.$UNKNOWN);
            return _sourceTypeField;
        }
    }

    /**
     * Setter for sourceType
     * @return
     *     Fluent setter
     * @see DatasetSlaAssertionParameters#getSourceType
     */
    public DatasetSlaAssertionParameters setSourceType(DatasetSlaSourceType value, SetMode mode) {
        // Every storing branch writes value.name(), the string form that the getters coerce back;
        // the cache is set after the put so that a change notification for the key cannot clear
        // it.
        switch (mode) {
            case DISALLOW_NULL:
                return setSourceType(value);
            // A null value leaves the stored source type and its cache untouched.
            case IGNORE_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "sourceType", value.name());
                    _sourceTypeField = value;
                } else {
                    // SourceType of type enum
                }
                break;
            // sourceType is required, so this mode rejects null instead of removing the entry.
            case REMOVE_OPTIONAL_IF_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "sourceType", value.name());
                    _sourceTypeField = value;
                } else {
                    throw new IllegalArgumentException("Cannot remove mandatory field sourceType of com.linkedin.monitor.DatasetSlaAssertionParameters");
                }
                break;
            // On null this removes even the required entry, leaving a partial record whose
            // getSourceType() throws.
            case REMOVE_IF_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "sourceType", value.name());
                    _sourceTypeField = value;
                } else {
                    // SourceType of type enum
                    removeSourceType();
                }
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Setter for sourceType
     * @return
     *     Fluent setter
     * @see DatasetSlaAssertionParameters#getSourceType
     */
    public DatasetSlaAssertionParameters setSourceType(@Nonnull DatasetSlaSourceType value) {
        // Null is rejected before the map is touched, so a failed call changes nothing.
        if (value == null) {
            throw new NullPointerException("Cannot set field sourceType of com.linkedin.monitor.DatasetSlaAssertionParameters to null");
        }
        CheckedUtil.putWithoutChecking(_map, "sourceType", value.name());
        _sourceTypeField = value;
        return this;
    }

    /**
     * Existence checker for field
     * 
     */
    public boolean hasField() {
        // A cached wrapper counts as present without a map lookup.
        if (_fieldField!= null) {
            return true;
        }
        return _map.containsKey("field");
    }

    /**
     * Remover for field
     * 
     */
    public void removeField() {
        // The cached wrapper is cleared through the change listener, not here.
        _map.remove("field");
    }

    /**
     * Getter for field.
     * See {@link DatasetSlaAssertionParameters#getField()} for more details.
     * @return Optional field. Always check for null.
     * @see DatasetSlaAssertionParameters#getField()
     */
    public SchemaFieldSpec getField(GetMode mode) {
        // The mode is ignored because field is optional with no default: every mode yields the
        // stored record or null.
        return getField();
    }

    /**
     * Getter for field.
     * See {@link DatasetSlaAssertionParameters#getField(GetMode)} for more details.
     * @return Optional field. Always check for null.
     * @see DatasetSlaAssertionParameters#getField(GetMode)
     */
    @Nullable
    public SchemaFieldSpec getField() {
        // Returns null for an absent entry rather than throwing; a present entry that is not a
        // DataMap makes castOrThrow fail.
        if (_fieldField!= null) {
            return _fieldField;
        } else {
            Object __rawValue = _map.get("field");
            if (__rawValue == null) {
                return null;
            }
            // Wraps the nested DataMap and caches the wrapper, so later reads return the same
            // instance until the entry changes.
            _fieldField = ((__rawValue == null)?null:new SchemaFieldSpec(DataTemplateUtil.castOrThrow(__rawValue, DataMap.class)));
            return _fieldField;
        }
    }

    /**
     * Setter for field
     * @return
     *     Fluent setter
     * @see DatasetSlaAssertionParameters#getField
     */
    public DatasetSlaAssertionParameters setField(SchemaFieldSpec value, SetMode mode) {
        // DISALLOW_NULL throws on null through the one-argument setter.
        switch (mode) {
            case DISALLOW_NULL:
                return setField(value);
            // A null value keeps any stored field record.
            case IGNORE_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "field", value.data());
                    _fieldField = value;
                } else {
                    // Field of type record
                }
                break;
            // Both removal modes drop the entry on null because field is optional, unlike the
            // required sourceType, where REMOVE_OPTIONAL_IF_NULL throws.
            case REMOVE_OPTIONAL_IF_NULL:
            case REMOVE_IF_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "field", value.data());
                    _fieldField = value;
                } else {
                    // Field of type record
                    removeField();
                }
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Setter for field
     * @return
     *     Fluent setter
     * @see DatasetSlaAssertionParameters#getField
     */
    public DatasetSlaAssertionParameters setField(@Nonnull SchemaFieldSpec value) {
        if (value == null) {
            throw new NullPointerException("Cannot set field field of com.linkedin.monitor.DatasetSlaAssertionParameters to null");
        }
        // The map holds value.data(), the record's DataMap, rather than the wrapper, and the cache
        // is set only after the put.
        CheckedUtil.putWithoutChecking(_map, "field", value.data());
        _fieldField = value;
        return this;
    }

    /**
     * Existence checker for auditLog
     * 
     */
    public boolean hasAuditLog() {
        // A cached wrapper counts as present without a map lookup.
        if (_auditLogField!= null) {
            return true;
        }
        return _map.containsKey("auditLog");
    }

    /**
     * Remover for auditLog
     * 
     */
    public void removeAuditLog() {
        // The cached wrapper is cleared through the change listener, not here.
        _map.remove("auditLog");
    }

    /**
     * Getter for auditLog.
     * See {@link DatasetSlaAssertionParameters#getAuditLog()} for more details.
     * @return Optional field. Always check for null.
     * @see DatasetSlaAssertionParameters#getAuditLog()
     */
    public AuditLogSpec getAuditLog(GetMode mode) {
        // The mode is ignored because auditLog is optional with no default, so every mode returns
        // the stored record or null.
        return getAuditLog();
    }

    /**
     * Getter for auditLog.
     * See {@link DatasetSlaAssertionParameters#getAuditLog(GetMode)} for more details.
     * @return Optional field. Always check for null.
     * @see DatasetSlaAssertionParameters#getAuditLog(GetMode)
     */
    @Nullable
    public AuditLogSpec getAuditLog() {
        // Returns null for an absent entry; a present value that is not a DataMap makes
        // castOrThrow fail.
        if (_auditLogField!= null) {
            return _auditLogField;
        } else {
            Object __rawValue = _map.get("auditLog");
            if (__rawValue == null) {
                return null;
            }
            // Wraps the nested DataMap and caches the wrapper for later reads.
            _auditLogField = ((__rawValue == null)?null:new AuditLogSpec(DataTemplateUtil.castOrThrow(__rawValue, DataMap.class)));
            return _auditLogField;
        }
    }

    /**
     * Setter for auditLog
     * @return
     *     Fluent setter
     * @see DatasetSlaAssertionParameters#getAuditLog
     */
    public DatasetSlaAssertionParameters setAuditLog(AuditLogSpec value, SetMode mode) {
        // Follows the same mode rules as setField: DISALLOW_NULL throws on null, and IGNORE_NULL
        // keeps the current value.
        switch (mode) {
            case DISALLOW_NULL:
                return setAuditLog(value);
            case IGNORE_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "auditLog", value.data());
                    _auditLogField = value;
                } else {
                    // AuditLog of type record
                }
                break;
            case REMOVE_OPTIONAL_IF_NULL:
            // Both removal modes drop the optional entry on null.
            case REMOVE_IF_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "auditLog", value.data());
                    _auditLogField = value;
                } else {
                    // AuditLog of type record
                    removeAuditLog();
                }
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Setter for auditLog
     * @return
     *     Fluent setter
     * @see DatasetSlaAssertionParameters#getAuditLog
     */
    public DatasetSlaAssertionParameters setAuditLog(@Nonnull AuditLogSpec value) {
        if (value == null) {
            throw new NullPointerException("Cannot set field auditLog of com.linkedin.monitor.DatasetSlaAssertionParameters to null");
        }
        // The record's DataMap is stored first and the wrapper is cached second, so the listener's
        // reset for this key cannot wipe the new cache.
        CheckedUtil.putWithoutChecking(_map, "auditLog", value.data());
        _auditLogField = value;
        return this;
    }

    @Override
    public DatasetSlaAssertionParameters clone()
        throws CloneNotSupportedException
    {
        // The clone holds the listener reference copied from the original, so a listener bound to
        // the clone is registered in its place.
        DatasetSlaAssertionParameters __clone = ((DatasetSlaAssertionParameters) super.clone());
        __clone.__changeListener = new ChangeListener(__clone);
        __clone.addChangeListener(__clone.__changeListener);
        return __clone;
    }

    @Override
    public DatasetSlaAssertionParameters copy()
        throws CloneNotSupportedException
    {
        // copy() gives the new record its own data, so all three caches, which may wrap or mirror
        // the source's values, are cleared before the listener is replaced.
        DatasetSlaAssertionParameters __copy = ((DatasetSlaAssertionParameters) super.copy());
        __copy._fieldField = null;
        __copy._auditLogField = null;
        __copy._sourceTypeField = null;
        __copy.__changeListener = new ChangeListener(__copy);
        __copy.addChangeListener(__copy.__changeListener);
        return __copy;
    }

    /**
     * Keeps each typed cache consistent with the raw map by nulling it when the map reports a
     * change to its key, so the next getter rebuilds it.
     */
    private static class ChangeListener
        implements CheckedMap.ChangeListener<String, Object>
    {

        private final DatasetSlaAssertionParameters __objectRef;

        private ChangeListener(DatasetSlaAssertionParameters reference) {
            __objectRef = reference;
        }

        @Override
        public void onUnderlyingMapChanged(String key, Object value) {
            // Only the three schema keys are matched; a change to any other key leaves the caches
            // alone.
            switch (key) {
                case "field":
                    __objectRef._fieldField = null;
                    break;
                case "auditLog":
                    __objectRef._auditLogField = null;
                    break;
                case "sourceType":
                    __objectRef._sourceTypeField = null;
                    break;
            }
        }

    }

    /**
     * Path spec builder whose components follow this record's schema; the instance returned by
     * fields() is the root.
     */
    public static class Fields
        extends PathSpec
    {


        public Fields(List<String> path, String name) {
            super(path, name);
        }

        public Fields() {
            super();
        }

        /**
         * The source of the change operation.
         * 
         */
        public PathSpec sourceType() {
            // sourceType is an enum with no subfields, so a plain PathSpec ends the path here.
            return new PathSpec(getPathComponents(), "sourceType");
        }

        /**
         * Information about the field to use. Present when sourceType is FIELD_VALUE
         * 
         */
        public SchemaFieldSpec.Fields field() {
            // Returns a nested builder whose paths begin with this spec's components followed by
            // field.
            return new SchemaFieldSpec.Fields(getPathComponents(), "field");
        }

        /**
         * Information about the audit log operation to use. Present when sourceType is AUDIT_LOG
         * 
         */
        public AuditLogSpec.Fields auditLog() {
            // Returns a nested builder whose paths begin with this spec's components followed by
            // auditLog.
            return new AuditLogSpec.Fields(getPathComponents(), "auditLog");
        }

    }

    /**
     * Projection mask under construction; each with method writes into the backing DataMap, where
     * 1 selects a whole field and a nested map selects parts of it.
     */
    public static class ProjectionMask
        extends MaskMap
    {

        /**
         * Nested masks are kept so that repeated nested calls keep refining the same selection.
         */
        private SchemaFieldSpec.ProjectionMask _fieldMask;
        private AuditLogSpec.ProjectionMask _auditLogMask;

        ProjectionMask() {
            super(4);
        }

        /**
         * The source of the change operation.
         * 
         */
        public DatasetSlaAssertionParameters.ProjectionMask withSourceType() {
            // Selects the whole enum value, which has no parts to project.
            getDataMap().put("sourceType", 1);
            return this;
        }

        /**
         * Information about the field to use. Present when sourceType is FIELD_VALUE
         * 
         */
        public DatasetSlaAssertionParameters.ProjectionMask withField(Function<SchemaFieldSpec.ProjectionMask, SchemaFieldSpec.ProjectionMask> nestedMask) {
            // Passes the existing nested mask, or a new one on first use, to the caller's function
            // and stores whatever it returns under field.
            _fieldMask = nestedMask.apply(((_fieldMask == null)?SchemaFieldSpec.createMask():_fieldMask));
            getDataMap().put("field", _fieldMask.getDataMap());
            return this;
        }

        /**
         * Information about the field to use. Present when sourceType is FIELD_VALUE
         * 
         */
        public DatasetSlaAssertionParameters.ProjectionMask withField() {
            // Selecting the whole record drops the nested mask, so a later nested withField starts
            // from a new SchemaFieldSpec mask.
            _fieldMask = null;
            getDataMap().put("field", 1);
            return this;
        }

        /**
         * Information about the audit log operation to use. Present when sourceType is AUDIT_LOG
         * 
         */
        public DatasetSlaAssertionParameters.ProjectionMask withAuditLog(Function<AuditLogSpec.ProjectionMask, AuditLogSpec.ProjectionMask> nestedMask) {
            // Passes the existing nested mask, or a new one on first use, to the caller's function
            // and stores its result under auditLog.
            _auditLogMask = nestedMask.apply(((_auditLogMask == null)?AuditLogSpec.createMask():_auditLogMask));
            getDataMap().put("auditLog", _auditLogMask.getDataMap());
            return this;
        }

        /**
         * Information about the audit log operation to use. Present when sourceType is AUDIT_LOG
         * 
         */
        public DatasetSlaAssertionParameters.ProjectionMask withAuditLog() {
            // Selecting the whole record drops the nested mask, so a later nested withAuditLog
            // starts fresh.
            _auditLogMask = null;
            getDataMap().put("auditLog", 1);
            return this;
        }

    }

}

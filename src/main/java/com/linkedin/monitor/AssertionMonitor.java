/*
 * Wraps a Pegasus DataMap as a record with one required field, assertions, which holds an array of
 * assertion evaluation specs described by the embedded PDL schema. Reads go through a cached
 * AssertionEvaluationSpecArray wrapper that is built lazily from the map's DataList. Writes put
 * the array's data into the map and then refresh that cache. A private change listener, registered
 * by every constructor, clone and copy, clears the cache when the map reports a change to the
 * assertions key, so the map remains the source of truth. The static Fields and ProjectionMask
 * builders produce path specs and projection masks over the same schema.
 */
package com.linkedin.monitor;

import com.linkedin.data.DataList;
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

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

/**
 * Information about an Assertion monitor.
 */
public class AssertionMonitor
    extends RecordTemplate
{

    /**
     * Single shared root path spec handed out by fields(); it is built with no path components, so
     * every spec derived from it begins at this record's top level.
     */
    private final static AssertionMonitor.Fields _fields = new AssertionMonitor.Fields();
    /**
     * Parsed once when the class is initialized; the PDL text inlines the nested
     * AssertionEvaluationSpec, CronSchedule and parameter records, so this schema needs no other
     * schema text.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.monitor/**Information about an Assertion monitor.*/record AssertionMonitor{/**Specs for each assertion to evaluate*/assertions:array[/**Information required for a monitor to evaluate an assertion*/record AssertionEvaluationSpec{/**The urn of the assertion itself*/@Relationship={\"entityTypes\":[\"assertion\"],\"name\":\"Evaluates\"}assertion:{namespace com.linkedin.common@java.class=\"com.linkedin.common.urn.Urn\"typeref Urn=string}/**The evaluation schedule for the assertion*/schedule:{namespace com.linkedin.common/**Attributes defining a CRON-formatted schedule.*/record CronSchedule{/**A cron-formatted execution interval, as a cron string, e.g. 1 * * * **/cron:string/**Timezone in which the cron interval applies, e.g. America/Los Angeles*/timezone:string}}/**Parameters required to evaluate the assertion*/parameters:optional/**Information about the parameters required to evaluate an assertion*/record AssertionEvaluationParameters{/**The type of parameters*/type:enum AssertionEvaluationParametersType{/**Parameters required to evaluate a Dataset SLA Assertion*/DATASET_SLA}/**Parameters required to evaluate a Dataset SLA Assertion. Present if type is DATASET_SLA.*/datasetSlaParameters:optional/**Information about the parameters required to evaluate an assertion*/record DatasetSlaAssertionParameters{/**The source of the change operation.*/sourceType:enum DatasetSlaSourceType{/**Determine that a change has occurred by inspecting a particular field, e.g. a timestamp column.*/FIELD_VALUE/**Determine that a change has occurred by inspecting an information schema table, or other system metadata table.*/INFORMATION_SCHEMA/**Determine that a change has occurred by inspecting an audit log API*/AUDIT_LOG}/**Information about the field to use. Present when sourceType is FIELD_VALUE*/field:optional{namespace com.linkedin.schema/**Lightweight spec used for referencing a particular schema field.\n*/record SchemaFieldSpec{/**The field path*/path:string/**The DataHub standard schema field type.*/type:string/**The native field type*/nativeType:string}}/**Information about the audit log operation to use. Present when sourceType is AUDIT_LOG*/auditLog:optional/**Information about the Audit Log operation to use in evaluating an assertion.\n*/record AuditLogSpec{/**The list of operation types that should be monitored. If not provided, a default set will be used.*/operationTypes:optional array[string]/**Optional: The user name associated with the operation.*/userName:optional string}}}}]}", SchemaFormatType.PDL));
    /**
     * Lazily built wrapper around the map's assertions list; null means not yet read or cleared by
     * the change listener, not necessarily that the field is absent.
     */
    private AssertionEvaluationSpecArray _assertionsField = null;
    /**
     * Bound to this instance; clone and copy replace it, because a field-by-field clone would keep
     * a listener pointing at the source object.
     */
    private ChangeListener __changeListener = new ChangeListener(this);
    private final static RecordDataSchema.Field FIELD_Assertions = SCHEMA.getField("assertions");

    public AssertionMonitor() {
        // Starts from an empty DataMap with initial capacity 2 and load factor 0.75; the listener
        // is registered before any setter can run, so every later map change can reach the cache.
        super(new DataMap(2, 0.75F), SCHEMA, 2);
        addChangeListener(__changeListener);
    }

    public AssertionMonitor(DataMap data) {
        // A missing or mistyped assertions entry only shows up when a getter reads it:
        // getAssertions() throws when the entry is absent, and castOrThrow fails when the value is
        // not a DataList.
        super(data, SCHEMA);
        addChangeListener(__changeListener);
    }

    public static AssertionMonitor.Fields fields() {
        return _fields;
    }

    public static AssertionMonitor.ProjectionMask createMask() {
        return new AssertionMonitor.ProjectionMask();
    }

    public static RecordDataSchema dataSchema() {
        return SCHEMA;
    }

    /**
     * Existence checker for assertions
     * 
     */
    public boolean hasAssertions() {
        // A cached wrapper counts as present without consulting the map.
        if (_assertionsField!= null) {
            return true;
        }
        return _map.containsKey("assertions");
    }

    /**
     * Remover for assertions
     * 
     */
    public void removeAssertions() {
        // Only the map entry is removed; the cached wrapper is dropped by the change listener when
        // the map reports the change for this key.
        _map.remove("assertions");
    }

    /**
     * Getter for assertions.
     * See {@link AssertionMonitor#getAssertions()} for more details.
     * @return Required field. Could be null for partial record.
     * @see AssertionMonitor#getAssertions()
     */
    public AssertionEvaluationSpecArray getAssertions(GetMode mode) {
        // STRICT defers to the throwing getter; DEFAULT and NULL share one branch because the
        // schema gives assertions no default value, so both return null when the entry is missing.
        switch (mode) {
            case STRICT:
                return getAssertions();
            case DEFAULT:
            case NULL:
                if (_assertionsField!= null) {
                    return _assertionsField;
                } else {
                    Object __rawValue = _map.get("assertions");
                    // Caches a wrapper only when the entry exists; castOrThrow rejects any value
                    // that is not a DataList, for example a string stored under assertions.
                    _assertionsField = ((__rawValue == null)?null:new AssertionEvaluationSpecArray(DataTemplateUtil.castOrThrow(__rawValue, DataList.class)));
                    return _assertionsField;
                }
        }
        // Reached only for a GetMode constant not handled by the cases above.
        throw new IllegalStateException("Unknown mode "+ mode);
    }

    /**
     * Getter for assertions.
     * See {@link AssertionMonitor#getAssertions(GetMode)} for more details.
     * @return Required field.
     * @throws RequiredFieldNotPresentException if the field was not present in the Record instance
     * @see AssertionMonitor#getAssertions(GetMode)
     */
    @Nonnull
    public AssertionEvaluationSpecArray getAssertions() {
        // Serves the cache when it is set, so repeated reads return the same wrapper instance
        // until the map entry changes.
        if (_assertionsField!= null) {
            return _assertionsField;
        } else {
            Object __rawValue = _map.get("assertions");
            if (__rawValue == null) {
                // Absence is an error here, whereas getAssertions(GetMode.NULL) returns null for
                // the same record.
                throw new RequiredFieldNotPresentException("assertions");
            }
            _assertionsField = ((__rawValue == null)?null:new AssertionEvaluationSpecArray(DataTemplateUtil.castOrThrow(__rawValue, DataList.class)));
            return _assertionsField;
        }
    }

    /**
     * Setter for assertions
     * @return
     *     Fluent setter
     * @see AssertionMonitor#getAssertions
     */
    public AssertionMonitor setAssertions(AssertionEvaluationSpecArray value, SetMode mode) {
        // Each branch that stores a value writes the array's DataList into the map and only then
        // caches the wrapper; setting the cache after the put means a change notification for the
        // key, which nulls the cache, cannot undo it.
        switch (mode) {
            case DISALLOW_NULL:
                return setAssertions(value);
            // A null value leaves both the map entry and the cache as they were.
            case IGNORE_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "assertions", value.data());
                    _assertionsField = value;
                } else {
                    // Assertions of type array
                }
                break;
            // Because assertions is required, this mode rejects null instead of removing the
            // field.
            case REMOVE_OPTIONAL_IF_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "assertions", value.data());
                    _assertionsField = value;
                } else {
                    throw new IllegalArgumentException("Cannot remove mandatory field assertions of com.linkedin.monitor.AssertionMonitor");
                }
                break;
            // A null here removes even the required field, leaving a partial record that
            // getAssertions() will reject.
            case REMOVE_IF_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, "assertions", value.data());
                    _assertionsField = value;
                } else {
                    // Assertions of type array
                    removeAssertions();
                }
                break;
            // Unhandled modes change nothing and still return this record.
            default:
                break;
        }
        return this;
    }

    /**
     * Setter for assertions
     * @return
     *     Fluent setter
     * @see AssertionMonitor#getAssertions
     */
    public AssertionMonitor setAssertions(@Nonnull AssertionEvaluationSpecArray value) {
        // Null is rejected before the map is touched, so a failed call leaves the record
        // unchanged.
        if (value == null) {
            throw new NullPointerException("Cannot set field assertions of com.linkedin.monitor.AssertionMonitor to null");
        } else {
            CheckedUtil.putWithoutChecking(_map, "assertions", value.data());
            _assertionsField = value;
            return this;
        }
    }

    @Override
    public AssertionMonitor clone()
        throws CloneNotSupportedException
    {
        // The clone holds the listener reference copied from the original, which would clear the
        // original's cache instead of the clone's, so a fresh listener bound to the clone is
        // registered.
        AssertionMonitor __clone = ((AssertionMonitor) super.clone());
        __clone.__changeListener = new ChangeListener(__clone);
        __clone.addChangeListener(__clone.__changeListener);
        return __clone;
    }

    @Override
    public AssertionMonitor copy()
        throws CloneNotSupportedException
    {
        // copy() gives the new record its own data, so a cached wrapper still pointing at the
        // source's list is cleared before the listener is replaced.
        AssertionMonitor __copy = ((AssertionMonitor) super.copy());
        __copy._assertionsField = null;
        __copy.__changeListener = new ChangeListener(__copy);
        __copy.addChangeListener(__copy.__changeListener);
        return __copy;
    }

    /**
     * Keeps the typed cache consistent with the raw map: a change reported for assertions clears
     * the cached wrapper so the next getter rebuilds it from the map, and changes to other keys
     * are ignored.
     */
    private static class ChangeListener
        implements CheckedMap.ChangeListener<String, Object>
    {

        private final AssertionMonitor __objectRef;

        private ChangeListener(AssertionMonitor reference) {
            __objectRef = reference;
        }

        @Override
        public void onUnderlyingMapChanged(String key, Object value) {
            switch (key) {
                case "assertions":
                    __objectRef._assertionsField = null;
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
         * Returns a spec for the array itself, whose own builders extend the path into the element
         * fields.
         */
        public AssertionEvaluationSpecArray.Fields assertions() {
            return new AssertionEvaluationSpecArray.Fields(getPathComponents(), "assertions");
        }

        /**
         * Specs for each assertion to evaluate
         * 
         */
        public PathSpec assertions(Integer start, Integer count) {
            // Attributes are set only when they are given: assertions(0, 10) yields a spec for
            // assertions carrying start 0 and count 10, while assertions(null, null) is the plain
            // field path.
            PathSpec arrayPathSpec = new PathSpec(getPathComponents(), "assertions");
            if (start!= null) {
                arrayPathSpec.setAttribute("start", start);
            }
            if (count!= null) {
                arrayPathSpec.setAttribute("count", count);
            }
            return arrayPathSpec;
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
         * Kept so that repeated nested withAssertions calls refine one mask instead of starting
         * over.
         */
        private AssertionEvaluationSpecArray.ProjectionMask _assertionsMask;

        ProjectionMask() {
            super(2);
        }

        /**
         * Specs for each assertion to evaluate
         * 
         */
        public AssertionMonitor.ProjectionMask withAssertions(Function<AssertionEvaluationSpecArray.ProjectionMask, AssertionEvaluationSpecArray.ProjectionMask> nestedMask) {
            // Passes the existing nested mask, or a new one on first use, to the caller's function
            // and stores whatever it returns, so the function may also return a different mask.
            _assertionsMask = nestedMask.apply(((_assertionsMask == null)?AssertionEvaluationSpecArray.createMask():_assertionsMask));
            getDataMap().put("assertions", _assertionsMask.getDataMap());
            return this;
        }

        /**
         * Specs for each assertion to evaluate
         * 
         */
        public AssertionMonitor.ProjectionMask withAssertions() {
            // Selecting the whole field discards any nested mask, so a later nested call starts
            // fresh.
            _assertionsMask = null;
            getDataMap().put("assertions", 1);
            return this;
        }

        /**
         * Specs for each assertion to evaluate
         * 
         */
        public AssertionMonitor.ProjectionMask withAssertions(Function<AssertionEvaluationSpecArray.ProjectionMask, AssertionEvaluationSpecArray.ProjectionMask> nestedMask, Integer start, Integer count) {
            // The map stored under assertions is the nested mask's own data map, so $start and
            // $count land beside its selections; for example, start 5 and count 20 add $start 5
            // and $count 20 there.
            _assertionsMask = nestedMask.apply(((_assertionsMask == null)?AssertionEvaluationSpecArray.createMask():_assertionsMask));
            getDataMap().put("assertions", _assertionsMask.getDataMap());
            if (start!= null) {
                getDataMap().getDataMap("assertions").put("$start", start);
            }
            if (count!= null) {
                getDataMap().getDataMap("assertions").put("$count", count);
            }
            return this;
        }

        /**
         * Specs for each assertion to evaluate
         * 
         */
        public AssertionMonitor.ProjectionMask withAssertions(Integer start, Integer count) {
            _assertionsMask = null;
            // A fresh empty map replaces any nested selection, so withAssertions(null, 10) leaves
            // assertions mapped to a map holding only $count 10.
            getDataMap().put("assertions", new DataMap(3));
            if (start!= null) {
                getDataMap().getDataMap("assertions").put("$start", start);
            }
            if (count!= null) {
                getDataMap().getDataMap("assertions").put("$count", count);
            }
            return this;
        }

    }

}

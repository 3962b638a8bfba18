/*
 * Wraps a schema-checked DataMap as a record with a required enum "type" and an optional nested
 * dataset SLA parameter record, both described by the embedded PDL schema. Getters read the map
 * lazily and cache the converted value in a private field, and setters write the map and then fill
 * that cache. A private ChangeListener, registered by both constructors, by clone and by copy,
 * clears a cache whenever its key changes in the map. Fields builds path specs and ProjectionMask
 * builds include-masks over the same two field names.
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

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <pre>
 * Information about the parameters required to evaluate an assertion
 * </pre>
 */
public class AssertionEvaluationParameters extends RecordTemplate {

  /**
   * Cached enum for the "type" map entry; null means it has not been read yet or was reset by the
   * listener, so getters fall back to the map.
   */
  private AssertionEvaluationParametersType _typeField = null;
  /**
   * Cached wrapper around the value stored under "datasetSlaParameters"; null means the map must
   * be consulted.
   */
  private DatasetSlaAssertionParameters _datasetSlaParametersField = null;
  /**
   * Listener bound to this instance; clone and copy replace it so that each instance clears its
   * own caches.
   */
  private ChangeListener changeListener = new ChangeListener(this);
  private final static Fields _fields = new Fields();
  /**
   * The getField lookups below and the literal map keys used by every accessor must match the
   * field names in this schema text.
   */
  private final static RecordDataSchema SCHEMA = (RecordDataSchema)DataTemplateUtil.parseSchema("namespace com.linkedin.monitor/**Information about the parameters required to evaluate an assertion*/record AssertionEvaluationParameters{/**The type of parameters*/type:enum AssertionEvaluationParametersType{/**Parameters required to evaluate a Dataset SLA Assertion*/DATASET_SLA}/**Parameters required to evaluate a Dataset SLA Assertion. Present if type is DATASET_SLA.*/datasetSlaParameters:optional/**Information about the parameters required to evaluate an assertion*/record DatasetSlaAssertionParameters{/**The source of the change operation.*/sourceType:enum DatasetSlaSourceType{/**Determine that a change has occurred by inspecting a particular field, e.g. a timestamp column.*/FIELD_VALUE/**Determine that a change has occurred by inspecting an information schema table, or other system metadata table.*/INFORMATION_SCHEMA/**Determine that a change has occurred by inspecting an audit log API*/AUDIT_LOG}/**Information about the field to use. Present when sourceType is FIELD_VALUE*/field:optional{namespace com.linkedin.schema/**Lightweight spec used for referencing a particular schema field.\n*/record SchemaFieldSpec{/**The field path*/path:string/**The DataHub standard schema field type.*/type:string/**The native field type*/nativeType:string}}/**Information about the audit log operation to use. Present when sourceType is AUDIT_LOG*/auditLog:optional/**Information about the Audit Log operation to use in evaluating an assertion.\n*/record AuditLogSpec{/**The list of operation types that should be monitored. If not provided, a default set will be used.*/operationTypes:optional array[string]/**Optional: The user name associated with the operation.*/userName:optional string}}}", SchemaFormatType.PDL);
  private static final RecordDataSchema.Field FIELD_Type = SCHEMA.getField("type");
  private static final RecordDataSchema.Field FIELD_DatasetSlaParameters = SCHEMA.getField("datasetSlaParameters");

  public AssertionEvaluationParameters() {
    // Starts from an empty map, so a new record has neither field; getType() throws until setType
    // is called.
    super(new DataMap(3, 0.75F), SCHEMA, 2);
    addChangeListener(changeListener);
  }

  public AssertionEvaluationParameters(DataMap data) {
    // Wraps an existing map as is; the caches start null, so the first getter call converts
    // whatever the map already holds.
    super(data, SCHEMA);
    addChangeListener(changeListener);
  }

  public static Fields fields() {
    return _fields;
  }

  public static ProjectionMask createMask() {
    return new ProjectionMask();
  }

  /**
   * Return the &lt;a href="https://linkedin.github.io/rest.li/pdl_schema"&gt;schema&lt;/a&gt; for the entity.
   * 
   * @return
   *     a data schema for the entity.
   */
  public static RecordDataSchema dataSchema() {
    return SCHEMA;
  }

  /**
   * Checks for existence of the field type.
   * 
   * @return
   *     a boolean which indicates the field is present.
   */
  public boolean hasType() {
    // A filled cache means the field was set, so the map lookup is only needed when nothing is
    // cached.
    if (_typeField!= null) {
      return true;
    }
    return _map.containsKey("type");
  }

  /**
   * Remover for type
   * @see AssertionEvaluationParameters#hasType
   */
  public void removeType() {
    // Only the map entry is removed here; the cached enum is cleared by the ChangeListener when it
    // sees this key change.
    _map.remove("type");
  }

  /**
   * Getter for type, depending on {@link GetMode}
   * @return
   *     Required field. Could be null for partial record.
   *     Return value depends on mode: strict, default, null
   * @see AssertionEvaluationParameters#hasType
   */
  public AssertionEvaluationParametersType getType(GetMode mode) {
    // STRICT fails on absence through getType(); DEFAULT and NULL share one path because the
    // schema gives this field no default.
    switch (mode) {
      case STRICT:
        return getType();
      case DEFAULT:
      case NULL:
        if (_typeField != null) {
          return _typeField;
        } else {
          Object __rawValue = _map.get("type");
          // A stored symbol that matches no constant comes back as $UNKNOWN instead of failing.
          _typeField = DataTemplateUtil.coerceEnumOutput(__rawValue, AssertionEvaluationParametersType.class, AssertionEvaluationParametersType.$UNKNOWN);
          return _typeField;
        }
    }
    // Reached only for a GetMode constant that none of the cases above handle.
    throw new IllegalStateException("Unknown mode " + mode);
  }

  /**
   * @see #getType(GetMode)
   */
  @Nonnull
  public AssertionEvaluationParametersType getType() {
    if (_typeField != null) {
      return _typeField;
    }
    Object __rawValue = _map.get("type");
    // A missing required field is an error here, unlike getType(GetMode.NULL), which returns
    // without throwing.
    if (__rawValue == null) {
      throw new RequiredFieldNotPresentException("type");
    }
    _typeField = DataTemplateUtil.coerceEnumOutput(__rawValue, AssertionEvaluationParametersType.class, AssertionEvaluationParametersType.$UNKNOWN);
    return _typeField;
  }

  /**
   * Setter for type
   * @see AssertionEvaluationParameters#hasType
   */
  public AssertionEvaluationParameters setType(AssertionEvaluationParametersType value, SetMode mode) {
    // The modes differ only on null: REMOVE_IF_NULL deletes the entry even though the field is
    // required, REMOVE_OPTIONAL_IF_NULL refuses because it is required, IGNORE_NULL leaves the
    // record unchanged, and DISALLOW_NULL throws through the one-argument setter.
    switch (mode) {
      case REMOVE_IF_NULL:
        if (value == null) {
          removeType();
          return this;
        }
        // The enum is stored by its name string, for example DATASET_SLA becomes "DATASET_SLA",
        // which is the form getType coerces back. The cache is filled after the put, so a listener
        // reset caused by the put cannot wipe it.
        CheckedUtil.putWithoutChecking(_map, "type", value.name());
        _typeField = value;
        break;
      case REMOVE_OPTIONAL_IF_NULL:
        if (value == null) {
          throw new IllegalArgumentException("Cannot remove mandatory field type of com.linkedin.monitor.AssertionEvaluationParameters");
        }
        CheckedUtil.putWithoutChecking(_map, "type", value.name());
        _typeField = value;
        break;
      case IGNORE_NULL:
        if (value!= null) {
          CheckedUtil.putWithoutChecking(_map, "type", value.name());
          _typeField = value;
        }
        break;
      case DISALLOW_NULL:
        return setType(value);
    }
    return this;
  }

  /**
   * Setter for type
   * @see AssertionEvaluationParameters#hasType
   */
  public AssertionEvaluationParameters setType(@Nonnull AssertionEvaluationParametersType value) {
    // @Nonnull is not enforced at run time, so null is rejected explicitly before the map is
    // touched.
    if (value == null) {
      throw new NullPointerException("Cannot set field type of com.linkedin.monitor.AssertionEvaluationParameters to null");
    }
    CheckedUtil.putWithoutChecking(_map, "type", value.name());
    _typeField = value;
    return this;
  }

  /**
   * Checks for existence of the field datasetSlaParameters.
   * 
   * @return
   *     a boolean which indicates the field is present.
   */
  public boolean hasDatasetSlaParameters() {
    if (_datasetSlaParametersField!= null) {
      return true;
    }
    return _map.containsKey("datasetSlaParameters");
  }

  /**
   * Remover for datasetSlaParameters
   * @see AssertionEvaluationParameters#hasDatasetSlaParameters
   */
  public void removeDatasetSlaParameters() {
    // As with removeType, the cached wrapper is dropped by the listener when the entry leaves the
    // map.
    _map.remove("datasetSlaParameters");
  }

  /**
   * Getter for datasetSlaParameters; the mode is ignored.
   * @return
   *     Optional field. Always check for null.
   * @see AssertionEvaluationParameters#hasDatasetSlaParameters
   */
  public DatasetSlaAssertionParameters getDatasetSlaParameters(GetMode mode) {
    // Every mode behaves the same, because an absent optional record simply yields null.
    return getDatasetSlaParameters();
  }

  /**
   * Getter for datasetSlaParameters; may be null.
   * @see AssertionEvaluationParameters#hasDatasetSlaParameters
   */
  @Nullable
  public DatasetSlaAssertionParameters getDatasetSlaParameters() {
    if (_datasetSlaParametersField!= null) {
      return _datasetSlaParametersField;
    }
    Object __rawValue = _map.get("datasetSlaParameters");
    // A non-map value under the key makes castOrThrow throw. A missing entry caches null, so each
    // later call looks in the map again.
    _datasetSlaParametersField = ((__rawValue == null)?null:new DatasetSlaAssertionParameters(DataTemplateUtil.castOrThrow(__rawValue, DataMap.class)));
    return _datasetSlaParametersField;
  }

  /**
   * Setter for datasetSlaParameters
   * @see AssertionEvaluationParameters#hasDatasetSlaParameters
   */
  public AssertionEvaluationParameters setDatasetSlaParameters(DatasetSlaAssertionParameters value, SetMode mode) {
    // Both remove modes delete the entry, since this field is optional; IGNORE_NULL skips null,
    // and DISALLOW_NULL throws through the one-argument setter.
    switch (mode) {
      case REMOVE_OPTIONAL_IF_NULL:
      case REMOVE_IF_NULL:
        if (value == null) {
          removeDatasetSlaParameters();
          return this;
        }
        // value.data() is what goes into the map, and the given wrapper is cached after the put,
        // so later getters return that same instance.
        CheckedUtil.putWithoutChecking(_map, "datasetSlaParameters", value.data());
        _datasetSlaParametersField = value;
        break;
      case IGNORE_NULL:
        if (value!= null) {
          CheckedUtil.putWithoutChecking(_map, "datasetSlaParameters", value.data());
          _datasetSlaParametersField = value;
        }
        break;
      case DISALLOW_NULL:
        return setDatasetSlaParameters(value);
    }
    return this;
  }

  /**
   * Setter for datasetSlaParameters
   * @see AssertionEvaluationParameters#hasDatasetSlaParameters
   */
  public AssertionEvaluationParameters setDatasetSlaParameters(@Nonnull DatasetSlaAssertionParameters value) {
    if (value == null) {
      throw new NullPointerException("Cannot set field datasetSlaParameters of com.linkedin.monitor.AssertionEvaluationParameters to null");
    }
    CheckedUtil.putWithoutChecking(_map, "datasetSlaParameters", value.data());
    _datasetSlaParametersField = value;
    return this;
  }

  @Override
  public AssertionEvaluationParameters clone()
      throws CloneNotSupportedException {
    // The changeListener field copied into the clone still references the original object, so the
    // clone gets a listener bound to itself.
    AssertionEvaluationParameters __clone = ((AssertionEvaluationParameters) super.clone());
    __clone.changeListener = new ChangeListener(__clone);
    __clone.addChangeListener(__clone.changeListener);
    return __clone;
  }

  @Override
  public AssertionEvaluationParameters copy()
      throws CloneNotSupportedException {
    AssertionEvaluationParameters __copy = ((AssertionEvaluationParameters) super.copy());
    // The cache fields still reference the source's objects, so they are cleared and rebuilt from
    // the copy's own map on first access.
    __copy._datasetSlaParametersField = null;
    __copy._typeField = null;
    __copy.changeListener = new ChangeListener(__copy);
    __copy.addChangeListener(__copy.changeListener);
    return __copy;
  }

  private static class ChangeListener
      implements CheckedMap.ChangeListener<String, Object>
  {

    private final AssertionEvaluationParameters objectRef;

    private ChangeListener(AssertionEvaluationParameters reference) {
      objectRef = reference;
    }

    @Override
    public void onUnderlyingMapChanged(String key, Object value) {
      // Keys other than the two fields are ignored; a reset forces the next getter or has-check to
      // reread the map.
      switch (key) {
        case "datasetSlaParameters":
          objectRef._datasetSlaParametersField = null;
          break;
        case "type":
          objectRef._typeField = null;
          break;
      }
    }

  }

  /**
   * Fields of com.linkedin.monitor.AssertionEvaluationParameters
   */
  public static class Fields
      extends PathSpec
  {


    /**
     * Extends a parent path with name so that nested Fields can chain; the no-argument form below
     * starts at the root.
     */
    public Fields(List<String> path, String name) {
      super(path, name);
    }

    public Fields() {
      super();
    }

    /**
     * The type of parameters
     * 
     */
    public PathSpec type() {
      // From the root Fields this yields the one-component path for type; from a nested Fields the
      // parent's components come first.
      return new PathSpec(getPathComponents(), "type");
    }

    /**
     * Parameters required to evaluate a Dataset SLA Assertion. Present if type is DATASET_SLA.
     * 
     */
    public com.linkedin.monitor.DatasetSlaAssertionParameters.Fields datasetSlaParameters() {
      // Returns the nested record's Fields so callers can keep building paths into
      // datasetSlaParameters.
      return new com.linkedin.monitor.DatasetSlaAssertionParameters.Fields(getPathComponents(), "datasetSlaParameters");
    }

  }

  /**
   * Projection mask of com.linkedin.monitor.AssertionEvaluationParameters
   */
  public static class ProjectionMask
      extends MaskMap
  {

    /**
     * Kept so that repeated calls with a function refine one nested mask instead of replacing it.
     */
    private com.linkedin.monitor.DatasetSlaAssertionParameters.ProjectionMask _datasetSlaParametersMask;

    ProjectionMask() {
      super(3);
    }

    /**
     * The type of parameters
     * 
     */
    public ProjectionMask withType() {
      // The value 1 marks the field as included in the projection.
      getDataMap().put("type", 1);
      return this;
    }

    /**
     * Parameters required to evaluate a Dataset SLA Assertion. Present if type is DATASET_SLA.
     * 
     */
    public ProjectionMask withDatasetSlaParameters(Function<com.linkedin.monitor.DatasetSlaAssertionParameters.ProjectionMask, com.linkedin.monitor.DatasetSlaAssertionParameters.ProjectionMask> nestedMask) {
      // The first call starts from an empty nested mask, and later calls pass the saved one to the
      // function. For example, two calls that each add one subfield leave both subfields selected.
      _datasetSlaParametersMask = nestedMask.apply(((_datasetSlaParametersMask == null)?DatasetSlaAssertionParameters.createMask():_datasetSlaParametersMask));
      // The nested mask's map is stored instead of 1, so only the chosen subfields of the nested
      // record are projected.
      getDataMap().put("datasetSlaParameters", _datasetSlaParametersMask.getDataMap());
      return this;
    }

    /**
     * Parameters required to evaluate a Dataset SLA Assertion. Present if type is DATASET_SLA.
     * 
     */
    public ProjectionMask withDatasetSlaParameters() {
      // Dropping the saved nested mask means a later function call starts from an empty mask
      // instead of extending old selections, while 1 selects the whole nested record.
      _datasetSlaParametersMask = null;
      getDataMap().put("datasetSlaParameters", 1);
      return this;
    }

  }

}

/*
 * Wraps a data map holding a required "template" string and an optional "parameters"
 * string-to-string map, and exposes typed accessors over it. Getters read the raw map on demand
 * and cache the converted value in a field. Setters write the map and the cache together. A
 * listener registered on the map clears the matching cache when a key changes. The schema, field
 * descriptors and path-spec helper are static and shared by all instances, while each instance
 * owns its map, its two caches and its listener, which clone and copy rebind to the new object.
 */
package com.linkedin.event.notification;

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
import com.linkedin.data.template.StringMap;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A message to send via notification.  
 */
public class NotificationMessage
    extends RecordTemplate
{

    private final static NotificationMessage.Fields _fields = new NotificationMessage.Fields();
    /**
     * Parsed once from PDL text at class load. It must stay declared before FIELD_Template and
     * FIELD_Parameters, because their static initializers call SCHEMA.getField and would hit a
     * null schema if the order were swapped.
     */
    private final static RecordDataSchema SCHEMA = ((RecordDataSchema) DataTemplateUtil.parseSchema("namespace com.linkedin.event.notification/**A message to send via notification.*/record NotificationMessage{/**The name of a notification template to use, e.g. INCIDENT_CREATED, INCIDENT_STATUS_UPDATED, CUSTOM.\nEach sink may support a different set of template types.*/template:string/**Parameters serving as input to the template, validated and substituted based on the selected template.*/parameters:optional map[string,string]}", SchemaFormatType.PDL));
    /**
     * Cache of the template value. Null means it has not been read yet or was invalidated by the
     * listener, so the next getter call goes back to _map.
     */
    private String _templateField = null;
    /**
     * Cache of the StringMap wrapper around the stored parameters DataMap, with the same
     * null-means-reload rule as _templateField.
     */
    private StringMap _parametersField = null;
    /**
     * Not final because clone and copy must replace it with a listener bound to the new object.
     */
    private NotificationMessage.ChangeListener __changeListener = new NotificationMessage.ChangeListener(this);
    private final static RecordDataSchema.Field FIELD_Template = SCHEMA.getField("template");
    private final static RecordDataSchema.Field FIELD_Parameters = SCHEMA.getField("parameters");

    public NotificationMessage() {
        // Capacity 3 at load factor 0.75 allows 2.25 entries, so both fields fit without a rehash.
        super(new DataMap(3, 0.75F), SCHEMA, 2);
        // Without this registration, edits made directly on the underlying map would leave the
        // caches returning stale values.
        addChangeListener(__changeListener);
    }

    public NotificationMessage(DataMap data) {
        // Both caches start null, so every value is first read from the supplied map.
        super(data, SCHEMA);
        addChangeListener(__changeListener);
    }

    public static NotificationMessage.Fields fields() {
        return _fields;
    }

    public static ProjectionMask createMask() {
        return new ProjectionMask();
    }

    public static RecordDataSchema dataSchema() {
        return SCHEMA;
    }

    /**
     * Existence checker for template
     * 
     * @see NotificationMessage.Fields#template
     */
    public boolean hasTemplate() {
        // A non-null cache already proves presence, so the map lookup is skipped.
        if (_templateField!= null) {
            return true;
        }
        return _map.containsKey(FIELD_Template.getName());
    }

    /**
     * Remover for template
     * 
     * @see NotificationMessage.Fields#template
     */
    public void removeTemplate() {
        // Relies on the change listener to reset _templateField. Otherwise hasTemplate and the
        // getters would keep answering from the stale cache.
        _map.remove(FIELD_Template.getName());
    }

    /**
     * Getter for template
     * 
     * @see NotificationMessage.Fields#template
     */
    public String getTemplate(GetMode mode) {
        // STRICT throws when the field is missing. DEFAULT and NULL both yield null in that case,
        // since template has no schema default.
        switch (mode) {
            case STRICT:
                return getTemplate();
            case DEFAULT:
            case NULL:
                if (_templateField!= null) {
                    return _templateField;
                } else {
                    Object __rawValue = _map.get(FIELD_Template.getName());
                    // If the raw value is null, the cache stays null and the next call looks the
                    // key up again.
                    _templateField = DataTemplateUtil.coerceStringOutput(__rawValue);
                    return _templateField;
                }
            default:
                throw new IllegalStateException("Unknown mode "+ mode);
        }
    }

    /**
     * Getter for template
     * 
     * @see NotificationMessage.Fields#template
     */
    @Nonnull
    public String getTemplate() {
        if (_templateField!= null) {
            return _templateField;
        } else {
            Object __rawValue = _map.get(FIELD_Template.getName());
            // Template is required, so absence is an error here rather than a null result.
            if (__rawValue == null) {
                throw new RequiredFieldNotPresentException(FIELD_Template.getName());
            }
            _templateField = DataTemplateUtil.coerceStringOutput(__rawValue);
            return _templateField;
        }
    }

    /**
     * Setter for template
     * 
     * @see NotificationMessage.Fields#template
     */
    public NotificationMessage setTemplate(String value, SetMode mode) {
        switch (mode) {
            case DISALLOW_NULL:
                return setTemplate(value);
            // Unlike REMOVE_IF_NULL, this mode refuses a null, because template is mandatory and
            // removing it would leave the record invalid.
            case REMOVE_OPTIONAL_IF_NULL:
                if (value!= null) {
                    // The cache is assigned only after the map write, so any listener reset caused
                    // by that write happens first and cannot wipe the new value.
                    CheckedUtil.putWithoutChecking(_map, FIELD_Template.getName(), value);
                    _templateField = value;
                } else {
                    throw new IllegalArgumentException("Cannot remove mandatory field template of com.linkedin.event.notification.NotificationMessage");
                }
                break;
            case REMOVE_IF_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, FIELD_Template.getName(), value);
                    _templateField = value;
                } else {
                    removeTemplate();
                }
                break;
            case IGNORE_NULL:
                // A null is silently dropped, so any existing template is kept.
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, FIELD_Template.getName(), value);
                    _templateField = value;
                }
                break;
        }
        return this;
    }

    /**
     * Setter for template
     * 
     * @see NotificationMessage.Fields#template
     */
    public NotificationMessage setTemplate(
        @Nonnull
        String value) {
        // Reached only when a caller ignores the @Nonnull annotation. Nothing is written before
        // the throw.
        if (value == null) {
            throw new NullPointerException("Cannot set field template of com.linkedin.event.notification.NotificationMessage to null");
        } else {
            CheckedUtil.putWithoutChecking(_map, FIELD_Template.getName(), value);
            _templateField = value;
            return this;
        }
    }

    /**
     * Existence checker for parameters
     * 
     * @see NotificationMessage.Fields#parameters
     */
    public boolean hasParameters() {
        if (_parametersField!= null) {
            return true;
        }
        return _map.containsKey(FIELD_Parameters.getName());
    }

    /**
     * Remover for parameters
     * 
     * @see NotificationMessage.Fields#parameters
     */
    public void removeParameters() {
        _map.remove(FIELD_Parameters.getName());
    }

    /**
     * Getter for parameters
     * 
     * @see NotificationMessage.Fields#parameters
     */
    public StringMap getParameters(GetMode mode) {
        // The mode is ignored. Parameters is optional with no default, so every mode returns null
        // when the key is absent.
        return getParameters();
    }

    /**
     * Getter for parameters
     * 
     * @see NotificationMessage.Fields#parameters
     */
    @Nullable
    public StringMap getParameters() {
        if (_parametersField!= null) {
            return _parametersField;
        } else {
            Object __rawValue = _map.get(FIELD_Parameters.getName());
            // The stored DataMap is wrapped as a StringMap view and cached, and castOrThrow fails
            // if the stored value is not a DataMap. For example, a raw {"id":"7"} becomes a
            // StringMap whose get("id") returns "7".
            _parametersField = ((__rawValue == null)?null:new StringMap(DataTemplateUtil.castOrThrow(__rawValue, DataMap.class)));
            return _parametersField;
        }
    }

    /**
     * Setter for parameters
     * 
     * @see NotificationMessage.Fields#parameters
     */
    public NotificationMessage setParameters(StringMap value, SetMode mode) {
        switch (mode) {
            case DISALLOW_NULL:
                return setParameters(value);
            // Both removal modes behave the same here because parameters is optional and may
            // legitimately be removed.
            case REMOVE_OPTIONAL_IF_NULL:
            case REMOVE_IF_NULL:
                if (value!= null) {
                    // The map stores the wrapper's underlying DataMap, not the wrapper itself,
                    // while the cache keeps the wrapper so later getter calls return that same
                    // object.
                    CheckedUtil.putWithoutChecking(_map, FIELD_Parameters.getName(), value.data());
                    _parametersField = value;
                } else {
                    removeParameters();
                }
                break;
            case IGNORE_NULL:
                if (value!= null) {
                    CheckedUtil.putWithoutChecking(_map, FIELD_Parameters.getName(), value.data());
                    _parametersField = value;
                }
                break;
        }
        return this;
    }

    /**
     * Setter for parameters
     * 
     * @see NotificationMessage.Fields#parameters
     */
    public NotificationMessage setParameters(
        @Nonnull
        StringMap value) {
        if (value == null) {
            throw new NullPointerException("Cannot set field parameters of com.linkedin.event.notification.NotificationMessage to null");
        } else {
            CheckedUtil.putWithoutChecking(_map, FIELD_Parameters.getName(), value.data());
            _parametersField = value;
            return this;
        }
    }

    @Override
    public NotificationMessage clone()
        throws CloneNotSupportedException
    {
        // super.clone copies the field references, so the clone would otherwise still hold the
        // source's listener and its map changes would clear the source's caches.
        NotificationMessage __clone = ((NotificationMessage) super.clone());
        __clone.__changeListener = new NotificationMessage.ChangeListener(__clone);
        __clone.addChangeListener(__clone.__changeListener);
        return __clone;
    }

    @Override
    public NotificationMessage copy()
        throws CloneNotSupportedException
    {
        NotificationMessage __copy = ((NotificationMessage) super.copy());
        // The caches still point at objects taken from the source. Nulling them makes the getters
        // read from the copy's own map instead.
        __copy._templateField = null;
        __copy._parametersField = null;
        __copy.__changeListener = new NotificationMessage.ChangeListener(__copy);
        __copy.addChangeListener(__copy.__changeListener);
        return __copy;
    }

    /**
     * Keeps each cache consistent with the map by dropping it whenever its key is written or
     * removed.
     */
    private static class ChangeListener
        implements CheckedMap.ChangeListener<String, Object>
    {

        private final NotificationMessage __objectRef;

        private ChangeListener(NotificationMessage reference) {
            __objectRef = reference;
        }

        @Override
        public void onUnderlyingMapChanged(String key, Object value) {
            // Changes to keys other than these two are ignored, since they have no cache.
            switch (key) {
                case "template":
                    __objectRef._templateField = null;
                    break;
                case "parameters":
                    __objectRef._parametersField = null;
                    break;
            }
        }

    }

    /**
     * Fields for NotificationMessage
     * 
     */
    public static class Fields
        extends PathSpec
    {


        /**
         * Builds a spec nested under an enclosing path, so the field specs below resolve relative
         * to it.
         */
        public Fields(List<String> path, String name) {
            super(path, name);
        }

        public Fields() {
            super();
        }

        /**
         * The name of a notification template to use, e.g. INCIDENT_CREATED, INCIDENT_STATUS_UPDATED, CUSTOM.
         * Each sink may support a different set of template types.
         * 
         */
        public PathSpec template() {
            // Each call returns a new PathSpec formed by this spec's path plus "template".
            return new PathSpec(getPathComponents(), "template");
        }

        /**
         * Parameters serving as input to the template, validated and substituted based on the selected template.
         * 
         */
        public PathSpec parameters() {
            return new PathSpec(getPathComponents(), "parameters");
        }

    }

    /**
     * Projection mask for NotificationMessage
     * 
     */
    public static class ProjectionMask
        extends MaskMap
    {


        ProjectionMask() {
            // Sized for the two field entries, at most, that the with-methods can add.
            super(3);
        }

        /**
         * The name of a notification template to use, e.g. INCIDENT_CREATED, INCIDENT_STATUS_UPDATED, CUSTOM.
         * Each sink may support a different set of template types.
         * 
         */
        public NotificationMessage.ProjectionMask withTemplate() {
            // The value 1 marks the field as included in the projection. Calling the method again
            // just rewrites the same entry.
            getDataMap().put("template", 1);
            return this;
        }

        /**
         * Parameters serving as input to the template, validated and substituted based on the selected template.
         * 
         */
        public NotificationMessage.ProjectionMask withParameters() {
            // Includes parameters as a whole map, with no per-key selection.
            getDataMap().put("parameters", 1);
            return this;
        }

    }

}

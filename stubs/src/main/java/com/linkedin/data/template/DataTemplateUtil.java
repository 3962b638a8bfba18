// Stand-in for the Pegasus data runtime's DataTemplateUtil: only what the records call.
package com.linkedin.data.template;

import com.linkedin.data.schema.DataSchema;
import com.linkedin.data.schema.PdlSchemaParser;
import com.linkedin.data.schema.SchemaFormatType;

/** Parses schema texts and turns raw data values into the types the templates expose. */
public final class DataTemplateUtil {

  private DataTemplateUtil() {
  }

  /**
   * Parses a schema text; PDL is the only format. Malformed text throws
   * {@link IllegalArgumentException}.
   */
  public static DataSchema parseSchema(String text, SchemaFormatType format) {
    // The format is ignored here, unlike Pegasus, which also parses PDSC.
    return PdlSchemaParser.parse(text);
  }

  /** Null gives null and a String gives itself; any other value throws. */
  public static String coerceStringOutput(Object raw) {
    return (raw == null) ? null : castOrThrow(raw, String.class);
  }

  /**
   * Null gives null, a symbol of {@code enumClass} gives its constant, and any other symbol gives
   * {@code fallback}.
   */
  public static <E extends Enum<E>> E coerceEnumOutput(Object raw, Class<E> enumClass, E fallback) {
    if (raw == null) {
      return null;
    }
    String symbol = castOrThrow(raw, String.class);
    try {
      return Enum.valueOf(enumClass, symbol);
    } catch (IllegalArgumentException e) {
      return fallback;
    }
  }

  /** Returns {@code raw} as {@code type}, or throws {@link ClassCastException}. */
  public static <T> T castOrThrow(Object raw, Class<T> type) {
    if (!type.isInstance(raw)) {
      throw new ClassCastException("Output " + raw + " has type "
          + (raw == null ? "null" : raw.getClass().getName()) + ", but expected type is "
          + type.getName());
    }
    return type.cast(raw);
  }
}

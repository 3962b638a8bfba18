// Stand-in for the Pegasus data runtime's SchemaFormatType: only what the records call.
package com.linkedin.data.schema;

/** The text formats a schema can be parsed from. */
public enum SchemaFormatType {
  /**
   * Only PDL here; Pegasus also has PDSC.
   */
  PDL
}

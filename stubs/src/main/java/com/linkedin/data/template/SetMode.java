// Stand-in for the Pegasus data runtime's SetMode: only what the records call.
package com.linkedin.data.template;

/** How a setter treats a null value; each record's setters carry out the mode. */
public enum SetMode {
  DISALLOW_NULL,
  REMOVE_OPTIONAL_IF_NULL,
  REMOVE_IF_NULL,
  IGNORE_NULL
}

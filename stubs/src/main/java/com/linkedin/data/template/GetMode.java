// Stand-in for the Pegasus data runtime's GetMode: only what the records call.
package com.linkedin.data.template;

/** How a getter treats a missing field: STRICT throws for a required one, the others give null. */
public enum GetMode {
  STRICT,
  DEFAULT,
  NULL
}

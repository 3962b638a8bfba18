// Stand-in for the Pegasus data runtime's EnumDataSchema: only what the records call.
package com.linkedin.data.schema;

import java.util.List;

/** An enum type, built by the parser: its symbols in declared order. */
public final class EnumDataSchema extends DataSchema {

  private final List<String> _symbols;

  EnumDataSchema(List<String> symbols) {
    _symbols = List.copyOf(symbols);
  }

  public List<String> getSymbols() {
    return _symbols;
  }
}

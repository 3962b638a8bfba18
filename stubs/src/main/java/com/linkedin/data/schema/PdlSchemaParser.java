// Stand-in for the Pegasus data runtime's PDL parser: a small recursive-descent parser for the
// PDL that the records' schema texts use.
package com.linkedin.data.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses one PDL document: an optional {@code namespace}, then one named declaration. Handled:
 * {@code /** *}{@code /} docs and {@code @name=value} annotations (JSON values) before any type,
 * field or symbol; {@code record}, {@code enum}, {@code typeref Name=type}, {@code array[T]},
 * {@code map[K,V]}, {@code optional} fields, primitive and named types, and namespaces scoped as
 * {@code {namespace x ...}}. A comma is whitespace outside JSON values. Malformed text throws
 * {@link IllegalArgumentException}.
 */
public final class PdlSchemaParser {

  private final String _text;
  private int _pos;

  private PdlSchemaParser(String text) {
    _text = text;
  }

  public static DataSchema parse(String text) {
    PdlSchemaParser parser = new PdlSchemaParser(text);
    if (parser.acceptWord("namespace")) {
      parser.readName();
    }
    DataSchema schema = parser.parseDeclaration();
    parser.skipSpace();
    if (parser._pos < text.length()) {
      throw parser.error("end of text after the declaration");
    }
    return schema;
  }

  private DataSchema parseDeclaration() {
    skipDocsAndAnnotations();
    String keyword = readIdentifier();
    switch (keyword) {
      case "record":
        return parseRecord();
      case "enum":
        return parseEnum();
      case "typeref":
        readIdentifier();
        expect('=');
        parseType();
        // A typeref gives a plain DataSchema in this stub, not a typeref schema carrying its name
        // and referenced type as in Pegasus.
        return new DataSchema();
      default:
        _pos -= keyword.length();
        throw error("record, enum or typeref");
    }
  }

  private DataSchema parseType() {
    skipDocsAndAnnotations();
    if (accept('{')) {
      if (!acceptWord("namespace")) {
        throw error("namespace");
      }
      readName();
      DataSchema scoped = parseDeclaration();
      expect('}');
      return scoped;
    }
    String word = readName();
    switch (word) {
      case "record":
      case "enum":
      case "typeref":
        _pos -= word.length();
        return parseDeclaration();
      // Pegasus builds an array schema here, and a map schema for map below; this stub returns a
      // plain DataSchema for both and keeps nothing of the item types.
      case "array":
        expect('[');
        parseType();
        expect(']');
        return new DataSchema();
      case "map":
        expect('[');
        parseType();
        parseType();
        expect(']');
        return new DataSchema();
      // Such a name gives a plain DataSchema with no check that it is defined, while Pegasus
      // resolves named references and fails on one it cannot find.
      default:
        // A primitive type or a reference to a named type.
        return new DataSchema();
    }
  }

  private RecordDataSchema parseRecord() {
    readIdentifier();
    expect('{');
    List<RecordDataSchema.Field> fields = new ArrayList<>();
    while (!accept('}')) {
      skipDocsAndAnnotations();
      String name = readIdentifier();
      expect(':');
      // The optional keyword is read past and not kept, while a Pegasus record field reports
      // whether it is optional.
      acceptWord("optional");
      parseType();
      fields.add(new RecordDataSchema.Field(name));
    }
    return new RecordDataSchema(fields);
  }

  private EnumDataSchema parseEnum() {
    readIdentifier();
    expect('{');
    List<String> symbols = new ArrayList<>();
    while (!accept('}')) {
      skipDocsAndAnnotations();
      symbols.add(readIdentifier());
    }
    return new EnumDataSchema(symbols);
  }

  /**
   * Docs and annotations are dropped here, whereas Pegasus keeps them on the schema and its fields
   * as doc and properties.
   */
  private void skipDocsAndAnnotations() {
    while (true) {
      skipSpace();
      if (_text.startsWith("/**", _pos)) {
        int end = _text.indexOf("*/", _pos + 3);
        if (end < 0) {
          throw error("*/ closing the doc comment");
        }
        _pos = end + 2;
      } else if (accept('@')) {
        readName();
        if (accept('=')) {
          skipJsonValue();
        }
      } else {
        return;
      }
    }
  }

  /** Identifiers joined by dots, such as a namespace or an annotation name. */
  private String readName() {
    StringBuilder name = new StringBuilder(readIdentifier());
    while (_pos + 1 < _text.length() && _text.charAt(_pos) == '.'
        && Character.isJavaIdentifierStart(_text.charAt(_pos + 1))) {
      _pos++;
      name.append('.').append(readIdentifier());
    }
    return name.toString();
  }

  private String readIdentifier() {
    skipSpace();
    int start = _pos;
    if (_pos < _text.length() && Character.isJavaIdentifierStart(_text.charAt(_pos))) {
      _pos++;
      while (_pos < _text.length() && Character.isJavaIdentifierPart(_text.charAt(_pos))) {
        _pos++;
      }
    }
    if (_pos == start) {
      throw error("a name");
    }
    return _text.substring(start, _pos);
  }

  private boolean acceptWord(String word) {
    skipSpace();
    int end = _pos + word.length();
    if (_text.startsWith(word, _pos)
        && (end == _text.length() || !Character.isJavaIdentifierPart(_text.charAt(end)))) {
      _pos = end;
      return true;
    }
    return false;
  }

  private boolean accept(char c) {
    skipSpace();
    return acceptExactly(c);
  }

  private void expect(char c) {
    if (!accept(c)) {
      throw error("'" + c + "'");
    }
  }

  /** Skips whitespace and commas, which PDL treats alike. */
  private void skipSpace() {
    while (_pos < _text.length()
        && (Character.isWhitespace(_text.charAt(_pos)) || _text.charAt(_pos) == ',')) {
      _pos++;
    }
  }

  private void skipJsonValue() {
    skipJsonSpace();
    if (acceptExactly('{')) {
      skipJsonSpace();
      if (!acceptExactly('}')) {
        do {
          skipJsonSpace();
          skipJsonString();
          skipJsonSpace();
          expectExactly(':');
          skipJsonValue();
          skipJsonSpace();
        } while (acceptExactly(','));
        expectExactly('}');
      }
    } else if (acceptExactly('[')) {
      skipJsonSpace();
      if (!acceptExactly(']')) {
        do {
          skipJsonValue();
          skipJsonSpace();
        } while (acceptExactly(','));
        expectExactly(']');
      }
    } else if (_pos < _text.length() && _text.charAt(_pos) == '"') {
      skipJsonString();
    } else {
      int start = _pos;
      while (_pos < _text.length() && "+-.0123456789eEtrufalsn".indexOf(_text.charAt(_pos)) >= 0) {
        _pos++;
      }
      String literal = _text.substring(start, _pos);
      if (!literal.matches("true|false|null|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
        _pos = start;
        throw error("a JSON value");
      }
    }
  }

  private void skipJsonString() {
    expectExactly('"');
    while (_pos < _text.length() && _text.charAt(_pos) != '"') {
      _pos += (_text.charAt(_pos) == '\\') ? 2 : 1;
    }
    expectExactly('"');
  }

  private void skipJsonSpace() {
    while (_pos < _text.length() && Character.isWhitespace(_text.charAt(_pos))) {
      _pos++;
    }
  }

  private boolean acceptExactly(char c) {
    if (_pos < _text.length() && _text.charAt(_pos) == c) {
      _pos++;
      return true;
    }
    return false;
  }

  private void expectExactly(char c) {
    if (!acceptExactly(c)) {
      throw error("'" + c + "'");
    }
  }

  private IllegalArgumentException error(String expected) {
    String found = (_pos < _text.length())
        ? "'" + _text.substring(_pos, Math.min(_text.length(), _pos + 20)) + "'"
        : "the end of the text";
    return new IllegalArgumentException(
        "Malformed PDL at offset " + _pos + ": expected " + expected + ", found " + found);
  }
}

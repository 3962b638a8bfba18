// Stand-in for the Pegasus data runtime's RequiredFieldNotPresentException: only what the records
// call.
package com.linkedin.data.template;

/** Thrown when a required field is read but the record's data does not hold it. */
public class RequiredFieldNotPresentException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public RequiredFieldNotPresentException(String fieldName) {
    super("Field \"" + fieldName + "\" is required but it is not present");
  }
}

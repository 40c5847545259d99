package com.melvatro.fishbit.utils;

import io.realm.RealmObject;

import java.util.Objects;

/**
 * Realm-storable wrapper around a single string, so that lists of strings can be persisted.
 */
public class RealmString extends RealmObject {

  private String stringValue;

  public RealmString() {
  }

  public RealmString(String value) {
    this.stringValue = value;
  }

  public String getStringValue() {
    return stringValue;
  }

  public void setStringValue(String value) {
    this.stringValue = value;
  }

  @Override
  public String toString() {
    return stringValue;
  }

  @Override
  public boolean equals(Object o) {
    // Equality compares string values only, so two instances holding null are equal; hashCode uses
    // the same value, which keeps the two consistent.
    return o instanceof RealmString && Objects.equals(this.toString(), o.toString());
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(this.toString());
  }

}

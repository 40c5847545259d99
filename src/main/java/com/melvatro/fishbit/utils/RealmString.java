package com.melvatro.fishbit.utils;

import io.realm.RealmObject;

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

  /**
   * Equality and hashing both use only the string value, so instances with the same text match in
   * sets and maps.
   */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof RealmString)) {
      return false;
    }
    String value = this.toString();
    String other = o.toString();
    return value == null ? other == null : value.equals(other);
  }

  @Override
  public int hashCode() {
    String value = this.toString();
    return value == null ? 0 : value.hashCode();
  }

}

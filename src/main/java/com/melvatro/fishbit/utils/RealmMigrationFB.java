package com.melvatro.fishbit.utils;

public class RealmMigrationFB {
  /**
   * Realm schema version number, currently 4.
   */
  public final static long SCHEMA_VERSION = 4;
}

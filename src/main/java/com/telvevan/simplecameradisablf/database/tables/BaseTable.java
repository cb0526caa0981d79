/*
 * Holds the shared id column name constant for table classes that extend it.
 */
package com.telvevan.simplecameradisablf.database.tables;

/**
 * This class acts as a base data class for all the database tables.
 */
public class BaseTable {
    public static final String COLUMN_ID = "id";
}

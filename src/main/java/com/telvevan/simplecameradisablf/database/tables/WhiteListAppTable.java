/*
 * Names the white_list_app table and its columns and builds the statement that creates it, which
 * DataBaseHelper runs when the database is first made.
 */
package com.telvevan.simplecameradisablf.database.tables;

public class WhiteListAppTable extends BaseTable {

    public static final String TABLE_NAME = "white_list_app";
    public static final String COL_PACKAGE_NAME = "package_name";
    public static final String COL_APP_NAME = "app_name";
    public static final String COL_SEL = "selection";
    public static final String COL_TIME = "time";

    /**
     * Produces CREATE TABLE IF NOT EXISTS white_list_app (package_name TEXT PRIMARY KEY NOT NULL,
     * app_name TEXT NOT NULL, selection INTEGER NOT NULL, time TEXT). Making package_name the key
     * allows one row per app, and time is the only nullable column.
     */
    public static String createTable() {
        StringBuilder query = new StringBuilder();
        query.append("CREATE TABLE IF NOT EXISTS ");
        query.append(TABLE_NAME);
        query.append(" (");
        query.append(COL_PACKAGE_NAME);
        query.append(" TEXT PRIMARY KEY NOT NULL, ");
        query.append(COL_APP_NAME);
        query.append(" TEXT NOT NULL, ");
        query.append(COL_SEL);
        query.append(" INTEGER NOT NULL, ");
        query.append(COL_TIME);
        query.append(" TEXT)");
        return query.toString();
    }
}

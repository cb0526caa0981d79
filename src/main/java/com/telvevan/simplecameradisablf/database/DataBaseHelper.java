/*
 * Wraps one process-wide SQLiteOpenHelper around the app database and exposes thin insert, update,
 * delete and raw-query helpers over a single writable connection. Callers get the instance through
 * getDataBaseHelper and call open() once to fill the db field; every query method then uses that
 * field. On first creation the framework calls onCreate, which builds the white-list table. The
 * write helpers catch constraint failures and return -1 instead of throwing, while execSQL catches
 * any exception and returns false.
 */
package com.telvevan.simplecameradisablf.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvevan.simplecameradisablf.database.tables.WhiteListAppTable;
import com.telvevan.simplecameradisablf.utils.Logger;

/**
 * This class is responsible for handling the operations to databases for maintaining the data for the application
 * All the database operations should be performed from this class, rather than directly accesing database execution queries from throughout the application.
 * After performing all database operations close the database using the close() method in activity and services
 */
public class DataBaseHelper extends SQLiteOpenHelper{

    private static final String DB_NAME = "simple_camera_disable_db.db";
    private static final int DB_VERSION = 1;
    /**
     * Created lazily and never reset here, so the first context and database name passed in are
     * kept for the life of the process.
     */
    public static DataBaseHelper mInstance = null;

    /*
 * Open DB
 */
    private SQLiteDatabase db;

    /*
     * Private constructor
     */
    private DataBaseHelper(Context context,String dataBaseName){
        // A null factory selects the default cursor factory; onUpgrade runs only once DB_VERSION
        // is raised above the version stored in the file.
        super(context,dataBaseName, null, DB_VERSION);
    }

    public static DataBaseHelper getDataBaseHelper(Context context,String dataBasePath){
        // Any later call, even with a different name, returns the first instance.
        if(mInstance == null){
            mInstance = new DataBaseHelper(context,dataBasePath);
        }
        return mInstance;
    }

    public static DataBaseHelper getDataBaseHelperInstance(){
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The framework calls this only when the database file does not exist yet, during the
        // first getWritableDatabase call in open().
        Logger.e("OnCreate Called....");
        createTables(db);
    }

    /**
     * Close the db connection
     */
    public void close(){
        // Closes the helper's connection; the db field keeps the closed reference, so open() is
        // needed again before further queries.
        super.close();
    }

    public void open(){
        // mInstance and this are the same object, because the private constructor is reached only
        // through the factory methods.
        db = mInstance.getWritableDatabase();
    }

    public boolean isOpen()
    {
        // Requires open() to have run first, since db starts out null.
        return db.isOpen();
    }

    public SQLiteDatabase getDatabaseObject(){
        return db;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static DataBaseHelper getDataBaseHelper(Context context) {
        if(mInstance == null) {
            // Falls back to DB_NAME, the same file name the application class passes.
            return getDataBaseHelper(context, DB_NAME);
        } else {
            return mInstance;
        }
    }

    /**
     * Create All the tables and with database is created
     * @param db
     */
    public void createTables(SQLiteDatabase db){
        // The statement uses CREATE TABLE IF NOT EXISTS, so running it again is harmless.
        execSQL(db,WhiteListAppTable.createTable());
    }

    public boolean execSQL(SQLiteDatabase db,String query){
        // Returns true on success and false after logging any exception, so callers must check the
        // result rather than expect an exception.
        boolean status = true;
        try {
            Logger.e("Create Table:- >" + query);
            db.execSQL(query);
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
            status = false;
        }
        return status;
    }

    public boolean execSQL(String query){
        // Same as the overload above, but runs on the connection stored by open().
        boolean status = true;
        try {
            Logger.e("Create Table:- >" + query);
            db.execSQL(query);
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
            status = false;
        }
        return status;
    }

    public Cursor execRawSQL(String sql) {
        // The caller owns the returned cursor and must close it; no selection arguments are bound,
        // so values must already be inside sql.
        return db.rawQuery(sql, null);
    }

    /**
     * A method to store the data in the respective table
     * @param tableName indicates which table to save the data
     * @param values {@link android.content.ContentValues} to store the data
     * @return long, indicating whether the insert was successful or not.
     */
    public long insertQuery(String tableName, ContentValues values) {
        // Holds the new row id, or -1; inserting a package_name already in white_list_app
        // conflicts with the primary key and gives -1.
        long returnVal;
        try {
            returnVal =  db.insert(tableName, null, values);
        } catch (SQLiteConstraintException e) {
            Logger.e(e.getLocalizedMessage());
            returnVal = -1;
        }
        return returnVal;
    }

    //Updating single record
    public int updateQuery(String tableName,ContentValues values,String condition,String[] args) {
        // Starts at -1 so that a caught constraint failure can be told apart from 0 rows updated.
        int returnVal =-1;
        try {
            returnVal = db.update(tableName, values, condition, args);
        } catch (SQLiteConstraintException e){
            e.printStackTrace();
            Logger.e(e.getLocalizedMessage());
        }
        return returnVal;
    }

    /**
     * A method to delete the data in the respective table
     * @param tableName indicates which table the data need to be deleted
     * @param where the selection criteria to delete the data
     * @param whereArgs the arguments for the selection criteria
     * @return int, indicating whether the query was successful or not.
     */
    public int deleteQuery(String tableName, String where, String[] whereArgs) {
        // Holds the deleted row count, or -1 after a constraint failure; a null where clause
        // deletes every row.
        int returnVal;
        try {
            returnVal = db.delete(tableName, where, whereArgs);
        } catch (SQLiteConstraintException e) {
            Logger.e(e.getLocalizedMessage());
            returnVal = -1;
        }
        return returnVal;
    }
}

/*
 * Serves two SQLite tables, filelist and version, through content URIs under one authority.
 * onCreate opens a single writable database, and every other method reuses it. Each operation
 * first classifies the URI with a shared matcher: code 1 is the whole filelist table, code 2 is
 * one filelist row whose id is the second path segment, and code 3 is the version table. Writes
 * notify observers of the URI they touched, and query cursors register for notifications on their
 * own URI, so they can be refreshed after such changes.
 */
package com.evtanix.android.service;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.FileDbHelper;

public class NFilelistProvider extends ContentProvider {

    /**
     * Base URI for the row URIs that insert builds by appending the new row id.
     */
    public static final Uri FILE_URI = Uri.parse("content://com.evtanix.plat.android.fileN/file");

    /**
     * Matches code 3 in the matcher, which addresses the version table.
     */
    public static final Uri VERSION_URI = Uri.parse("content://com.evtanix.plat.android.fileN/file/version");

    private FileDbHelper dbHelper;

    /**
     * Opened once in onCreate and shared by every CRUD method, so all of them rely on onCreate
     * having succeeded first.
     */
    private SQLiteDatabase database;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The codes registered here drive the switch in each method. Because # accepts only
        // digits, file/version falls to code 3, not code 2.
        URI_MATCHER.addURI("com.evtanix.plat.android.fileN", "file", 1);
        URI_MATCHER.addURI("com.evtanix.plat.android.fileN", "file/#", 2);
        URI_MATCHER.addURI("com.evtanix.plat.android.fileN", "file/version", 3);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new FileDbHelper(getContext());
        database = dbHelper.getWritableDatabase();
        // Returns false to the platform when no database could be opened.
        return database == null ? false : true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                count = database.delete("filelist", selection, selectionArgs);
                break;
            case 2:
                String id = uri.getPathSegments().get(1);
                count =
                        database.delete("filelist", "_id=" + id
                                + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
                break;
            case 3:
                count = database.delete("version", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Observers are notified even when no rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Codes 1 and 3 report a directory type, code 2 a single item, and any other URI throws.
        switch (URI_MATCHER.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.hexin.file";
            case 2:
                return "vnd.android.cursor.item/vnd.hexin.file";
            case 3:
                return "vnd.android.cursor.dir/vnd.hexin.file";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the whole-table URI accepts inserts, so row URIs and the version URI are rejected
        // here.
        if (URI_MATCHER.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues rowValues;
        if (values != null) {
            // Copies the caller's values, and a null argument becomes an empty set.
            rowValues = new ContentValues(values);
        } else {
            rowValues = new ContentValues();
        }

        long rowId = database.insert("filelist", null, rowValues);
        // SQLiteDatabase.insert returns -1 on failure. A positive id such as 12 yields …/file/12,
        // which is announced to observers and returned.
        if (rowId > 0) {
            Uri containerUri = ContentUris.withAppendedId(FILE_URI, rowId);
            getContext().getContentResolver().notifyChange(containerUri, null);
            return containerUri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case 1:
                queryBuilder.setTables("filelist");
                break;
            case 2:
                queryBuilder.setTables("filelist");
                // The row id becomes a WHERE term, which the builder combines with the caller's
                // selection.
                queryBuilder.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case 3:
                queryBuilder.setTables("version");
                break;
        }

        String orderBy;
        // Rows are sorted by _id when no sort order is given.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "_id";
        } else {
            orderBy = sortOrder;
        }

        Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, orderBy);
        // Registers the cursor on the requested URI, so the notifyChange calls in insert, update
        // and delete can prompt observers to requery.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                count = database.update("filelist", values, selection, selectionArgs);
                break;
            case 2:
                // Same pattern as delete: the id segment restricts the update, and any selection
                // is ANDed in parentheses.
                String id = uri.getPathSegments().get(1);
                count =
                        database.update("filelist", values, "_id=" + id
                                + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
                break;
            case 3:
                count = database.update("version", values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}

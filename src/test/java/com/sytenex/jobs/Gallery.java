/*
 * Answers every image query, whatever its URI, projection, selection or sort order, with a new
 * one-row cursor whose only column, MediaStore's DATA, holds the path of a JPEG in the JVM's
 * temporary directory; inserts return null and deletes and updates report zero rows.
 */
package com.sytenex.jobs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** The device's gallery, holding one photo. */
public class Gallery extends ContentProvider {
    /**
     * Only the path is built here; nothing in this class creates or fills the file.
     */
    static final File PHOTO = new File(System.getProperty("java.io.tmpdir"), "gallery-photo.jpg");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{PHOTO.getPath()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Resolves a Uri to a file path. A file Uri returns its path directly, and any other Uri is
 * queried through the content resolver for the media store DATA column.
 */
package com.zenlarex.weview.crop;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a picked image: a file Uri's own path, or the path the media store keeps for a
 * content Uri; null when the provider tells none.
 */
public class FilePathUtils {

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Only the first row's first column is read, and that column is DATA because it is the
            // only one projected.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return from inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

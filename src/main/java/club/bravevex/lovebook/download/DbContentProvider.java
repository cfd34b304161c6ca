/*
 * Provider whose data operations do nothing: query, getType and insert return null, and delete and
 * update report zero rows. Its part is to hold an authority, and getUri builds a uri under that
 * authority.
 */
package club.bravevex.lovebook.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class DbContentProvider extends ContentProvider {


    private static final String AUTHORITY = "com.ajds.db";
    private static final String SCHEME = "content";

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded, as there is nothing to set up.
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    //uri标识
    public static Uri getUri() {
        Uri.Builder builder = new Uri.Builder();
        builder.authority(AUTHORITY).path(File.separator + "download");
        builder.scheme(SCHEME);
        return builder.build();
    }
}

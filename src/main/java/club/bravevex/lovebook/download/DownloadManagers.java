/*
 * Stores download records in a local SQLite table and answers lookups by user, url, book id and
 * status. Every public method reaches the database through db(), which lazily opens one shared
 * helper on the application context. Reads go through query(), which turns each cursor row into a
 * DownloadObj, ordered oldest date first. Writes match a row by the pair of user id and mp3 url,
 * and then call notifyChange so that content observers can reload.
 */
package club.bravevex.lovebook.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.utils.md5.MD5;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录的存储: one SQLite row per user and mp3 url, with the columns that DownloadObj builds
 * and parses. Every write is announced on DbContentProvider.getUri(): a changed or deleted row as
 * "&lt;uri&gt;/ajds/&lt;MD5.encode(mp3Url)&gt;", the removal of all of a user's rows as the bare uri, which is
 * what the DbContentObserver users split on.
 */
public class DownloadManagers {

    private static final String TABLE = "download";
    /**
     * Created lazily by getInstance; the public constructor can still make other instances, and
     * all of them share the same static helper.
     */
    private static DownloadManagers instance;
    /**
     * One helper per process, created on the first db() call while the class lock is held.
     */
    private static DbHelper helper;

    public DownloadManagers() {
    }

    /**
     * Synchronized so that two threads cannot both see null and each create an instance.
     */
    public static synchronized DownloadManagers getInstance() {
        if (instance == null) {
            instance = new DownloadManagers();
        }
        return instance;
    }

    /**
     * Called on every access; SQLiteOpenHelper keeps the opened database and hands back the same
     * one, running onCreate on the first open.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new DbHelper(App.getInstance().getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    /**
     * Returns the earliest-dated matching record, or null when the user has none for that url.
     */
    public DownloadObj get(String userId, String mp3Url) {
        List<DownloadObj> list = query(DownloadObj.USERID + "=? AND " + DownloadObj.MP3URL + "=?",
                new String[]{userId, mp3Url});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The first record of the user for that book.
     */
    /**
     * The records of all users for that url.
     */
    public List<DownloadObj> get(String mp3Url) {
        return query(DownloadObj.MP3URL + "=?", new String[]{mp3Url});
    }

    /**
     * Same lookup keyed by book id; if the user has several rows for the book, the one with the
     * oldest date is returned.
     */
    public DownloadObj getWithId(String userId, String bookId) {
        List<DownloadObj> list = query(DownloadObj.USERID + "=? AND " + DownloadObj.BOOKID + "=?",
                new String[]{userId, bookId});
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DownloadObj> getAll() {
        // A null selection with null arguments makes the query return every row.
        return query(null, null);
    }

    public List<DownloadObj> getAll(String userId) {
        return query(DownloadObj.USERID + "=?", new String[]{userId});
    }

    public List<DownloadObj> getFinished() {
        // FINISH is bound as a string, and the INTEGER affinity of the column makes SQLite compare
        // it as a number.
        return query(DownloadObj.STATUS + "=?", new String[]{String.valueOf(DownloadObj.FINISH)});
    }

    public List<DownloadObj> getFinished(String userId) {
        return query(DownloadObj.USERID + "=? AND " + DownloadObj.STATUS + "=?",
                new String[]{userId, String.valueOf(DownloadObj.FINISH)});
    }

    /**
     * Every record not finished yet, of all users.
     */
    public List<DownloadObj> getDownloading() {
        return query(DownloadObj.STATUS + "<>?", new String[]{String.valueOf(DownloadObj.FINISH)});
    }

    /**
     * Rows with a NULL status match neither this query nor getFinished, because NULL <> ? is never
     * true.
     */
    public List<DownloadObj> getDownloading(String userId) {
        return query(DownloadObj.USERID + "=? AND " + DownloadObj.STATUS + "<>?",
                new String[]{userId, String.valueOf(DownloadObj.FINISH)});
    }

    /**
     * Writes the whole record, inserting it when the user has none for its url yet.
     */
    public void updateOrInsert(DownloadObj obj) {
        // The full column set is built once, so the update and a fallback insert write the same
        // values.
        ContentValues values = DownloadObj.buildContentValues(obj);
        int rows = db().update(TABLE, values, DownloadObj.USERID + "=? AND " + DownloadObj.MP3URL + "=?",
                new String[]{obj.userId, obj.mp3Url});
        // Zero updated rows means the user has no record for this url, so it is inserted. The new
        // row id becomes obj.tag, which is left unchanged when insert returns -1.
        if (rows == 0) {
            long id = db().insert(TABLE, null, values);
            if (id != -1) obj.tag = String.valueOf(id);
        }
        // Observers are notified after either branch, including when the insert failed.
        notifyChange(obj.mp3Url);
    }

    /**
     * Writes progress, status and date only.
     */
    public void update(DownloadObj obj) {
        // Only the progress, status and date columns are replaced; when no row matches, nothing is
        // written, but observers are still notified.
        db().update(TABLE, DownloadObj.buildUpdateContentValues(obj),
                DownloadObj.USERID + "=? AND " + DownloadObj.MP3URL + "=?", new String[]{obj.userId, obj.mp3Url});
        notifyChange(obj.mp3Url);
    }

    /**
     * @return whether a record was removed
     */
    public boolean delete(String mp3Url, String userId) {
        int rows = db().delete(TABLE, DownloadObj.USERID + "=? AND " + DownloadObj.MP3URL + "=?",
                new String[]{userId, mp3Url});
        // Notifies only when at least one row was actually removed.
        if (rows > 0) notifyChange(mp3Url);
        return rows > 0;
    }

    /**
     * Removes all records of the user.
     *
     * @return whether any record was removed
     */
    public boolean delete(String userId) {
        int rows = db().delete(TABLE, DownloadObj.USERID + "=?", new String[]{userId});
        // A null url makes notifyChange use the bare provider uri, since no single url names this
        // change.
        if (rows > 0) notifyChange(null);
        return rows > 0;
    }

    private List<DownloadObj> query(String selection, String[] args) {
        List<DownloadObj> list = new ArrayList<>();
        // A null column list selects every column; sorting by date ascending is why the
        // single-record getters return the oldest match.
        Cursor cursor = db().query(TABLE, null, selection, args, null, null, DownloadObj.DATE + " ASC");
        // The finally block closes the cursor even when parsing a row throws.
        try {
            while (cursor.moveToNext()) {
                list.add(DownloadObj.parseCursorToBean(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void notifyChange(String mp3Url) {
        Uri uri = DbContentProvider.getUri();
        if (mp3Url != null) {
            // For url u, the uri becomes the provider uri, the split marker and MD5.encode(u)
            // joined into one string; observers match the trailing hash, not the raw url.
            uri = Uri.parse(uri.toString() + DbContentObserver.URISPLITECHAR + MD5.encode(mp3Url));
        }
        // No originating observer is passed, so every registered observer of the uri is told.
        App.getInstance().getContentResolver().notifyChange(uri, null);
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // File download.db at schema version 1; the helper calls onUpgrade only when this
            // number rises.
            super(context, "download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs on the first open only. Column names come from DownloadObj, so the value
            // builders and the cursor parser use the same names. TAG is the autoincrement key that
            // updateOrInsert copies back into obj.tag.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + DownloadObj.TAG + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DownloadObj.USERID + " TEXT, "
                    + DownloadObj.BOOKID + " TEXT, "
                    + DownloadObj.MP3URL + " TEXT, "
                    + DownloadObj.FILE_PATH + " TEXT, "
                    + DownloadObj.FILE_NAME + " TEXT, "
                    + DownloadObj.FRACTION + " REAL, "
                    + DownloadObj.TOTAL_SIZE + " INTEGER, "
                    + DownloadObj.CURRENT_SIZE + " INTEGER, "
                    + DownloadObj.STATUS + " INTEGER, "
                    + DownloadObj.DATE + " INTEGER, "
                    + DownloadObj.EXTRA1 + " BLOB, "
                    + DownloadObj.EXTRA2 + " BLOB, "
                    + DownloadObj.EXTRA3 + " BLOB, "
                    + DownloadObj.BEANINFO + " BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

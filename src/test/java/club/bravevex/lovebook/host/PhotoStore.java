/*
 * Serves a list of picture files, kept in memory, as a content provider. add decodes each file and
 * stores one row laid out as COLUMNS, newest first. Both query overloads end in the string one,
 * which filters by path, media type and folder, pages by limit and offset, and copies the asked
 * columns. getType and openFile read the first row of a one-column query on a single-photo uri.
 */
package club.bravevex.lovebook.host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The device's photo store (MediaStore, authority "media"), which Robolectric lacks: the photos the host was given,
 * newest first, one "Camera" folder, with the columns that pickers read (PictureSelector 2.7.3 asks for media type,
 * folder and a page by limit and offset) and each photo's content.
 */
public class PhotoStore extends ContentProvider {
    /**
     * The layout of every row: query finds a column's value at its index here, so add must write
     * values in this order.
     */
    private static final List<String> COLUMNS = Arrays.asList("_id", "_data", "mime_type", "width", "height", "duration",
            "_size", "bucket_id", "bucket_display_name", "_display_name", "date_added", "orientation", "media_type");
    /**
     * Every row's folder id, the hash of that path string; a bucket_id selection matches only if
     * its arguments hold this value as text.
     */
    private static final long BUCKET = "/storage/emulated/0/dcim/camera".hashCode();
    private final List<Object[]> rows = new ArrayList<>();

    /** A photo taken or saved on the device: it enters the store. */
    public void add(File f) throws IOException {
        // ImageIO.read returns null for a file it can't decode.
        BufferedImage img = ImageIO.read(f);
        if (img == null) throw new IOException("not a picture: " + f);
        String mime = URLConnection.guessContentTypeFromName(f.getName());
        // Inserting at 0 keeps newest first, and the id is the earlier count plus one, so the
        // first photo added gets 1 and the third gets 3. The date is in seconds: a lastModified of
        // 5,500 ms stores 5.
        rows.add(0, new Object[]{rows.size() + 1L, f.getAbsolutePath(), mime == null ? "image/jpeg" : mime, img.getWidth(),
                img.getHeight(), 0L, f.length(), BUCKET, "Camera", f.getName(), f.lastModified() / 1000, 0, 1});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        Bundle a = args == null ? Bundle.EMPTY : args;
        // The limit argument is passed as the order string, where the string overload looks for
        // the page "N offset M".
        return query(uri, projection, a.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), a.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    /** The rows that the uri (a folder, or one photo by id) and the selection's media type and folder ask for. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] cols = projection == null ? COLUMNS.toArray(new String[0]) : projection;
        MatrixCursor c = new MatrixCursor(cols);
        List<String> given = args == null ? new ArrayList<>() : Arrays.asList(args);
        // Both flags hold for the whole query, so either all rows pass them or none do.
        boolean images = !uri.getPath().contains("/video/") && !uri.getPath().contains("/audio/")
                && (selection == null || !selection.contains("media_type") || given.contains("1"));
        boolean inBucket = selection == null || !selection.contains("bucket_id=?") || given.contains(String.valueOf(BUCKET));
        // Text such as "_id DESC limit 20 offset 40" gives limit 20 and offset 40; no match means
        // no limit and offset 0.
        Matcher page = Pattern.compile("(\\d+) offset (\\d+)").matcher(order == null ? "" : order);
        int limit = page.find() ? Integer.parseInt(page.group(1)) : Integer.MAX_VALUE;
        int offset = limit == Integer.MAX_VALUE ? 0 : Integer.parseInt(page.group(2));
        for (Object[] row : rows) {
            // A single-photo uri such as .../media/3 lets only the row with id 3 through.
            if (!images || !inBucket || isPhoto(uri) && !uri.getLastPathSegment().equals(row[0].toString())) continue;
            // With limit 2, offset 1 and four matching rows, the first is skipped, the second and
            // third are added, and the fourth finds limit 0 and ends the loop.
            if (offset-- > 0) continue;
            if (limit-- <= 0) break;
            Object[] out = new Object[cols.length];
            // A projected column this store lacks comes back as null.
            for (int i = 0; i < cols.length; i++) out[i] = COLUMNS.contains(cols[i]) ? row[COLUMNS.indexOf(cols[i])] : null;
            c.addRow(out);
        }
        return c;
    }

    private static boolean isPhoto(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            // Folder uris and unknown ids give null.
            return isPhoto(uri) && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            // The file opens read-only whatever mode is asked; a folder uri or an unknown id is
            // not found.
            if (!isPhoto(uri) || !c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

/*
 * Answers every media query by scanning external storage for jpg and png files. The files are
 * ordered by modification time, then by path, and a cursor row is built holding just the columns
 * asked for. picture() writes the files and gives each one a time ten seconds after the last
 * through a shared static clock, so write order is date order. Ids are a file's place in that
 * order plus one. The other provider operations do nothing.
 */
package wll.imgselector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the phone's media store (authority "media"): every picture file under the
 * external storage dir is an image row; its folder is the bucket, the file's time its date_added.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * In seconds; it rises by 10 for each picture and is never reset by this class.
     */
    private static long clock = 1_600_000_000L;

    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    /** Writes a w x h JPEG, left half `left`, right half `right`, in folder dir of the storage. */
    public static File picture(String dir, String name, int w, int h, int left, int right) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The whole picture is filled with the right colour first. Clipping then limits the second
        // fill to columns below w / 2, so 300 wide gives 150 columns of the left colour.
        c.drawColor(right);
        c.clipRect(0, 0, w / 2, h);
        c.drawColor(left);
        File f = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        // The mkdirs result is ignored because the folder may already exist.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Advances the clock before use and converts seconds to milliseconds, so the first picture
        // gets 1_600_000_010 seconds.
        f.setLastModified((clock += 10) * 1000);
        return f;
    }

    public static File picture(String dir, String name) throws IOException {
        return picture(dir, name, 60, 40, Color.RED, Color.BLUE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        // Ties on time are broken by path, so the order and the ids stay stable.
        files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getPath));
        MatrixCursor cursor = new MatrixCursor(projection);
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            String bucket = f.getParentFile().getName();
            // Any selection is taken to mean bucket name equals args[0]; its text is not parsed.
            // Ids come from the unfiltered position, so a file keeps its id whether or not a
            // filter is applied.
            if (selection != null && !bucket.equals(args[0])) continue;
            Object[] row = new Object[projection.length];
            for (int k = 0; k < projection.length; k++) {
                switch (projection[k]) {
                    // For example, four files give ids 1 to 4, oldest first.
                    case "_id": row[k] = i + 1; break;
                    case "_data": row[k] = f.getPath(); break;
                    case "mime_type": row[k] = f.getName().endsWith(".png") ? "image/png" : "image/jpeg"; break;
                    // Hashes the folder's full path, so folders with the same name in different
                    // places get different bucket ids.
                    case "bucket_id": row[k] = f.getParent().hashCode(); break;
                    case "bucket_display_name": row[k] = bucket; break;
                    // Converted back to seconds.
                    case "date_added": row[k] = f.lastModified() / 1000; break;
                }
            }
            rows.add(row);
        }
        // Only a sort ending in DESC reverses the rows; any other sort leaves them oldest first.
        if (sort != null && sort.endsWith("DESC")) Collections.reverse(rows);
        for (Object[] row : rows) cursor.addRow(row);
        return cursor;
    }

    private static void collect(File dir, List<File> into) {
        File[] children = dir.listFiles();
        // listFiles returns null for a folder that is missing or unreadable, such as storage with
        // no pictures yet.
        if (children == null) return;
        for (File f : children) {
            if (f.isDirectory()) collect(f, into);
            else if (f.getName().matches(".*\\.(jpg|png)")) into.add(f);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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

package cn.ixrario.com.youle.widget.selectphoto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's media store for the picker's tests (Robolectric has none): images and videos in an
 * in-memory database, queried with the loaders' own selection and order.
 */
public class TestMediaStore extends ContentProvider {

    /**
     * Created in onCreate, which Robolectric runs when it sets the provider up, so each new
     * provider starts empty.
     */
    private SQLiteDatabase db;

    /** Registers the store under the authority "media"; rows are added with {@link #image} and {@link #video}. */
    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * bucket_id and bucket_display_name give the directory a photo is listed under, and date_added
     * gives the order the picker's tests rely on.
     */
    public static void image(int id, String path, String bucketId, String bucket, String mime, long added) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_data", path);
        row.put("bucket_id", bucketId);
        row.put("bucket_display_name", bucket);
        row.put("mime_type", mime);
        row.put("date_added", added);
        // The resolver sends the insert to this provider by its authority; the URI selects the
        // images table.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * Videos carry only id, path, duration and date_added, because their table has no bucket or
     * mime columns.
     */
    public static void video(int id, String path, long duration, long added) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_data", path);
        row.put("duration", duration);
        row.put("date_added", added);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // There is no key or constraint, so a repeated id gives a second row.
        db.execSQL("create table images (_id integer, _data text, bucket_id text, bucket_display_name text, mime_type text, date_added integer)");
        db.execSQL("create table video (_id integer, _data text, duration integer, date_added integer)");
        return true;
    }

    private static String table(Uri uri) {
        // For the images URI the path segments are external, images and media, so index 1 gives
        // images; the video URI gives video.
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // groupBy and having are always null here.
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        db.insert(table(uri), null, values);
        // The new row id is not returned; callers get back the URI they passed in.
        return uri;
    }

    @Override
    public String getType(Uri uri) {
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

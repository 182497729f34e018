// Stand-in (stubs/utilcode) for AndroidUtilCode's CacheDiskUtils.
package com.blankj.utilcode.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A named cache on disk: the folder of that name in the app's cache dir, one file a key and type
 * ("string_", "json_" or "serial_" + the key, URL-encoded), so values last between starts.
 */
public final class CacheDiskUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, CacheDiskUtils> INSTANCES = new HashMap<>();

    private final File dir;

    private CacheDiskUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheDiskUtils getInstance(String cacheName) {
        File dir = new File(Utils.getApp().getCacheDir(), cacheName);
        CacheDiskUtils cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new CacheDiskUtils(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** Keeps the value under key; null removes it. */
    public void put(String key, String value) {
        write("string_", key, value == null ? null : value.getBytes(UTF8));
    }

    public void put(String key, JSONObject value) {
        write("json_", key, value == null ? null : value.toString().getBytes(UTF8));
    }

    public void put(String key, Serializable value) {
        if (value == null) {
            write("serial_", key, null);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("not serializable: " + key, e);
        }
        write("serial_", key, bytes.toByteArray());
    }

    /** The kept value; null if there is none. */
    public String getString(String key) {
        byte[] bytes = read("string_", key);
        return bytes == null ? null : new String(bytes, UTF8);
    }

    public JSONObject getJSONObject(String key) {
        byte[] bytes = read("json_", key);
        try {
            return bytes == null ? null : new JSONObject(new String(bytes, UTF8));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The kept object, or defaultValue if there is none or it can no longer be read. */
    public Object getSerializable(String key, Object defaultValue) {
        byte[] bytes = read("serial_", key);
        if (bytes == null) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return defaultValue;
        }
    }

    /** Removes the key's values of every type. */
    public synchronized boolean remove(String key) {
        boolean removed = false;
        for (String type : new String[]{"string_", "json_", "serial_"}) {
            removed |= file(type, key).delete();
        }
        return removed;
    }

    private File file(String type, String key) {
        try {
            return new File(dir, type + URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Nothing is ever evicted here: there is no size or count limit and no expiry, so files stay
     * until removed. AndroidUtilCode's CacheDiskUtils limits both size and count and drops entries
     * whose save time has passed.
     */
    private synchronized void write(String type, String key, byte[] bytes) {
        File file = file(type, key);
        if (bytes == null) {
            file.delete();
            return;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot make " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private synchronized byte[] read(String type, String key) {
        File file = file(type, key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}

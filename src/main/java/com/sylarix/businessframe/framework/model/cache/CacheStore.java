/*
 * Process-wide key-value cache with an in-memory map backed by one file per key under the app
 * cache directory. put always updates memory and writes the value with Java serialization when it
 * is Serializable, otherwise deleting any older file; getObject answers from memory first and on a
 * miss reads and keeps the file's value. File names are the hex SHA-256 of the key, so every key
 * maps to a fixed-length name of hex digits. Both put and getObject are synchronized on the
 * instance, so their memory and file steps do not interleave.
 */
package com.sylarix.businessframe.framework.model.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 键值缓存：保存在内存中，可序列化的值同时写入应用缓存目录，进程重启后还能读到
 */
public class CacheStore {

    private static CacheStore instance;
    private final File dir;
    private final Map<String, Object> memory = new HashMap<>();

    private CacheStore(Context context) {
        dir = new File(context.getCacheDir(), "CacheStore");
        dir.mkdirs();
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no Activity.
            instance = new CacheStore(context.getApplicationContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String getString(String key) {
        Object value = getObject(key);
        // A value of another type under the key reads as null here.
        return value instanceof String ? (String) value : null;
    }

    public synchronized void put(String key, Object value) {
        memory.put(key, value);
        File file = fileOf(key);
        // A non-serializable value lives only in memory; deleting the file keeps a later process
        // from reading an older serialized value for the key.
        if (!(value instanceof Serializable)) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write, such as a field that is not serializable, removes the partial file
            // so it is not read back.
            file.delete();
        }
    }

    /**
     * 没有缓存时返回null
     */
    public synchronized Object getObject(String key) {
        // containsKey rather than a null check, so a key put with null returns null without
        // touching the disk.
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (Exception e) {
            // Unreadable or incompatible file data counts as a miss; the file stays in place.
            return null;
        }
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 and dropping the first character pads each byte to two hex digits:
                // 0x0a becomes 10a, then 0a.
                name.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Loads the system build.prop file from the Android root directory into a Properties table once
 * and answers lookups against it. getInstance creates the single instance lazily under a lock on
 * the class. If reading fails, the stack trace is printed and null is returned, and the next call
 * tries the file again, so callers must check for null. The other methods forward straight to the
 * loaded table.
 */
package com.sylarix.androidframe.common.device;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Access to the properties in the system's build.prop file.
 * The instance is obtained via {@link #getInstance()}, which returns null if the file could not be loaded.
 */
public class BuildProperties {

    private static BuildProperties instance;
    private final Properties properties;

    public static BuildProperties getInstance() {
        if (instance == null) {
            synchronized (BuildProperties.class) {
                // Checked again inside the lock so that two threads which both saw null do not
                // each read the file.
                if (instance == null) {
                    try {
                        instance = new BuildProperties();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Initializes a {@link Properties} instance with the build properties
     */
    private BuildProperties() throws IOException {
        properties = new Properties();
        final FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            // Closed in finally so the stream is released even when load throws; the IOException
            // still reaches getInstance.
            in.close();
        }
    }

    public boolean hasKey(final Object key) {
        return properties.containsKey(key);
    }

    public boolean hasValue(final Object value) {
        return properties.containsValue(value);
    }

    public Set<Map.Entry<Object, Object>> getEntries() {
        return properties.entrySet();
    }

    public String getProperty(final String name) {
        return properties.getProperty(name);
    }

    public String getPropertyOrDefault(final String name, final String defaultValue) {
        // Returns defaultValue when the key is absent; MiuiUtils passes null here, so a missing
        // key reads as null.
        return properties.getProperty(name, defaultValue);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Enumeration<Object> getKeys() {
        return properties.keys();
    }

    public Set<Object> getKeySet() {
        return properties.keySet();
    }

    public int size() {
        return properties.size();
    }

    public Collection<Object> getValues() {
        return properties.values();
    }

}

/*
 * Loads giraffe.properties from the class path once, on the first getInstance, and serves its
 * values by key. getInstance is synchronized, so concurrent first calls build only one instance.
 */
package com.talveren.giraffe.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings read once from giraffe.properties on the class path: the Facebook application id and
 * the initial properties.
 */
public class Configuration {
    private static Configuration instance;
    private final Properties properties = new Properties();

    private Configuration() {
        try (InputStream in = Configuration.class.getResourceAsStream("/giraffe.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A read error escapes getInstance as IllegalStateException and leaves instance null,
            // so the next call tries to load again.
            throw new IllegalStateException("Cannot read giraffe.properties", e);
        }
    }

    public static synchronized Configuration getInstance() {
        if (instance == null) {
            instance = new Configuration();
        }
        return instance;
    }

    public String getFacebookApplicationId() {
        // Null when the file has no facebook.applicationId entry.
        return properties.getProperty("facebook.applicationId");
    }

    /** Null when the file does not set it. */
    public String getInitialProperty(String key) {
        return properties.getProperty(key);
    }
}

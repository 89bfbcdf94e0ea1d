/*
 * Singleton that answers whether a list type is one of three fixed names; matching is exact and
 * case sensitive, and an unknown name or null gives false.
 */
package com.quadarix.util;

import java.util.Arrays;
import java.util.List;

/**
 * The lists whose last played item AppPreferences keeps in memory (putExtra / getExtraInfo).
 */
public class CollectTypeRegistry {
    private static CollectTypeRegistry instance;
    private final List types = Arrays.asList(new String[] { "short_collect_list", "hot_vertical_list", "pk" });

    public static synchronized CollectTypeRegistry getInstance() {
        if (instance == null) {
            instance = new CollectTypeRegistry();
        }
        return instance;
    }

    public boolean isSupported(String type) {
        return this.types.contains(type);
    }
}

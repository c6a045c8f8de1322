/*
 * Wraps one SharedPreferences file behind typed read and write methods, with fixed defaults for
 * missing keys. The instance and its preferences are both static, so whichever with() call builds
 * an instance decides the file that every later caller reads and writes. Doubles are kept as the
 * raw bits of a long, and ordered string sets are spread over a length key plus one indexed key
 * per item, which remove() also cleans up. Each write applies its own edit asynchronously.
 */
package com.zentatra.examedu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.LinkedHashSet;
import java.util.Set;

public class Prefs {
    private static Prefs prefsInstance;
    /**
     * Static, so building any new Prefs switches the file used by every instance already handed
     * out.
     */
    private static SharedPreferences sharedPreferences;

    //data types
    private final static String LENGTH = "_length";
    private static final boolean DEFAULT_BOOLEAN_VALUE = false;
    private static final long DEFAULT_LONG_VALUE = -1;
    private static final int DEFAULT_INT_VALUE = -1;
    private static final float DEFAULT_FLOAT_VALUE = -1;
    private static final double DEFAULT_DOUBLE_VALUE = -1;

    private static final String DEFAULT_STRING_VALUE = "";

    private Prefs (Context context) {
        // A package name p gives the file "p_preferences", the same name PreferenceManager uses
        // for its default file, so both see the same values.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private Prefs (Context context, String preferencesName) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * public String read(String key)
     * public int readInt(String key)
     * public double readDouble(String key)
     * public float readFloat(String key)
     * public long readLong(String key)
     * public boolean readBoolean(String key)
     */

    public static Prefs with(Context context) {
        // Reuses any existing instance, even one built for a different file by the named overload.
        if (prefsInstance == null) {
            prefsInstance = new Prefs(context);
        }
        return prefsInstance;
    }

    public static Prefs with(Context context, boolean newInstace) {
        // With false this only returns the current instance, so an earlier call must already have
        // created one.
        if (newInstace) {
            prefsInstance = new Prefs(context);
        }
        return prefsInstance;
    }

    public static Prefs with(Context context, String preferencesName) {
        if (prefsInstance == null) {
            prefsInstance = new Prefs(context, preferencesName);
        }
        return prefsInstance;
    }

    public static Prefs with(Context context, String preferencesName, boolean newInstace) {
        if (newInstace) {
            prefsInstance = new Prefs(context, preferencesName);
        }
        return prefsInstance;
    }

    /*      FOR STRING type         */

    public String read(String key) {
        return sharedPreferences.getString(key, DEFAULT_STRING_VALUE);
    }

    public String read(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void write(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /*      FOR INT type         */

    public int readInt(String key) {
        return sharedPreferences.getInt(key, DEFAULT_INT_VALUE);
    }

    public int readInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void writeInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /*      FOR DOUBLE type         */

    public double readDouble(final String key) {
        // The contains check is needed because readLong's fallback of -1 has every bit set and
        // would decode to NaN instead of the intended default.
        if (!contains(key)) {
            return DEFAULT_DOUBLE_VALUE;
        }
        return Double.longBitsToDouble(readLong(key));
    }

    public double readDouble(final String key, final double defaultValue) {
        if (!contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(readLong(key));
    }

    public void writeDouble(final String key, final double value) {
        // Stored as the raw IEEE 754 bits, so 1.0 is saved as the long 4607182418800017408 and
        // comes back exactly; readLong on the same key returns those bits.
        writeLong(key, Double.doubleToRawLongBits(value));
    }

    /*      FOR FLOAT type         */

    public float readFloat(String key) {
        return sharedPreferences.getFloat(key, DEFAULT_FLOAT_VALUE);
    }

    public float readFloat(String key, float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public void writeFloat(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    /*      FOR LONG type         */

    public long readLong(String key) {
        return sharedPreferences.getLong(key, DEFAULT_LONG_VALUE);
    }

    public long readLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public void writeLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /*      FOR BOOLEAN type         */

    public boolean readBoolean(String key) {
        return sharedPreferences.getBoolean(key, DEFAULT_BOOLEAN_VALUE);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void writeBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /*      FOR Set<String> type         */
    public void putStringSet(final String key, final Set<String> stringSet) {
        // On API 11 and later the native string set is used; it keeps no order, and callers must
        // not modify the set it returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sharedPreferences.edit().putStringSet(key, stringSet).apply();
        } else {
            putOrderedStringSet(key, stringSet);
        }
    }
    /*      FOR Set<String> type         */
    public void putOrderedStringSet(final String key, final Set<String> stringSet) {
        int index = 0;
        int previousStringSetLength = 0;
        // The old count is read first so that items beyond the new size can be deleted afterwards.
        if (sharedPreferences.contains(key + LENGTH)) {
            previousStringSetLength = readInt(key + LENGTH);
        }
        writeInt(key + LENGTH, stringSet.size());
        // Indexes follow the set's iteration order, so a LinkedHashSet keeps the order the caller
        // chose.
        for (String value : stringSet) {
            write(key + "[" + index + "]", value);
            index++;
        }
        // Example: a stored set of 3 replaced by one of 2 writes a length of 2 and items [0] and
        // [1], then removes the stale [2].
        for (; index < previousStringSetLength; index++) {
            remove(key + "[" + index + "]");
        }
    }
    /*      FOR Set<String> type         */
    public Set<String> getStringSet(final String key, final Set<String> defaultStringSet) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return sharedPreferences.getStringSet(key, defaultStringSet);
        } else {
            return getOrderedStringSet(key, defaultStringSet);
        }
    }
    /*      FOR Set<String> type         */
    public Set<String> getOrderedStringSet(final String key, Set<String> defaultStringSet) {
        if (contains(key + LENGTH)) {
            // The caller's default is replaced as soon as the length key exists, so a stored
            // negative length yields an empty set, not the default.
            defaultStringSet = new LinkedHashSet<>();
            final int stringSetLength = readInt(key + LENGTH);
            if (stringSetLength >= 0) {
                // Locate the values
                for (int i = 0; i < stringSetLength; i++) {
                    // A missing item reads as the default string value and equal values merge into
                    // one entry, so the result can hold fewer items than the stored length.
                    defaultStringSet.add(read(key + "[" + i + "]"));
                }
            }
        }
        return defaultStringSet;
    }

    /*      FOR ALL data type         */

    public void remove(String key) {
        // When the key names an ordered set, its length key and each indexed item are cleared
        // first, then the plain key is removed, so one call covers every stored type.
        if (contains(key + LENGTH)) {
            // Remove LinkedHashSet
            // First get the set size
            final int stringSetLength = readInt(key + LENGTH);
            if (stringSetLength >= 0) {
                // This is a LinkedHashSet, so remove all the values
                sharedPreferences.edit().remove(key + LENGTH).apply();
                for (int i = 0; i < stringSetLength; i++) {
                    sharedPreferences.edit().remove(key + "[" + i + "]").apply();
                }
            }
        }
        sharedPreferences.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public void clear() {
        // Removes every key in the file, including those written by other code that uses the same
        // file name.
        sharedPreferences.edit().clear().apply();
    }

}

/*
 * Declares static native methods implemented in the fGod library; the Java side holds no state and
 * passes its arguments straight through.
 */
package com.ralnerex.acd;

import android.content.Context;

public class FooA {

    // Loads the 'fGod' native library.
    static {
        // Runs once at class initialization; if the library can't be loaded, an
        // UnsatisfiedLinkError is thrown and the class fails to initialize.
        System.loadLibrary("fGod");
    }

    public static native String s(Context context);
    public static native String ab(String appkey, Context context);
    public static native String a(String tag);
    public static native String ae(byte[] data);
    public static native byte[] aed(String encodeData);
    public static native byte[] b(byte[] data);
    public static native byte[] b2(byte[] data);
}

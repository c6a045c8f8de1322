/*
 * Holds a mutable static platform label, initialised to all.
 */
package com.base.basemodule.utils;

public class BuildInfo {
    public static String PLATFORM = "all";
}

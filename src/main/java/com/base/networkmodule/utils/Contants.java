/*
 * Holds one shared path: the external storage root plus "/acme".
 */
package com.base.networkmodule.utils;

import android.os.Environment;

/**
 *
 * 常量
 *
 */
public class Contants {

    public final static String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme";

}

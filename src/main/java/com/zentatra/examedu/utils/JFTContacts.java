/*
 * Shared constant names: keys for stored user and app-state values, two storage paths under
 * Contants.savePath, a size threshold, image-source types and course types.
 */
package com.zentatra.examedu.utils;

import com.base.networkmodule.utils.Contants;

public class JFTContacts {
    public static final String USER_TOKEN = "token";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String USER_PUSHID = "pushId";

    /**
     * 是否是管理员
     */
    public static final String IS_MANAGER = "isManager";

    /**
     * 是否是root
     */
    public static final String IS_ROOT = "isRoot";
    /**
     * 商户号
     */
    public static final String MERCHANT_CODE = "merchantCode";
    public  static final String EMPTY_USER_TOKEN = "";

    public static final String PHONE = "phone";
    public static final String USER_FIRST_INSTALL = "user_first_install";
    public static final String NO_FIRST_INTO = "no_first_into";
    public static final String BATTERY_PROGRESS = "batteryProgress";

    /**
     * Both paths are built once, when this class is initialised, from the value Contants.savePath
     * has at that moment.
     */
    public  static  final  String SCANNER_AI_FILE = Contants.savePath + "/scannerFile";
    //图片路径
    public static  final  String FILE_PATH_PIC = Contants.savePath + "/pic";

    public static final  int SCALE_SIZE = 314572;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_CAMERA = 2;

    /**
     * An inner class, but its compile-time constants can be read as
     * JFTContacts.CourseType.TYPE_VIDEO without any instance.
     */
    public class CourseType {
        public static final int TYPE_VIDEO = 1;
        public static final int TYPE_AUDIO = 4;
    }

}

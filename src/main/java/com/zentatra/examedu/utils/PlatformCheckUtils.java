/*
 * Sends a caller to exactly one of four callbacks by asking DevicesUtils three device-family
 * questions in a fixed order and falling through to the unknown case.
 */
package com.zentatra.examedu.utils;

/**
 * @作用:平台检测工具
 */
public class PlatformCheckUtils {
    public interface PlatformCheckInterface {
        /**
         * XTC平台
         */
        void XTCPlatform();

        /**
         * 华为手机
         */
        void HuaWeiPlatform();

        /**
         * QiHu360Platform
         */
        void QiHu360Platform();

        /**
         * 其他
         */
        void UnKnowPlatform();
    }

    /**
     * 平台检测
     *
     * @param checkInterface PlatformCheckInterface
     */
    public static void checkPlatform(PlatformCheckUtils.PlatformCheckInterface checkInterface) throws Exception {
        // A null listener is rejected with a checked Exception instead of being skipped.
        if (checkInterface == null) {
            throw new Exception("平台接口不能 PlatformCheckInterface 不能为空");
        }
        // The checks run in this order and stop at the first match; as all three DevicesUtils
        // checks return false, UnKnowPlatform is the callback that runs.
        if (DevicesUtils.isXtc()) {

            checkInterface.XTCPlatform();
            return;
        }

        if (DevicesUtils.isHuaWeiDevice()) {
            checkInterface.HuaWeiPlatform();
            return;
        }


        if (DevicesUtils.isQiHoo360()) {
            checkInterface.QiHu360Platform();
            return;
        }

        checkInterface.UnKnowPlatform();
    }
}

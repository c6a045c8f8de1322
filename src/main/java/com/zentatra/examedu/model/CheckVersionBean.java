package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

public class CheckVersionBean extends BaseBean {
    /**
     *  {
     *     "data": {
     *       "versionCode": 13,
     *       "desc": "测试描述来了吗？？？？？？？？？？？？？？？？？？？？？？？？？？？？？？",
     *       "title": "新版本来了"
     *     },
     *     "msg": "success",
     *     "success": true,
     *     "code": 0
     *   }
     */
    public Data data;

    /**
     * enableAds is not in the sample above. If the key is absent, it keeps Java's default of
     * false.
     */
    public class Data {
        public int versionCode;
        public String desc;
        public String title;
        public boolean enableAds;
    }
}

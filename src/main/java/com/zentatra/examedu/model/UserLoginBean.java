package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

public class UserLoginBean extends BaseBean {
    //    {
//        "success": true,
//            "msg": "success",
//            "code": 0,
//            "data": {
//        "userId": 1,
//                "userName": "示例用户",
//                "phoneNum": "10000000",
//                "token": "abc-def-oei"
//    }
//    }
    public Data data;

    /**
     * userId is declared as a String. The sample sends it as a number.
     */
    public class Data {
        public String userId;
        public String userName;
        public String phoneNum;
        public String token;
    }
}

package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

public class CourseInfoBean extends BaseBean {
    //    {
//        "success": true,
//        "msg": "success",
//        "code": 0,
//        "data": {
//        "list": [
//     {
//        "id": "2",
//            "courseName": "视频课题2",
//            "coursePrice": "200",
//            "courseAuthorId": "11",
//            "courseAuthorName": "练习用户1",
//            "courseCategoryName": null,
//            "courseDesc": "视频课题2需要完善课程描述功能和图片背景上传功能和图片背景上传功能和图片背景上传功能",
//            "courseImgUrl": "/course/2020/0622/6212118426697064.png",
//            "courseType": 1,
//            "buyCount": "0",
//            "hasAddToCart": false,
//            "hasBuy": false
//      }
//    ],
//        "hasNext": true
//    }
//    }

    public Data data;

    /**
     * hasNext comes with each page of courses. The sample shows true.
     */
    public class Data {
        public boolean hasNext;
        public List<CourseInfo> list;
    }

    /**
     * Static, so CartCourseBean and MyCourseInfoBean reuse it as the shape of a course item.
     */
    public static class CourseInfo {
        public String id;
        public String courseName;
        /**
         * Price and counts arrive as strings, for example "200" and "0", so parse them before
         * doing arithmetic.
         */
        public String coursePrice;
        public String courseAuthorId;
        public String courseAuthorName;
        public String courseCategoryName;
        public String courseDesc;
        /**
         * In the sample this is a path without a host.
         */
        public String courseImgUrl;
        //课程类别，{1: 视频 2: 音频}
        public int courseType;
        public String buyCount;
        public boolean hasAddToCart;
        //是否已购买
        public boolean hasBuy;
    }
}

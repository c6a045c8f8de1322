/*
 * Lecture hall response: data lists categories, and each category has its authors. These are
 * non-static inner classes, so creating one in code needs an enclosing LectureHallBean instance.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

public class LectureHallBean extends BaseBean {
    public Data data;

    public class Data {
        public List<LectureHal> list;
    }

    public class LectureHal {
        public long categoryId;
        public String categoryName;
        public List<AuthorInfo> authorInfos;
        /**
         * Defaults to false until the caller sets it.
         */
        public boolean isChecked;
    }

    public class AuthorInfo {
        public String authorImgUrl;
        public String authorFuns;
        public String authorId;
        public String authorName;
        public String authorDesc;
        public String id;
        public int totalCourse;
    }
}

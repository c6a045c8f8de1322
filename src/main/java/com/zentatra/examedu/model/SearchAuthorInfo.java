/*
 * Search response that reuses LectureHallBean's AuthorInfo as its list element, so search results
 * and lecture hall listings share one author shape.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

public class SearchAuthorInfo extends BaseBean {
    public Data data;

    public class Data {
        public List<LectureHallBean.AuthorInfo> list;
    }
}

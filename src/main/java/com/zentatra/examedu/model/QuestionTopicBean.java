/*
 * Question topic response: data.list holds topic items, each an int id with a typeName. All
 * classes are non-static inner ones tied to an outer instance.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

public class QuestionTopicBean extends BaseBean {

    /**
     * {
     *   "data": {
     *     "list": [
     *       {
     *         "id": 0,
     *         "typeName": "string"
     *       }
     *     ]
     *   },
     *   "msg": "string",
     *   "success": true,
     *   "code": 0
     * }
     */
    public Data data;

    public class Data {
        public List<TopicItem> list;
    }

    public class TopicItem {
        public int id;
        public String typeName;
    }
}

package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MyStoryBean extends BaseBean {
    /**
     * {"data":
     *   {"storyInfos": [{
     *       "storyIcon": "/course/2020/0712/651542346745632.png",
     *       "storyId": 0,
     *       "storyName": "string",
     *       "storyType": 0,
     *       "fitMaxAge": 125,
     *       "fitMinAge": -44,
     *       "storyGoldCoin": 0,
     *       "hasBuy": true,
     *       "storyDesc": "string",
     *       "storyPoints": 0,
     *       "storyMainBg": "string",
     *       "storyChapterInfos": [
     *         {
     *           "storyChapterId": 0,
     *           "storyChapterName": "string",
     *           "completeStatus": 0,
     *           "hasComplete": true
     *         }
     *       ]
     *     }]},
     * 	"success": true,
     * 	"msg": "success",
     * 	"code": 0
     * }
     */
    public Data data;

    public class Data {
        public List<Story> storyInfos;
    }

    /**
     * Serializable so a single story can be passed on as one object, chapters included.
     */
    public class Story implements Serializable {
        public String storyIcon;
        public int storyId;
        public String storyName;
        public int storyType;
        /**
         * Nothing here checks the age bounds. The sample even has fitMinAge -44 and fitMaxAge 125.
         */
        public int fitMaxAge;
        public int fitMinAge;
        public int storyGoldCoin;
        public boolean hasBuy;
        public String storyDesc;
        public int storyPoints;
        public String storyMainBg;
        /**
         * Chapter entries for this story. They are Serializable too, so the whole story serializes
         * together.
         */
        public List<Chapter> storyChapterInfos;
    }

    public class Chapter implements Serializable {
        public int storyChapterId;
        public String storyChapterName;
        /**
         * 完成状态：
         * 0：完成
         * 1：未完成
         */
        public int completeStatus;
        /**
         * A separate flag, not derived here from completeStatus.
         */
        public boolean hasComplete;
    }
}

/*
 * My-courses response whose data keeps videos and audios in two separate lists of the shared
 * CourseInfo type. Callers reach them through getData and then getVideoList or getAudioList.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

public class MyCourseInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Both lists start null until they are assigned, so callers should check for null before
         * iterating.
         */
        private List<CourseInfoBean.CourseInfo> videoList;
        private List<CourseInfoBean.CourseInfo> audioList;

        public List<CourseInfoBean.CourseInfo> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<CourseInfoBean.CourseInfo> videoList) {
            this.videoList = videoList;
        }

        public List<CourseInfoBean.CourseInfo> getAudioList() {
            return audioList;
        }

        public void setAudioList(List<CourseInfoBean.CourseInfo> audioList) {
            this.audioList = audioList;
        }
    }
}

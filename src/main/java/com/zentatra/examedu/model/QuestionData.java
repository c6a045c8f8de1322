/*
 * Question list response: getData returns a Data holding a page of QuestionBean entries and a
 * total count. Each QuestionBean stores a question's stem, options, answer, explanation,
 * difficulty, mark and sort order as set by the parser or the setters, plus a hideAnswer flag.
 * Data and QuestionBean are static nested classes, so either can be built without an outer
 * instance.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

public class QuestionData extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public static class Data {
        private List<QuestionBean> list;
        /**
         * Starts at 20, so getTotal returns 20 until setTotal assigns another value, whatever size
         * list has.
         */
        private long total = 20; //测试
        /**
         * hideAnswer : true
         * id : 0
         * subjectAnswer : string
         * subjectDifficult : 0
         * subjectExplain : string
         * subjectMark : 0
         * subjectOptions : string
         * subjectSort : 0
         * subjectStem : string
         * topicTypeName : string
         */

        public List<QuestionBean> getList() {
            return list;
        }

        public void setList(List<QuestionBean> list) {
            this.list = list;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public static class QuestionBean {


            /**
             * Boxed Long, so a question without an id keeps null here, and unboxing it to long
             * would throw.
             */
            private Long id;
            private String subjectAnswer;
            /**
             * subjectDifficult, subjectMark and subjectSort are plain ints that stay 0 when they
             * are never set.
             */
            private int subjectDifficult;
            private String subjectExplain;
            private int subjectMark;
            /**
             * Options are kept here as one string; this class does no splitting into separate
             * choices.
             */
            private String subjectOptions;
            private int subjectSort;
            private String subjectStem;
            private String topicTypeName;
            /**
             * Starts true on every new QuestionBean, so the answer stays hidden until
             * setHideAnswer(false) is called or incoming data sets it to false.
             */
            private boolean hideAnswer = true;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getSubjectAnswer() {
                return subjectAnswer;
            }

            public void setSubjectAnswer(String subjectAnswer) {
                this.subjectAnswer = subjectAnswer;
            }

            public int getSubjectDifficult() {
                return subjectDifficult;
            }

            public void setSubjectDifficult(int subjectDifficult) {
                this.subjectDifficult = subjectDifficult;
            }

            public String getSubjectExplain() {
                return subjectExplain;
            }

            public void setSubjectExplain(String subjectExplain) {
                this.subjectExplain = subjectExplain;
            }

            public int getSubjectMark() {
                return subjectMark;
            }

            public void setSubjectMark(int subjectMark) {
                this.subjectMark = subjectMark;
            }

            public String getSubjectOptions() {
                return subjectOptions;
            }

            public void setSubjectOptions(String subjectOptions) {
                this.subjectOptions = subjectOptions;
            }

            public int getSubjectSort() {
                return subjectSort;
            }

            public void setSubjectSort(int subjectSort) {
                this.subjectSort = subjectSort;
            }

            public String getSubjectStem() {
                return subjectStem;
            }

            public void setSubjectStem(String subjectStem) {
                this.subjectStem = subjectStem;
            }

            public String getTopicTypeName() {
                return topicTypeName;
            }

            public void setTopicTypeName(String topicTypeName) {
                this.topicTypeName = topicTypeName;
            }

            public boolean isHideAnswer() {
                return hideAnswer;
            }

            public void setHideAnswer(boolean hideAnswer) {
                this.hideAnswer = hideAnswer;
            }
        }
    }
}

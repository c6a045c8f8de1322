/*
 * Response bean for the home screen; NetDataManager.homeIndex requests this class. The class has
 * no setters or constructors, so its fields are filled from the response JSON by field name. The
 * data object fills DataBean's four lists, and each list element becomes one of the nested beans.
 */
package com.zentatra.examedu.model;

import com.base.basemodule.module.BaseBean;

import java.util.List;

/**
 * 首页配置: banners, subjects, questionBank, suggestArticles
 */
public class HomeConfigData extends BaseBean {
    /**
     * Null when the JSON has no data object, so callers must check it before reading the lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A list stays null, not empty, when its key is missing from the JSON; static nesting means no
     * outer instance is needed to build one.
     */
    public static class DataBean {
        private List<BannersBean> banners;
        private List<SubjectsBean> subjects;
        private List<QuestionBankBean> questionBank;
        private List<SuggestArticlesBean> suggestArticles;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        public List<QuestionBankBean> getQuestionBank() {
            return questionBank;
        }

        public List<SuggestArticlesBean> getSuggestArticles() {
            return suggestArticles;
        }

        /**
         * A banner entry that holds only its image address.
         */
        public static class BannersBean {
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }
        }

        /**
         * A subject entry: a numeric id plus text for display, with categoryFunc kept as raw text.
         */
        public static class SubjectsBean {
            private long id;
            private String subjectName;
            private String categorySimpleName;
            private String categoryFunc;

            public long getId() {
                return id;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public String getCategorySimpleName() {
                return categorySimpleName;
            }

            public String getCategoryFunc() {
                return categoryFunc;
            }
        }

        /**
         * A question bank entry that names its category and parent category as text and has a
         * numeric id.
         */
        public static class QuestionBankBean {
            private long id;
            private String categoryName;
            private String categoryDesc;
            private String categoryParentName;

            public long getId() {
                return id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryDesc() {
                return categoryDesc;
            }

            public String getCategoryParentName() {
                return categoryParentName;
            }
        }

        /**
         * A suggested article card; the icon, title and description are all strings.
         */
        public static class SuggestArticlesBean {
            private String articleIcon;
            private String articleTitle;
            private String articleDesc;

            public String getArticleIcon() {
                return articleIcon;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public String getArticleDesc() {
                return articleDesc;
            }
        }
    }
}

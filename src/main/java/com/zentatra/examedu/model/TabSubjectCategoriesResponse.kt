/*
 * Response bean whose data holds the question bank category tab list.
 */
package com.zentatra.examedu.model

import com.base.basemodule.module.BaseBean

/**
 * 题库/课程大类tab列表
 */
class TabSubjectCategoriesResponse:BaseBean<Any>() {
    var data: TabSubjectCategoriesData? = null
        private set
}

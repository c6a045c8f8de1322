package com.zentatra.examedu.model

/**
 * 题库/课程大类tab列表
 */
data class TabSubjectCategoriesData(
    val list:List<HomeConfigData.DataBean.QuestionBankBean>
)

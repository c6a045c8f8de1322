package com.zentatra.examedu.model

/**
 * 全部考试科目
 */
data class AllSubjectData (
    val list:List<HomeConfigData.DataBean.SubjectsBean>
)

/*
 * Response bean whose data holds the full exam subject list.
 */
package com.zentatra.examedu.model

import com.base.basemodule.module.BaseBean

/**
 * 全部考试科目
 */
class AllSubjectDataResponse:BaseBean<Any>() {
    var data:AllSubjectData? = null
        private set
}

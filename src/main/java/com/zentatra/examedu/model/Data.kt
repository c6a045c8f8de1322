/*
 * Generic response bean whose data field holds a payload of type T.
 */
package com.zentatra.examedu.model

import com.base.basemodule.module.BaseBean

/**
 * 通用类
 */
class Data<T> : BaseBean<T>() {
    var data: T? = null
        private set
}

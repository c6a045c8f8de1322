/*
 * Base for the content logic of a CommonDialogFragment, which calls setup with itself, its
 * inflated view and a callback. setup stores these and then runs setupView, so rootView is set
 * before subclasses bind to it. Subclasses close the dialog through onFunctionDismiss, which
 * dismisses first and then hands a value to the callback.
 */
package com.zentatra.examedu.view

import android.view.View

/**
 *
 *  -------------------BaseDialogController------------------
 *
 *  Description: 自定义对话框的基类，所有自定义对话框的类必须继承此处类
 *  实现setupView，进行UI的初始化
 *
 */
abstract class BaseDialogController {
    private var dialogFragment: CommonDialogFragment? = null
    private var callback: ((callbackObj: Any?) -> Unit)? = null

    protected var rootView: View? = null ;

    fun setup(
        dialogFragment: CommonDialogFragment,
        view: View?,
        func: ((callbackObj: Any?) -> Unit)? = null
    ) {
        this.dialogFragment = dialogFragment
        callback = func

        rootView = view
        setupView()

    }

    /**
     * use rootView.findViewById(id);
     */
    abstract fun setupView()

    /**
     * Null keeps the window's default animation, because CommonDialogFragment applies only
     * non-null values.
     */
    open fun getWindowAnimations(): Int? = null

    protected fun onFunctionDismiss(callbackObj: Any? = null) {
        dialogFragment?.dismissAllowingStateLoss()
        callback?.invoke(callbackObj)
    }
}

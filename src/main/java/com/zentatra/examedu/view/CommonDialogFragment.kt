/*
 * Shows a full-screen, bottom-anchored dialog whose layout and behaviour come from a
 * BaseDialogController. getInstance puts the layout id, controller and callback in fields.
 * onCreateView inflates the layout and hands it to the controller. onStart stretches the window,
 * applies the controller's animation and clears the background. show adds the fragment or shows it
 * again, with state loss allowed.
 */
package com.zentatra.examedu.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 *
 *  -------------------CommonDialogFragment------------------
 *
 *  Description: 公共自定义选择框类，显示在屏幕底部
 *
 */
class CommonDialogFragment : AppCompatDialogFragment() {
    private var mLayoutId: Int = 0
    private var mController: BaseDialogController? = null
    private var mFunc: ((callbackObj: Any?) -> Unit)? = null

    companion object {
        /**
         * 获取Dialog
         */
        @JvmStatic
        fun getInstance(
            layoutId: Int,
            controller: BaseDialogController,
            func: ((callbackObj: Any?) -> Unit)? = null
        ): CommonDialogFragment {
            return CommonDialogFragment().apply {
                mLayoutId = layoutId
                mController = controller
                mFunc = func
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A layout id of 0 means there is nothing to show, so the dialog is dismissed and the
        // superclass view is returned.
        if (mLayoutId != 0) {
            val view = inflater.inflate(mLayoutId, null, false)
            mController?.setup(this, view, mFunc)
            // A view that still has a parent cannot be attached again, so it is detached before it
            // is returned.
            if (view != null) {
                val parent = view.parent
                if (parent != null && parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            return view
        } else {
            dismissAllowingStateLoss()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Shows the dialog
     * 通过反射设置显示状态后直接调用add
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // When the fragment is not yet added, this sets DialogFragment's private mDismissed and
        // mShownByMe fields by reflection and then adds it; commitAllowingStateLoss does not throw
        // if state has already been saved.
        if (!isAdded) {
            accessField(this, "mDismissed", false)
            accessField(this, "mShownByMe", true)

            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }else{
            val ft = manager.beginTransaction();
            ft.show(this);
            ft.commitAllowingStateLoss()
        }

    }

    /**
     * Looks the field up on DialogFragment itself, since getDeclaredField sees only fields
     * declared by that exact class; a failure is printed and ignored, so the flag stays as it was.
     */
    private fun accessField(obj: Any, name: String, value: Any) {
        try {
            val field = DialogFragment::class.java.getDeclaredField(name)
            field.isAccessible = true
            field[obj] = value
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {
            // 设置宽度为屏宽、位置靠近屏幕底部
            val lp: WindowManager.LayoutParams = dialogWindow.attributes
            lp.gravity = Gravity.BOTTOM

            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // The height also fills the screen, so the layout must place its own content and any
            // outside-tap area.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT

            //窗口动画
            val windowAnimation = mController?.getWindowAnimations()
            if (windowAnimation != null) lp.windowAnimations = windowAnimation

            dialogWindow.attributes = lp

            // A transparent background hides the default dialog frame, so only the inflated layout
            // is visible.
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}

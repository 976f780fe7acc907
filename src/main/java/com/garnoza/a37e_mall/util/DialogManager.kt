/*
 * Shows app dialogs. The two photo-select helpers build a `PhotoSelectDialog`, pin its window to
 * the bottom and set its width to a 340 multiple of a density factor before showing it. The second
 * helper also passes a cancelable flag. The message helper shows a `ConfirmDialog` and returns it
 * so the caller can dismiss it later.
 */
package com.garnoza.a37e_mall.util

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.zalterel.utils.WidgetUtils
import com.garnoza.a37e_mall.widget.dialog.ConfirmDialog
import com.garnoza.a37e_mall.widget.dialog.PhotoSelectDialog

/**
 * @Description 弹窗工具类
 */
object DialogManager {

    fun showBottomDialog(activity: Activity) {
        val mPhotoSelectDialog = PhotoSelectDialog(activity)
        // Window attributes are changed before `show()` so the first display already uses the
        // bottom gravity and width.
        val dialogWindow = mPhotoSelectDialog.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        // The width is the `WidgetUtils.getDensity` factor times 340, truncated to an int; for
        // example, a factor of 2.75 gives 935 pixels.
        val width = WidgetUtils.getDensity(activity) * 340  //按控件大小的比例设置
        lp.width = width.toInt()
        // Reassigning the attributes object is what applies the modified width to the window.
        dialogWindow.attributes = lp
        mPhotoSelectDialog.show()
    }


    fun showBottomDialogCancelable(activity: Activity, isDialogCancelable: Boolean) {
        // Same layout as `showBottomDialog`; the only difference is that the cancelable flag goes
        // to the dialog's constructor.
        val mPhotoSelectDialog = PhotoSelectDialog(activity, isDialogCancelable)
        val dialogWindow = mPhotoSelectDialog.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        val width = WidgetUtils.getDensity(activity) * 340  //按控件大小的比例设置
        lp.width = width.toInt()
        dialogWindow.attributes = lp
        mPhotoSelectDialog.show()
    }


    /**
     * 显示信息弹出框
     *
     * @param activity activity
     * @param content  显示信息
     */
    fun showMessageDialog(activity: Activity, content: String): Dialog {
        // The dialog is already showing when returned, so callers only need it to dismiss or
        // observe it.
        val dealDialog = ConfirmDialog(activity, content)
        dealDialog.show()
        return dealDialog
    }

}

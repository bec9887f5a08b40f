/*
 * Gives view models one shared way to show and hide a global waiting dialog and to show short
 * toasts.
 */
package com.evraria.lib_base.model

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * ViewModel 基类：加载框与提示
 */
open class BaseViewModel : ViewModel() {
    fun showLoading() {
        WaitDialog.show("加载中...")
    }

    fun hideLoading() {
        WaitDialog.dismiss()
    }

    fun toastShort(message: String) {
        ToastUtils.showShort(message)
    }
}

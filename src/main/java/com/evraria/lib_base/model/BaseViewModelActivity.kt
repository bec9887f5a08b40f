/*
 * Sets up an activity in a fixed order. The binding is created and set as the content view, then
 * the view model is created, then initView runs. Because of this order, initView may use both
 * lateinit fields.
 */
package com.evraria.lib_base.model

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ToastUtils

/**
 * Activity 基类：创建 ViewBinding 与 ViewModel 后调用 initView
 */
abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    /**
     * Assigned in onCreate; touching it before then throws.
     */
    lateinit var binding: VB

    lateinit var viewModel: VM

    abstract fun createViewBinding(): VB

    abstract fun createViewModel(): VM

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        viewModel = createViewModel()
        initView()
    }

    /**
     * 启动参数中的字符串，没有时为 null
     */
    fun getString(key: String): String? = intent.getStringExtra(key)

    fun toastShort(message: String) {
        ToastUtils.showShort(message)
    }
}

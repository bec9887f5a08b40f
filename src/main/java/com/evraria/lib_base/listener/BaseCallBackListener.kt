package com.evraria.lib_base.listener

/**
 * 网络请求回调：请求发出前 onLoad，之后 onSuccess 或 onError 其一
 */
abstract class BaseCallBackListener<T> {
    abstract fun onLoad()

    abstract fun onError(message: String)

    abstract fun onSuccess(data: T)
}

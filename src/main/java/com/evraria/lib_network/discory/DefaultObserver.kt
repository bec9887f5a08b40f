package com.evraria.lib_network.discory

/**
 * 请求结果观察者：响应体到 onSuccess，网络或 HTTP 错误带着其信息到 onError
 */
abstract class DefaultObserver<T> {
    abstract fun onSuccess(response: T)

    abstract fun onError(message: String)
}

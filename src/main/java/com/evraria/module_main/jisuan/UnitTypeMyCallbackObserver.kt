/*
 * Adapts the network observer for a unit-type list response to the view model's callback,
 * forwarding it as success only when the code field equals 200.
 */
package com.evraria.module_main.jisuan

import com.evraria.lib_base.listener.BaseCallBackListener
import com.evraria.lib_network.discory.DefaultObserver
import com.evraria.module_main.entity.UnitConversionEntity
import com.evraria.module_main.entity.UnitTypeMy

/**
 * 单位类型返回
 */
class UnitTypeMyCallbackObserver(
    private val callback: BaseCallBackListener<UnitConversionEntity<UnitTypeMy>>
) :
    DefaultObserver<UnitConversionEntity<UnitTypeMy>>() {
    override fun onSuccess(response: UnitConversionEntity<UnitTypeMy>) {
        when (response.code) {
            200 -> callback.onSuccess(response)
            else -> {
                // Any other code becomes a fixed error text, and the response's msg is dropped.
                callback.onError("请求错误!")
            }
        }
    }

    override fun onError(message: String) {
        callback.onError(message)
    }

}

/*
 * Adapts the network observer for a conversion response to the view model's callback, passing a
 * response on as success only when its code field is 200.
 */
package com.evraria.module_main.jisuan

import com.evraria.lib_base.listener.BaseCallBackListener
import com.evraria.lib_network.discory.DefaultObserver
import com.evraria.module_main.entity.UnitConversion
import com.evraria.module_main.entity.UnitConversionEntity

/**
 * 转换计算
 */
class UnitConversionCallbackObserver(
    private val callback: BaseCallBackListener<UnitConversionEntity<UnitConversion>>
) :
    DefaultObserver<UnitConversionEntity<UnitConversion>>() {
    override fun onSuccess(response: UnitConversionEntity<UnitConversion>) {
        when (response.code) {
            200 -> callback.onSuccess(response)
            else -> {
                // Any other code becomes a fixed error text; the response's msg field is not
                // forwarded.
                callback.onError("请求错误!")
            }
        }
    }

    override fun onError(message: String) {
        callback.onError(message)
    }

}

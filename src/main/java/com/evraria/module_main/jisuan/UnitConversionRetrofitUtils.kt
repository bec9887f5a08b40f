/*
 * Issues the two unit requests. Each method signals onLoad on the caller's callback, builds the
 * service, and subscribes an observer that turns the server response into onSuccess or onError on
 * that same callback.
 */
package com.evraria.module_main.jisuan

import com.evraria.lib_base.listener.BaseCallBackListener
import com.evraria.lib_network.discory.RetrofitUtils
import com.evraria.module_main.entity.UnitConversion
import com.evraria.module_main.entity.UnitConversionEntity
import com.evraria.module_main.entity.UnitTypeMy

/**
 * 单位转换接口网络请求类
 */
object UnitConversionRetrofitUtils {
    /**
     * 获取接口类
     */
    private fun getUnitService() =
        RetrofitUtils.getRetrofitAndroid("https://apis.tianapi.com").build().create(
            UnitConversionService::class.java
        )

    /**
     * 获取单位类型
     * @param type
     */
    fun unitTypeMy(
        type: String,
        callback: BaseCallBackListener<UnitConversionEntity<UnitTypeMy>>
    ) {
        // Called before the request is built, so the loading state is shown even if the request
        // fails at once.
        callback.onLoad()
        getUnitService().getUnitType(type).subscribe(UnitTypeMyCallbackObserver(callback))
    }

    /**
     * 单位转换计算
     */
    fun unitConversion(
        num: String,
        from: String,
        to: String,
        type: String,
        callback: BaseCallBackListener<UnitConversionEntity<UnitConversion>>
    ) {
        callback.onLoad()
        // A new Retrofit instance and service proxy are built for every call through
        // getUnitService.
        getUnitService().getUnitConversion(num, from, to, type)
            .subscribe(UnitConversionCallbackObserver(callback))
    }

    /**
     * 判断是否成功
     */
    private fun getSuccess(code: Int) = when (code) {
        0 -> {
            true
        }
        else -> {
            false
        }
    }
}

/*
 * Runs the two unit-conversion requests and publishes their outcomes through LiveData for the
 * screens that observe them. Each request calls showLoading through the callback's onLoad before
 * it subscribes, and onError or onSuccess then hides it. The view model also holds the chosen pair
 * of units for unit conversion and for currency conversion, which screens post and observe to pass
 * the selection between them.
 */
package com.evraria.module_main.jisuan

import androidx.lifecycle.MutableLiveData

import com.evraria.lib_base.listener.BaseCallBackListener
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.module_main.entity.UnitConversion
import com.evraria.module_main.entity.UnitConversionEntity
import com.evraria.module_main.entity.UnitTypeMy
import com.evraria.module_main.entity.UnitTypeResult

/**
 * 单位转换公共ViewModel
 */
class MainUnitViewModel : BaseViewModel() {

    /**
     * 单位类型列表数据
     */
    val unitTypeResult = MutableLiveData<List<UnitTypeResult>>()

    //转换计算结果
    val unitConversionResult = MutableLiveData<String>()

    /**
     * 获取单位类型
     */
    fun unitType(type: String) {
        UnitConversionRetrofitUtils.unitTypeMy(type, object : BaseCallBackListener<UnitConversionEntity<UnitTypeMy>>() {
            override fun onLoad() {
                showLoading()
            }

            // Shows a fixed error text and ignores the message passed in, unlike the conversion
            // request below, which shows the message.
            override fun onError(message: String) {
                hideLoading()
                toastShort("请求错误")
            }

            override fun onSuccess(data: UnitConversionEntity<UnitTypeMy>) {
                hideLoading()
                // postValue works from any thread; if several posts arrive before the main thread
                // runs, observers see only the last one.
                unitTypeResult.postValue(data.result.list)
            }

        })
    }

    //单位转换的两个单位
    val unitFromToTo = MutableLiveData<Pair<UnitTypeResult, UnitTypeResult>>()

    //币种转换的两个单位
    val moneyFromToTo = MutableLiveData<Pair<UnitTypeResult, UnitTypeResult>>()

    /**
     * 告诉转换的两个单位
     */
    fun unitTransition(from: UnitTypeResult, toUnit: UnitTypeResult) {
        // Each pair is ordered (from, to), so swapping the two units means posting a new Pair with
        // them reversed.
        unitFromToTo.postValue(Pair(from, toUnit))

    }

    /**
     * 货币转换的两个单位
     */
    fun moneyTransition(from: UnitTypeResult, toUnit: UnitTypeResult) {
        moneyFromToTo.postValue(Pair(from, toUnit))
    }

    /**
     * 转换计算
     */
    fun unitConversion(num: String, from: String, to: String, type: String) {

        UnitConversionRetrofitUtils.unitConversion(
            num,
            from,
            to,
            type,
            object : BaseCallBackListener<UnitConversionEntity<UnitConversion>>() {
                override fun onLoad() {
                   showLoading()
                }

                override fun onError(message: String) {
                   hideLoading()
                    toastShort(message)
                }

                override fun onSuccess(data: UnitConversionEntity<UnitConversion>) {
                    hideLoading()
                    unitConversionResult.postValue(data.result.value)
                }

            })
    }
}

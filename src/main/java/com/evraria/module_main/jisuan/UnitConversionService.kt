/*
 * Declares the two endpoints of the unit-conversion web service as Retrofit calls, each returning
 * an observable of the shared code/msg/result wrapper.
 */
package com.evraria.module_main.jisuan

import com.evraria.lib_network.discory.AndroidObservable
import com.evraria.module_main.entity.UnitConversion
import com.evraria.module_main.entity.UnitConversionEntity
import com.evraria.module_main.entity.UnitTypeMy

import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Parameters go into the URL query string even though the methods use POST. The leading slash in
 * each path resolves from the host root of the base URL, and callers leave key out so the default
 * constant is sent.
 */
interface UnitConversionService {

    /**
     * 获取单位类型
     */
    @POST("/convertunits/unitquery")
    fun getUnitType(@Query("type") type: String, @Query("key") key: String = T_API_KEY): AndroidObservable<UnitConversionEntity<UnitTypeMy>>

    /**
     * 单位转换计算
     */
    @POST("/convertunits/index")
    fun getUnitConversion(
        @Query("num") num: String,
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("type") type: String,
        @Query("key") key: String = T_API_KEY
    ): AndroidObservable<UnitConversionEntity<UnitConversion>>

    /** tianapi.com key*/
    companion object {
        // One key serves both endpoints, sent under the query name "key".
        private const val T_API_KEY = "YOUR_TIANAPI_KEY"
    }
}

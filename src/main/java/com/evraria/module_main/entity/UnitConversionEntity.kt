package com.evraria.module_main.entity

/**
 * 接口统一实体
 */
data class UnitConversionEntity<T>(
    val code: Int,
    val msg: String,
    val result: T
)

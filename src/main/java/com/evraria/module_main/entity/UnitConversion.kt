package com.evraria.module_main.entity

/**
 * 换算结果
 */
data class UnitConversion(
    val value: String
)

package com.evraria.module_main.entity

/**
 * 单位类型查询结果：该类型的单位列表
 */
data class UnitTypeMy(
    val list: List<UnitTypeResult>
)

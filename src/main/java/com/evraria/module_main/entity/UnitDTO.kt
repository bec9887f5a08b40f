package com.evraria.module_main.entity

/**
 * 首页单位类型：图标、中文名、接口类型
 */
data class UnitDTO(
    val icon: Int,
    val name: String,
    val type: String
)

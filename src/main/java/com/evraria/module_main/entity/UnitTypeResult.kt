package com.evraria.module_main.entity

/**
 * 一个单位：unit 为中文名（也是换算时传的 from/to），name 为英文名
 */
data class UnitTypeResult(
    val unit: String,
    val name: String
)

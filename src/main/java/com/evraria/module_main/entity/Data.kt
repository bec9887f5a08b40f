/*
 * Declares data shared across the module: one view model instance, created when this file loads,
 * and the fixed list of unit categories shown to the user. Each category pairs an icon resource
 * with a Chinese label and an English key.
 */
package com.evraria.module_main.entity

import com.evraria.module_main.R
import com.evraria.module_main.jisuan.MainUnitViewModel

/**
 * Created directly rather than through a lifecycle owner, so every screen that imports it reads
 * and posts the same LiveData values.
 */
val unitViewModel = MainUnitViewModel()

/**
 * Fourteen categories in display order; the list is mutable, so a change made at runtime is seen
 * by every reader.
 */
val unitList = mutableListOf(
    UnitDTO(
        R.drawable.icon_u_long,
        "长度",
        "longness"
    ),
    UnitDTO(
        R.drawable.icon_u_area,
        "面积",
        "area"
    ),
    UnitDTO(
        R.drawable.icon_u_volume,
        "体积",
        "volume"
    ),
    UnitDTO(
        R.drawable.icon_u_temp,
        "温度",
        "temperature"
    ),
    UnitDTO(
        R.drawable.icon_u_weight,
        "重量",
        "weight"
    ),
    UnitDTO(
        R.drawable.icon_u_pwoer,
        "功率",
        "power"
    ),
    UnitDTO(
        R.drawable.icon_u_press,
        "压力",
        "pressure"
    ),
    UnitDTO(
        R.drawable.icon_u_work,
        "做功",
        "work"
    ),
    UnitDTO(
        R.drawable.icon_u_farad,
        "电容",
        "farad"
    ),
    UnitDTO(
        R.drawable.icon_u_freq,
        "频率",
        "frequency"
    ),
    UnitDTO(
        R.drawable.icon_u_time,
        "时间",
        "time"
    ),
    UnitDTO(
        R.drawable.icon_u_speed,
        "速度",
        "speed"
    ),
    UnitDTO(
        R.drawable.icon_u_data,
        "数据存储",
        "datastorage"
    ),
    UnitDTO(
        R.drawable.icon_u_angle,
        "角度",
        "angle"
    ),
)

/*
 * Makes a view visible by setting its visibility to VISIBLE.
 */
package com.evraria.lib_base.model

import android.view.View

/**
 * 显示该 View
 */
fun View.show() {
    visibility = View.VISIBLE
}

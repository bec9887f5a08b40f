/*
 * Holds three constant strings: two base endpoint addresses, each ending in a slash, and an access
 * key value.
 */
package com.evraria.module_main.jisuan

object ObjectExchangeRate {
    /**基础接口，末尾加反斜杠*/
    val BASE_INTERFACE = "https://apis.tianapi.com/"

    /**key**/
    val INTERFACE_KEY = "YOUR_TIANAPI_KEY"

    /**基础接口，末尾加反斜杠 */
    val TRANSFORM_BASE_INTERFACE =
        "http://api.fanyi.baidu.com/"
}

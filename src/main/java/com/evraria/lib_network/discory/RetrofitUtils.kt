/*
 * Builds Retrofit builders that parse JSON with Gson and turn service methods returning
 * AndroidObservable into such wrappers. Their callbacks run on the main thread. The base URL comes
 * from a system property when it is set, otherwise from the argument.
 */
package com.evraria.lib_network.discory

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object RetrofitUtils {
    /**
     * 系统属性 unit.api.base.url 有值时替换传入的基础地址（指向本机的替身服务）
     */
    const val BASE_URL_PROPERTY = "unit.api.base.url"

    /**
     * JSON 接口、返回 AndroidObservable 的 Retrofit，回调在主线程
     */
    fun getRetrofitAndroid(baseUrl: String): Retrofit.Builder {
        // Callbacks posted through this handler run on the main looper's thread, so observers may
        // touch views.
        val mainHandler = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(AndroidObservableAdapterFactory)
            .callbackExecutor { mainHandler.post(it) }
    }

    private object AndroidObservableAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try other adapter factories for any other return type.
            if (getRawType(returnType) != AndroidObservable::class.java) return null
            // The response type is the type argument, for example Foo for AndroidObservable<Foo>,
            // and the Gson converter parses it.
            val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, AndroidObservable<Any>> {
                override fun responseType() = responseType

                override fun adapt(call: Call<Any>) = AndroidObservable(call)
            }
        }
    }
}

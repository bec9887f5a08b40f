/*
 * Wraps one Retrofit call. subscribe enqueues it and sends a successful response with a body to
 * onSuccess, and anything else to onError with a message.
 */
package com.evraria.lib_network.discory

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 一次请求：subscribe 时发出，结果在主线程交给观察者
 */
class AndroidObservable<T>(private val call: Call<T>) {

    fun subscribe(observer: DefaultObserver<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A 2xx reply with an empty body still counts as an error.
                if (response.isSuccessful && body != null) {
                    observer.onSuccess(body)
                } else {
                    observer.onError("HTTP ${response.code()} ${response.message()}")
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                observer.onError(t.message ?: t.toString())
            }
        })
    }
}

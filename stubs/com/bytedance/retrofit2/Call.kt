// Stand-in for the retrofit fork's call type, adapted from Square Retrofit's call.
package com.bytedance.retrofit2

import g.base.RetrofitCallback
import g.base.RetrofitResponse
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Only enqueue and request are here; Retrofit's call type, which this is adapted from, also offers
 * execute, cancel and clone.
 */
interface Call<T> {
    fun enqueue(callback: RetrofitCallback<T>)

    fun request(): Request?

    class Request(private val url: String?) {
        fun url() = url
    }

    /** Lets Retrofit interfaces return this Call; a failed response's body is converted too. */
    class AdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java) return null
            val type = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, Call<Any>> {
                override fun responseType() = type

                override fun adapt(call: retrofit2.Call<Any>) = Adapted(call) { retrofit.responseBodyConverter<Any>(type, annotations) }
            }
        }
    }

    private class Adapted<T>(private val call: retrofit2.Call<T>, private val errorConverter: () -> retrofit2.Converter<okhttp3.ResponseBody, T>) : Call<T> {
        override fun request() = Request(call.request().url().toString())

        override fun enqueue(callback: RetrofitCallback<T>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(c: retrofit2.Call<T>, response: Response<T>) {
                    val body = if (response.isSuccessful) response.body() else response.errorBody()?.let {
                        try { errorConverter().convert(it) } catch (e: Exception) { null }
                    }
                    callback.onResponse(this@Adapted, RetrofitResponse(response.isSuccessful, body))
                }

                override fun onFailure(c: retrofit2.Call<T>, t: Throwable) {
                    callback.onFailure(this@Adapted, t)
                }
            })
        }
    }
}

/*
 * A callback for a Retrofit call that receives either a finished response or the failure thrown.
 */
package g.base

import com.bytedance.retrofit2.Call

interface RetrofitCallback<T> {
    fun onResponse(call: Call<T>, response: RetrofitResponse<T>)

    fun onFailure(call: Call<T>, t: Throwable)
}

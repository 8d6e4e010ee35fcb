package g.base

/**
 * A finished HTTP exchange; a failed one carries its error body, converted, when it has one.
 */
class RetrofitResponse<T>(val isSuccessful: Boolean, private val body: T?) {
    fun body(): T? = body
}

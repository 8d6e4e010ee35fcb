/*
 * Holds the last RetrofitConfig given to configure, in one lazily made shared instance; the config
 * is null until then.
 */
package g.base

class RetrofitManager private constructor() {
    @Volatile
    var config: RetrofitConfig? = null
        private set

    fun configure(config: RetrofitConfig) {
        this.config = config
    }

    companion object {
        val instance by lazy { RetrofitManager() }
    }
}

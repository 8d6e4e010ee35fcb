/*
 * An immutable pair of flags, made with a Builder. Both flags default to false, and each setter
 * returns the builder so calls can be chained.
 */
package g.base

class RetrofitConfig private constructor(val optionalFlag: Boolean, val flag: Boolean) {
    class Builder {
        private var optionalFlag = false
        private var flag = false

        fun setOptionalFlag(optionalFlag: Boolean) = apply { this.optionalFlag = optionalFlag }

        fun setFlag(flag: Boolean) = apply { this.flag = flag }

        fun build() = RetrofitConfig(optionalFlag, flag)
    }
}

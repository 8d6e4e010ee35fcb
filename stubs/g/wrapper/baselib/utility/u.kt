// Stand-in for the device-register library's holder of the app's network client.
package g.wrapper.baselib.utility

class u {
    interface Client {
        /** Posts a JSON body to the url and returns the HTTP status. */
        fun post(url: String, json: String): Int
    }

    companion object {
        @Volatile
        private var client: Client? = null

        fun setDefault(client: Client) {
            this.client = client
        }

        fun getDefault() = client
    }
}

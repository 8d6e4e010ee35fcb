package sdk.main

/**
 * What start-up gives the game: code 0 with the did, or a failure code with its message.
 */
class InitResult {
    /**
     * A new instance has code 0, so it reads as success until a failure code is set.
     */
    var code = 0
    var message = ""
    var did = ""

    override fun toString() = "InitResult(code=$code, message=$message, did=$did)"
}

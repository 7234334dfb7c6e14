package io.github.talvezo.tv2.mobile.data

/**
 * Helps to work with api server address
 */
interface ApiAddressManager {

    /**
     * Saves server hostname to api address manager
     * @param hostName is server's name or null to clear the stored value
     */
    fun save(hostName: String?)

    /**
     * @return hostname of api server
     */
    fun obtain(): String

    /**
     * Clear address of api server
     */
    fun clear()

}

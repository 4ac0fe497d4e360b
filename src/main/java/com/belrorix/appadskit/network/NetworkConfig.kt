package com.belrorix.appadskit.network

/**
 * config: the connect, read and write timeout of the tracking client, in seconds.
 */
class NetworkConfig(val config: Long = 30)

/*
 * Resolves host names for OkHttp in three tiers: the system resolver, then lookupByGoogleDns
 * through DnsApi, then a dns_config map from remote config that pairs host names with address
 * strings. A tier runs only when the one before it throws UnknownHostException. The last two tiers
 * turn dotted address strings into bytes with parseAddressBytes.
 */
package scanner.net

import app.bootstrap.AppContextHolder
import app.bootstrap.NetworkModule
import com.squareup.moshi.Types
import app.config.PremiumConfigs
import kotlinx.coroutines.runBlocking
import logging.AppLog
import okhttp3.Dns
import app.support.MoshiHolder
import java.net.InetAddress
import java.net.UnknownHostException

class ScannerDns : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            try {
                return InetAddress.getAllByName(hostname).toList()
            } catch (e: NullPointerException) {
                val broken =
                    UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                broken.initCause(e)
                throw broken
            }
        } catch (e: UnknownHostException) {
            try {
                return lookupByGoogleDns(hostname)
            } catch (e: UnknownHostException) {
                // Google DNS lookup also failed. Use the remote config fallback configuration.
                val configStr =
                    PremiumConfigs.remoteConfig.getString("dns_config")
                // The JSON must be an object mapping each host to a list of address strings. Any
                // parse failure is logged and yields null, which then ends in the throw below.
                @Suppress("UNCHECKED_CAST")
                val dnsConfig: Map<String, List<String>>? = try {
                    MoshiHolder.getInstance()
                        .adapter<Any>(Types.newParameterizedType(MutableMap::class.java, String::class.java, MutableList::class.java), emptySet(), null)
                        .fromJson(configStr) as Map<String, List<String>>
                } catch (ex: Exception) {
                    AppLog.logError(ex, "Failed to parse dns_config.")
                    null
                }

                val addresses = dnsConfig?.get(hostname)
                // Both a host missing from the map and an empty list for it throw here. Nothing
                // further is tried.
                if (addresses.isNullOrEmpty()) {
                    throw (UnknownHostException("Broken remote config lookup of $hostname"))
                } else {
                    // If a string parses to a byte count other than 4 or 16,
                    // InetAddress.getByAddress throws UnknownHostException, and that exception
                    // leaves lookup directly.
                    return addresses.asSequence()
                        .map { data: String -> InetAddress.getByAddress(parseAddressBytes(data)) }
                        .toList()
                }
            }
        }
    }

    companion object {
        fun parseAddressBytes(address: String): ByteArray {
            val parts = address.split(".")
            val result = ByteArray(parts.size)
            for (i in parts.indices) {
                result[i] = parts[i].toInt().toByte()
            }

            return result
        }

        /**
         * Resolves [hostname] through [DnsApi] and returns the addresses of its A records (type 1).
         */
        fun lookupByGoogleDns(hostname: String): MutableList<InetAddress> {
            val context = AppContextHolder.appContext
            // Locking on NetworkModule means concurrent lookups create and cache only one dnsApi.
            val api = synchronized(NetworkModule) {
                var dnsApi = NetworkModule.dnsApi
                if (dnsApi == null) {
                    dnsApi = NetworkModule.createDnsApi(context)
                    NetworkModule.dnsApi = dnsApi
                }
                dnsApi
            }

            // runBlocking holds the calling thread until resolveName finishes.
            val addresses = runBlocking {
                val fallbackResult = api.resolveName(hostname)
                // Keeps only answers of type 1 whose data is not null. A null answers list yields
                // null.
                return@runBlocking fallbackResult.answers
                    ?.filter { a -> a.type == 1 }
                    ?.mapNotNull { a -> a.data }
            }

            if (addresses.isNullOrEmpty()) {
                throw UnknownHostException("Broken Google dns lookup of $hostname")
            } else {
                return addresses.asSequence().map { data: String -> InetAddress.getByAddress(parseAddressBytes(data)) }
                    .toMutableList()
            }
        }
    }
}

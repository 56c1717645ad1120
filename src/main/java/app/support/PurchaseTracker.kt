/*
 * One tracker per process comes through instanceLazy; its synchronized set starts empty each run
 * and accepts adds from several threads.
 */
package app.support

import java.util.Collections

/** The purchase tokens already reported to the backend in this run. */
class PurchaseTracker {
    val processedTokens: MutableSet<String> = Collections.synchronizedSet(HashSet())

    companion object {
        val instanceLazy = lazy { PurchaseTracker() }
    }
}

/*
 * Holds GateKeeper entries in a two-level concurrent map keyed by strings.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperCache {
    val gates = ConcurrentHashMap<String,ConcurrentHashMap<String,GateKeeper>>()
}

/*
 * Named boolean flag; as a data class, equality compares name and value.
 */
package gatekeeper

data class GateKeeper (val name: String, val value: Boolean)

/*
 * Names location screen states, each paired with a lowercase string key.
 */
package app.scanner.glue

enum class LocationState(
	val state: String
) {
	NO_LOCATION_PERMISSION("no_permission"),
	GPS_DISABLED("gps_disabled"),
	NO_LOCATION("no_location"),
	CONTENT("content"),
	EMPTY("empty")
}

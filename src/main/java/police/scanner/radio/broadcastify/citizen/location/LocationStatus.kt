package police.scanner.radio.broadcastify.citizen.location

/** Whether the device's location is on. */
sealed class LocationStatus {
    /** Location is on: a position can be had. */
    object Active : LocationStatus()

    /** Location is off. */
    object Disabled : LocationStatus()
}

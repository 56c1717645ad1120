package app.events

/** Asks for this device and its push token to be registered with the backend under [backendUid]. */
class DeviceRegistrationEvent(val backendUid: String, val pushToken: String, val retryCount: Int)

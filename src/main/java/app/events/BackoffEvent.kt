package app.events

/** Asks for the backend login to run again after [delaySeconds]. */
class BackoffEvent(val delaySeconds: Long)

package app.events

/** Posted on the event bus when the user's premium flag flips. */
class PremiumChangedEvent(@JvmField val premium: Boolean)

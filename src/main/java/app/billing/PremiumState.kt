package app.billing

/** Whether the user is entitled to premium. */
data class PremiumState(val entitled: Boolean)

package app.billing

/** Where the last purchase flow stands: none yet, paid, or ended unpaid. */
enum class PurchaseState { IDLE, OK, FAIL }

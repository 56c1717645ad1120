package app.events

import police.scanner.radio.broadcastify.citizen.data.BackendUpdateOrderRequestParams

/** Asks for a purchase to be reported to the backend; [retryCount] counts the failed tries so far. */
class OrderUpdateEvent(val order: BackendUpdateOrderRequestParams, val retryCount: Int)

/*
 * Moshi models of the API's replies: an envelope with a code, an optional message mapped from
 * "msg" and a typed payload; a version without a payload; and a DNS-over-HTTPS answer list.
 */
package police.scanner.radio.broadcastify.citizen.service

import com.squareup.moshi.Json

/** The API's answer: code 0 with [data], or another code with its message. */
data class ScannerResponse<T>(
    val code: Int,
    @Json(name = "msg") val message: String? = null,
    val data: T,
) {
    /**
     * Another name for data; it returns the same value.
     */
    val body: T
        get() = data
}

data class ScannerEmptyResponse(val code: Int, @Json(name = "msg") val message: String? = null)

/** A DNS-over-HTTPS answer. */
data class IpResponse(@Json(name = "Answer") val answers: List<Answer>? = null) {
    /**
     * A missing type decodes as 0 and a missing data as null, and a reply without "Answer" gives a
     * null list.
     */
    data class Answer(val type: Int = 0, val data: String? = null)
}

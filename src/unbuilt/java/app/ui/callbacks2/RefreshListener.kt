package app.ui.callbacks2

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.encoders.EncodingException
import kotlinx.coroutines.launch
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesFragment
import police.scanner.radio.broadcastify.citizen.ui.favorites.FavoritesViewModel
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Three unrelated callbacks share this class. Each one casts target to its own type, so only the
 * call that matches the target works.
 */
class RefreshListener(
    private val target: Any
) : SwipeRefreshLayout.OnRefreshListener, BinarySearchSeeker.SeekTimestampConverter, T5.d<Any?, Any?> {

    override fun onRefresh() {
        var vm: FavoritesViewModel = (target as
                FavoritesFragment).viewModel.value
        vm.apply {
            // A pull is ignored while a refresh is running, so fetches never overlap.
            // ViewModelCallback kind 0 sets the flag back to false once a result is mapped.
            if (refreshing.value == true) {
                return
            }
            refreshing.value = true
            viewModelScope.launch {
                repository.fetchFavorites()
            }
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Turns a time in microseconds into a sample number of the FLAC stream, which is used as
        // the seek target.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun apply(eventInternal: Any?): Any? {
        val transportContext = target as o4.T_2
        val event = eventInternal as o4.S_2?
        return Y5.d(o4.J_2(transportContext.a, event)).d(E4.i_2(3, transportContext, event))
    }

    @Throws(IOException::class)
    fun upload(request: Z0.b_2.a_2): Z0.b_2.b_3 {
        val url: URL = request.a
        if (Log.isLoggable(f1.a_2.c("CctTransportBackend"), 4)) {
            java.lang.String.format("Making request to: %s", url)
        }
        val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
        // Allows 30 s to connect. The read timeout comes from the parser.
        connection.setConnectTimeout(30000)
        val parser: Z0.b_2 = (target as Z0.b_2)
        connection.setReadTimeout(parser.g_3)
        connection.setDoOutput(true)
        // Redirects are not followed here. A 301, 302 or 307 comes back with its Location instead.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        if (request.c != null) {
            connection.setRequestProperty("X-Goog-Api-Key", request.c)
        }
        // Catch order matters here. ConnectException and UnknownHostException are IOExceptions, so
        // they must stay before the general clause, or they would be reported as 400.
        try {
            connection.getOutputStream().use { stream ->
                GZIPOutputStream(stream).use { stream2 ->
                    val json = parser.a.a
                    val bufWriter = BufferedWriter(OutputStreamWriter(stream2))
                    val obj = Z3.f(
                        bufWriter, json.a, json.b, json.c,
                        json.d
                    )
                    obj.h(request.b)
                    obj.j()
                    obj.b.flush()
                }
            }
        } catch (e: java.net.ConnectException) {
            f1.a_2.b(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            return Z0.b_2.b_3(
                500,
                null,
                0
            )
        } catch (e: java.net.UnknownHostException) {
            f1.a_2.b(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            return Z0.b_2.b_3(
                500,
                null,
                0
            )
        } catch (e: EncodingException) {
            f1.a_2.b(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e
            )
            return Z0.b_2.b_3(
                400,
                null,
                0
            )
        } catch (e: IOException) {
            f1.a_2.b(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e
            )
            return Z0.b_2.b_3(400, null, 0)
        }
        val responseCode: Int = connection.getResponseCode()
        if (Log.isLoggable(f1.a_2.c("CctTransportBackend"), 4)) {
            java.lang.String.format("Status Code: %d", responseCode)
        }
        f1.a_2.a(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type")
        )
        f1.a_2.a(
            "CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField(
                "Content-Encoding"
            )
        )
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any status other than 200 or a redirect comes back without reading the body, with 0
            // in the last field.
            if (responseCode != 200) {
                return Z0.b_2.b_3(
                    responseCode,
                    null,
                    0
                )
            }
            connection.getInputStream().use { inputStream ->
                val stream1 = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream1.use {
                    val kotlinVal =
                        a1.s_2.a(BufferedReader(InputStreamReader(stream1)))
                    return Z0.b_2.b_3(
                        responseCode,
                        null,
                        kotlinVal.a
                    )
                }
            }
        }

        val headerField = connection.getHeaderField("Location");
        // For a redirect, the Location header becomes the returned URL.
        return Z0.b_2.b_3(
            responseCode,
            URL(headerField),
            0
        )
    }
}

/*
 * Builds and caches the app's Retrofit services, OkHttp clients, repository and playback
 * controller, and supplies the helpers that interceptors use to normalize responses. Service and
 * store singletons live in @Volatile fields that are filled lazily under a lock on this object.
 * Clients for the scanner and backend services share one configuration and differ only in the
 * header interceptor. The error helpers rewrite failures into HTTP 200 responses whose JSON body
 * carries code, msg and data, so callers read errors from the body rather than from exceptions or
 * status codes.
 */
package app.bootstrap

import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.readBomAsCharset

import android.content.ComponentName
import android.content.Context

import app.data.DefaultScannerRepository
import app.data.FavoritesStore

import logging.AppLog

import app.player.ScannerMediaController

import app.support.MoshiHolder

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.media.ScannerPlaybackService

import scanner.net.AuthApi
import scanner.net.DnsApi
import scanner.net.ScannerApi
import scanner.net.ScannerDns

object NetworkModule {
    /**
     * Turns a thrown exception into a synthetic successful response. The message is URL-encoded
     * before it goes into the JSON, so a message "timeout" gives {"code": -1, "msg": "timeout",
     * "data": {}}, and a null message gives an empty msg.
     */
    fun buildErrorResponse(exception: Exception, request: Request): Response {
        AppLog.logError(exception, "Exception from Http layer. ${request.url}")
        val errorJson = "{\"code\": -1, \"msg\": \"${
            if (Charset.isSupported("UTF-8"))
                URLEncoder.encode(exception.message ?: "", "UTF-8")
            else URLEncoder.encode(exception.message ?: "")
        }\", \"data\": {}}"
        return Response.Builder().apply {
            code(200)
            request(request)
            protocol(Protocol.HTTP_1_1)
            message("Response.error()")
            body(errorJson.toResponseBody(null))
        }.build()
    }

    /**
     * Replaces a non-2xx response with a 200 one that carries the original status and reason in
     * its body, so 404 Not Found becomes {"code": 404, "msg": "Not Found", "data": {}}. The
     * original is closed because its body is discarded.
     */
    fun wrapHttpError(response: Response): Response {
        AppLog.log("Http Error: ${response.request.url} ${response.code}")
        val errorBody = "{\"code\": ${response.code}, \"msg\": \"${response.message}\", \"data\": {}}"
        val body = errorBody.toResponseBody(null)
        response.close()
        return response.newBuilder().apply {
            code(200)
            body(body)
        }.build()
    }

    @Throws(IOException::class)
    fun parseResponseBody(response: Response): Response {
        val responseBody = response.body
        val body = responseBody?.let { body ->
            val bufferedSource = body.source()
            val readableString = bufferedSource.use { source ->
                source.readString(source.readBomAsCharset(body.contentType()?.let {
                    try { it.parameter("charset")?.let { Charset.forName(it) } ?: Charsets.UTF_8 }
                    catch (e: IllegalArgumentException) { Charsets.UTF_8 }
                } ?: Charsets.UTF_8))
            }
            readableString.toResponseBody(body.contentType())
        }
        return response.newBuilder().apply {
            body(body)
        }.build()
    }

    @Volatile
    var scannerRepository: DefaultScannerRepository? = null
    @Volatile
    @JvmField
    var favoritesStore: FavoritesStore? = null

    @Volatile
    var scannerApi: ScannerApi? = null
    @Volatile
    var backendApi: AuthApi? = null
    @Volatile
    var dnsApi: DnsApi? = null

    /**
     * When its value is true, the scanner API uses the alternate built-in base URL. It is
     * evaluated once, on first use.
     */
    val stagingLazy = lazy(DebugModeProvider())

    /**
     * The whole check-and-create runs under the object lock, so concurrent callers share one
     * ScannerApi.
     */
    fun getScannerApiInstance(context: Context): ScannerApi = synchronized(this) {
        scannerApi ?: createScannerApi(context).also { scannerApi = it }
    }

    fun createScannerApi(context: Context): ScannerApi {
        return Retrofit.Builder().apply {
            // A scanner.api.url system property overrides both built-in base URLs.
            baseUrl(System.getProperty("scanner.api.url", if (stagingLazy.value) "https://api3.radiofeeds.example" else "https://api.radiofeeds.example"))
            client(createOkHttpClient(context, ApiTarget.SCANNER))
            addConverterFactory(createMoshiConverter())
        }.build().create(ScannerApi::class.java)
    }

    /**
     * Builds a new instance on each call; only getRepository caches the result.
     */
    fun createBackendApi(context: ScannerApp): AuthApi {
        return Retrofit.Builder().apply {
            baseUrl(System.getProperty("scanner.backend.url", "https://saas.backend.example/"))
            client(createOkHttpClient(context, ApiTarget.BACKEND))
            addConverterFactory(createMoshiConverter())
        }.build().create(AuthApi::class.java)
    }

    fun getFavoritesStore(): FavoritesStore = synchronized(this) {
        favoritesStore ?: FavoritesStore().also { favoritesStore = it }
    }

    /**
     * Returns a new repository on each call, wired to the cached scanner API, backend API and
     * favorites store.
     */
    fun getRepository(context: ScannerApp): DefaultScannerRepository {
        val scanner = getScannerApiInstance(context)
        val backend = synchronized(this) {
            backendApi ?: createBackendApi(context).also { backendApi = it }
        }
        return DefaultScannerRepository(
            scanner,
            backend,
            getFavoritesStore()
        )
    }

    fun getPlaybackController(context: ScannerApp): ScannerMediaController {
        val componentName = ComponentName(context, ScannerPlaybackService::class.java)
        // Double-checked locking: the unlocked read skips the lock once an instance exists, and
        // the second read inside the lock stops two threads from both creating one.
        return ScannerMediaController.instance ?: synchronized(ScannerMediaController.Companion) {
            ScannerMediaController.instance ?: ScannerMediaController(context, componentName).also {
                ScannerMediaController.instance = it
            }
        }
    }

    fun createDnsApi(context: Context): DnsApi {
        return Retrofit.Builder().apply {
            baseUrl(System.getProperty("scanner.dns.url", "https://dns.google.com/"))
            // A plain client without the dispatcher limits, ScannerDns or timeouts that
            // createOkHttpClient sets.
            client(OkHttpClient.Builder().apply {
                addInterceptor(CacheControlInterceptor(context))
                context.applicationContext as ScannerApp
            }.build())
            addConverterFactory(createMoshiConverter())
        }.build().create(DnsApi::class.java)
    }

    fun createOkHttpClient(context: Context, target: ApiTarget): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            // Allows up to 128 concurrent requests overall and 10 per host.
            dispatcher(Dispatcher().apply {
                maxRequests = 128
                maxRequestsPerHost = 10
            })
            dns(ScannerDns())
            connectTimeout(20L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(30L, TimeUnit.SECONDS)
            // Application interceptors are chained in the order added, so the cache interceptor
            // sees the request before the header interceptor chosen below.
            addInterceptor(CacheControlInterceptor(context))
            // Scanner calls get UserAgentInterceptor and backend calls get
            // DeviceHeaderInterceptor. Any other target falls back to UserAgentInterceptor.
            addInterceptor(when (target) {
                ApiTarget.SCANNER -> UserAgentInterceptor(
                    context = context
                )
                ApiTarget.BACKEND -> DeviceHeaderInterceptor(
                    context = context
                )
                else ->  UserAgentInterceptor(
                    context = context
                )
            })
        }
        context.applicationContext as ScannerApp
        return builder.build()
    }

    fun createMoshiConverter(): MoshiConverterFactory {
        val moshi = MoshiHolder.getInstance()
        return MoshiConverterFactory.create(moshi)
    }
}

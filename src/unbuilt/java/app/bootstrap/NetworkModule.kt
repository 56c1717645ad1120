package app.bootstrap

import a8.A_2
import a8.B_2
import a8.C_2
import a8.H_2
import a8.J_2

import android.content.ComponentName
import android.content.Context

import app.data.DefaultScannerRepository
import app.data.FavoritesStore

import app.log.AppLog

import app.player.ScannerMediaController

import app.support.ServiceHolder

import ha.D_2

import ia.a_2

import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset

import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.media.ScannerPlaybackService

import scanner.net.AuthApi
import scanner.net.DnsApi
import scanner.net.ScannerApi
import scanner.net.ScannerDns

object NetworkModule {
    /**
     * Turns a transport exception into a synthetic 200 response with code -1, so callers parse
     * failures like data. The message is URL-encoded so quotes cannot break the JSON, e.g. bad "x"
     * becomes bad+%22x%22.
     */
    fun buildErrorResponse(exception: Exception, request: C_2): H_2 {
        AppLog.logError(exception, "Exception from Http layer. ${request.b.h()}")
        val errorJson = "{\"code\": -1, \"msg\": \"${
            if (Charset.isSupported("UTF-8"))
                URLEncoder.encode(exception.message ?: "", "UTF-8")
            else URLEncoder.encode(exception.message ?: "")
        }\", \"data\": {}}"
        return H_2.a_2().apply {
            c = 200
            a = request
            d(B_2.HTTP_1_1)
            d = "Response.error()"
            g = J_2.a_2.a(errorJson, null)
        }.a()
    }

    /**
     * Rewrites a non-success response as 200, with the real status as code; e.g. 404 gives
     * {"code": 404, ...}.
     */
    fun wrapHttpError(response: H_2): H_2 {
        AppLog.log("Http Error: ${response.b.b.h()} ${response.e}")
        val errorBody = "{\"code\": ${response.e}, \"msg\": \"${response.d_3}\", \"data\": {}}"
        val body = J_2.a_2.a(errorBody, null)
        // The replacement body is built first from status and message alone, so the original can
        // be closed here.
        response.close()
        return response.j().apply {
            c = 200
            g = body
        }.a()
    }

    @Throws(IOException::class)
    fun parseResponseBody(response: H_2): H_2 {
        val responseBody = response.h
        // Reads the whole body into a string and rebuilds it with the same content type, so the
        // source is consumed only here.
        val body = responseBody?.let { body ->
            val bufferedSource = body.h()
            val readableString = bufferedSource.use { source ->
                source.k0(b8.d.p(source, body.b()?.let {
                    // An absent or unrecognized charset falls back to UTF-8, since Charset.forName
                    // throws IllegalArgumentException for bad names.
                    try { it.c?.let { Charset.forName(it) } ?: Charsets.UTF_8 }
                    catch (e: IllegalArgumentException) { Charsets.UTF_8 }
                } ?: Charsets.UTF_8))
            }
            J_2.a_2.a(readableString, body.b())
        }
        return response.j().apply {
            g = body
        }.a()
    }

    /**
     * These caches are written only under synchronized(this), so each is created at most once.
     */
    @Volatile
    var scannerRepository: DefaultScannerRepository? = null
    @Volatile
    var cacheRepository: FavoritesStore? = null

    @Volatile
    var scannerApi: ScannerApi? = null
    @Volatile
    var backendApi: AuthApi? = null
    @Volatile
    var dnsApi: DnsApi? = null

    /**
     * Evaluated once, on the first scanner API build, to choose the base URL.
     */
    val stagingLazy = lazy(StagingCheck())

    fun getScannerApiInstance(context: Context): ScannerApi = synchronized(this) {
        scannerApi ?: createScannerApi(context).also { scannerApi = it }
    }

    fun createScannerApi(context: Context): ScannerApi {
        return D_2.b_2().apply {
            a(if (stagingLazy.value) "https://api3.radiofeeds.example" else "https://api.radiofeeds.example")
            b = createOkHttpClient(context, ApiTarget.SCANNER)
            d.add(createMoshiConverter())
        }.b().b(ScannerApi::class.java)
    }

    fun createBackendApi(context: ScannerApp): AuthApi {
        return D_2.b_2().apply {
            a("https://saas.backend.example/")
            b = createOkHttpClient(context, ApiTarget.BACKEND)
            d.add(createMoshiConverter())
        }.b().b(AuthApi::class.java)
    }

    fun getCacheRepository(): FavoritesStore = synchronized(this) {
        cacheRepository ?: FavoritesStore().also { cacheRepository = it }
    }

    /**
     * Each call returns a new repository that wraps the shared API and store instances.
     */
    fun getRepository(context: ScannerApp): DefaultScannerRepository {
        val scanner = getScannerApiInstance(context)
        val backend = synchronized(this) {
            backendApi ?: createBackendApi(context).also { backendApi = it }
        }
        return DefaultScannerRepository(
            scanner,
            backend,
            getCacheRepository()
        )
    }

    fun getPlaybackController(context: ScannerApp): ScannerMediaController {
        val componentName = ComponentName(context, ScannerPlaybackService::class.java)
        // The unlocked read skips the lock once set; the second read under the lock stops two
        // threads from both constructing.
        return ScannerMediaController.instance ?: synchronized(ScannerMediaController.Companion) {
            ScannerMediaController.instance ?: ScannerMediaController(context, componentName).also {
                ScannerMediaController.instance = it
            }
        }
    }

    fun createDnsApi(context: Context): DnsApi {
        return D_2.b_2().apply {
            a("https://dns.google.com/")
            // This client gets only the cache interceptor, with none of the header interceptors or
            // timeouts set below.
            b = A_2(A_2.a_2().apply {
                a(CacheControlInterceptor(context))
                // Throws if the application context is not ScannerApp.
                context.applicationContext as ScannerApp
            })
            d.add(createMoshiConverter())
        }.b().b(DnsApi::class.java)
    }

    fun createOkHttpClient(context: Context, target: ApiTarget): A_2 {
        val builder = A_2.a_2().apply {
            a = a8.o_2().apply {
                h(128)
                synchronized(this) {
                    b = 10
                }
                f()
            }
            l = ScannerDns()
            s = b8.d.b(20L)
            t = b8.d.b(30L)
            u = b8.d.b(30L)
            // The cache interceptor is added before the header interceptor.
            a(CacheControlInterceptor(context))
            // The backend target gets the device header; every other target gets the UA header.
            a(when (target) {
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
        return A_2(builder)
    }

    fun createMoshiConverter(): a_2 {
        // ServiceHolder must hold an instance before any API is built, or this throws.
        val moshi = ServiceHolder.getInstance() ?: throw NullPointerException("moshi == null")
        return a_2(moshi)
    }
}

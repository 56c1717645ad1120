/*
 * Runs BackendHelper's login, device registration and order posting against the stub, and its
 * retry limits against a local server that answers 503 to everything. In the failing tests
 * RxJava's computation scheduler is swapped for a TestScheduler, so retry waits pass only when the
 * test advances the clock, while HTTP work still runs on real threads and is awaited by polling.
 */
package app.support

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bootstrap.NetworkModule
import app.events.OrderUpdateEvent
import app.settings.AppSettings
import com.sun.net.httpserver.HttpServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import police.scanner.radio.broadcastify.citizen.ScannerApp
import police.scanner.radio.broadcastify.citizen.data.BackendUpdateOrderRequestParams
import police.scanner.radio.broadcastify.citizen.ui.main.MainActivity
import scanner.host.StartHost
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class BackendHelperTest {
    private val app get() = ApplicationProvider.getApplicationContext<ScannerApp>()
    /**
     * Virtual time for retry delays; it moves only through advanceTimeBy.
     */
    private val clock = TestScheduler()
    /**
     * Port 0 lets the system choose a free port, which is read back through address.port.
     */
    private val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Request count per path; thread-safe because the server handles requests off the test thread.
     */
    private val hits = ConcurrentHashMap<String, AtomicInteger>()

    @Before
    fun setUp() {
        TestBackend.stub
        failing.createContext("/") { exchange ->
            hits.getOrPut(exchange.requestURI.path.trim('/')) { AtomicInteger() }.incrementAndGet()
            exchange.sendResponseHeaders(503, -1)
            exchange.close()
        }
        failing.start()
    }

    @After
    fun tearDown() {
        failing.stop(0)
        RxJavaPlugins.reset()
        System.setProperty("scanner.backend.url", TestBackend.stub.url())
        // Nulling the cached API makes the next use build it again with the restored URL.
        NetworkModule.backendApi = null
    }

    /** Points the app's backend at a server that fails every call, with the pipelines' timers on [clock]. */
    private fun backendFails() {
        System.setProperty("scanner.backend.url", "http://127.0.0.1:${failing.address.port}/")
        NetworkModule.backendApi = null
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    private fun hits(path: String) = hits[path]?.get() ?: 0

    /** Lets the app run for [millis]: its main looper and its requests. */
    private fun settle(millis: Long = 300) {
        // Uses real time because requests finish on other threads; the main looper is idled each
        // round.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun until(step: () -> Unit = {}, done: () -> Boolean) {
        // Polls for up to ten seconds, running step before each idle, and fails with timed out.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            step()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun loginStoresTheAccountAndItsUidRegistersTheDeviceWithThePushToken() {
        StartHost.bindPlaybackService(app)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for both the saved account and a stub device registered with the published uid.
        until { AppSettings.getCurrentAccount() != null && TestBackend.stub.devices().any { it["uid"] == app.backendHelper.uidPublisher.uid.value } }

        val account = AppSettings.getCurrentAccount()!!
        assertTrue(AppSettings.getDeviceId() in TestBackend.stub.tokens())
        assertEquals(account.uid, app.backendHelper.uidPublisher.uid.value)
        val device = TestBackend.stub.devices().single { it["uid"] == account.uid }
        assertEquals(AppSettings.getString("push_token", null), device["deviceToken"])
    }

    @Test
    fun aFailedLoginIsRetriedAfterAWaitThatGrowsEachTime() {
        backendFails()
        val login = "auth/api/v1/tokens/provider/secret"
        until { app.backendHelper.loginRetryCount.get() == 1L }
        assertEquals(1, hits(login))

        for (wait in 1L..2L) {
            // Worked through: for wait 1, 999 ms pass with still one hit and the next millisecond
            // brings the second; for wait 2, 1999 ms leave two hits and 2000 ms bring the third,
            // so each delay is one second longer than the last.
            clock.advanceTimeBy(wait * 1000 - 1, TimeUnit.MILLISECONDS)
            settle()
            assertEquals(wait.toInt(), hits(login))
            clock.advanceTimeBy(1, TimeUnit.MILLISECONDS)
            until { app.backendHelper.loginRetryCount.get() == wait + 1 }
            assertEquals(wait.toInt() + 1, hits(login))
        }
    }

    private fun assertStopsAfterFiveTries(path: String) {
        // Each poll advances virtual time by one second until the fifth request arrives.
        until({ clock.advanceTimeBy(1, TimeUnit.SECONDS) }) { hits(path) == 5 }
        // Ten more virtual seconds, each settled, must bring no sixth request.
        repeat(10) { clock.advanceTimeBy(1, TimeUnit.SECONDS); settle(100) }
        assertEquals(5, hits(path))
    }

    @Test
    fun aFailingDeviceRegistrationStopsAfterFiveTries() {
        backendFails()
        // Publishing a uid and a push token starts the registration, which then fails against the
        // server.
        app.backendHelper.uidPublisher.publish("u-test")
        app.backendHelper.pushToken.onNext("push-token")
        assertStopsAfterFiveTries("device/api/v1/devices")
    }

    /** An order as the purchase acknowledgement posts it: a subscription, its product in subscriptionId. */
    private fun order(token: String) = OrderUpdateEvent(
        BackendUpdateOrderRequestParams(1, app.packageName, null, "radio.scanner.pro.p1m", token, orderId = "GPA.1-$token", purchaseTime = 1L), 0
    )

    @Test
    fun anOrderReachesTheBackendAndItsRevenueIsLogged() {
        // The order goes through the event bus, not through a direct call.
        EventBus.getInstance().post(order("purchase-token"))
        until { TestBackend.stub.orders().any { it["token"] == "purchase-token" } }
        // The revenue log line must start with sub_purchase and contain the order id built from
        // the token.
        until { ShadowLog.getLogsForTag("EventLogger").any { it.msg.startsWith("event sub_purchase") && "GPA.1-purchase-token" in it.msg } }
    }

    @Test
    fun aFailingOrderStopsAfterFiveTries() {
        backendFails()
        EventBus.getInstance().post(order("failing-token"))
        assertStopsAfterFiveTries("order/api/v1/orders/android")
    }
}

/*
 * Checks how the network layer reports failures as response codes, and how its DNS resolves names
 * through the system, then a DNS API, then a remote-config property.
 */
package app.bootstrap

import androidx.test.core.app.ApplicationProvider
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import police.scanner.radio.broadcastify.citizen.ScannerApp
import scanner.net.ScannerDns
import scanner.testing.TestBackend

@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {
    @Before
    fun setUp() {
        TestBackend.stub
    }

    @Test
    fun httpErrorsAndTransportFailuresBecomeCodes() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<ScannerApp>()
        // A path the stub does not serve, so the call gets an HTTP 404.
        System.setProperty("scanner.api.url", TestBackend.stub.url() + "missing/")
        try {
            assertEquals(404, NetworkModule.createScannerApi(app).fetchPreload().code)
            // A connection to port 1 on loopback is expected to fail, which gives -1 rather than
            // an HTTP code.
            System.setProperty("scanner.api.url", "http://127.0.0.1:1/")
            assertEquals(-1, NetworkModule.createScannerApi(app).fetchPreload().code)
        } finally {
            // Restored in finally, so a failed assertion still leaves later tests pointed at the
            // stub.
            System.setProperty("scanner.api.url", TestBackend.stub.url())
        }
    }

    @Test
    fun dnsFallsBackToTheDnsApiThenToTheConfig() {
        val dns = ScannerDns()
        assertEquals(InetAddress.getByName("localhost"), dns.lookup("localhost").first())
        assertEquals("127.0.0.1", dns.lookup("dns.scanner.test").single().hostAddress)
        // Maps a name to its addresses as a JSON object; it is consulted for names the first two
        // sources cannot resolve.
        System.setProperty("remote_config.dns_config", """{"fallback.scanner.test":["10.1.2.3"]}""")
        assertEquals("10.1.2.3", dns.lookup("fallback.scanner.test").single().hostAddress)
        assertThrows(UnknownHostException::class.java) { dns.lookup("unknown.scanner.test") }
    }
}

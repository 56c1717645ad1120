/*
 * Because stub is lazy, the server and the URL properties appear only when a test first touches
 * stub, and every later test shares that server.
 */
package scanner.testing

import scanner.backend.BackendStub

/** The backend stand-in for the tests: started once, with the app's base URLs pointed at it. */
object TestBackend {
    val stub: BackendStub by lazy {
        BackendStub.start(0).also { stub ->
            listOf("scanner.api.url", "scanner.backend.url", "scanner.dns.url").forEach { System.setProperty(it, stub.url()) }
        }
    }
}

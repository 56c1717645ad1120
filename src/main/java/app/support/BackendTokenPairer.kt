/*
 * Builds a (backendUid, firebasePushToken) pair and ignores the isLoggedIn argument entirely.
 */
package app.support

internal class BackendTokenPairer : Function3<Boolean, String, String, Pair<String, String>> {
    override fun invoke(isLoggedIn: Boolean, backendUid: String, firebasePushToken: String): Pair<String, String> {
        return Pair(backendUid, firebasePushToken)
    }
}

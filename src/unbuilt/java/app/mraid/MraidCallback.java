/*
 * Callback for error, message and readiness notifications from the MRAID view.
 */
package app.mraid;

public interface MraidCallback {
    void onError();
    void onMessage(String message);
    void onReady();
}

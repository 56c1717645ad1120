/*
 * Receives the result of evaluated JavaScript, makes a debug log call and discards the value.
 */
package app.mraid;

import android.webkit.ValueCallback;

import app.logging.Logger;

public final class JsResultCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
        Logger.debug();
    }
}

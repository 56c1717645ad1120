/*
 * Reports the saved debug_mode setting as a Kotlin zero-argument function, passing false as the
 * default.
 */
package app.bootstrap;

import app.settings.AppSettings;

import kotlin.jvm.functions.Function0;

public final class DebugModeProvider implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return AppSettings.getBoolean("debug_mode", false);
    }
}

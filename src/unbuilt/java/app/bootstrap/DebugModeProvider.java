package app.bootstrap;

import app.storage.AppSettings;

import kotlin.jvm.functions.Function0;

public final class DebugModeProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Returns false when debug_mode was never stored. The result comes back boxed for
        // Function0.
        return AppSettings.getBoolean("debug_mode", false);
    }
}

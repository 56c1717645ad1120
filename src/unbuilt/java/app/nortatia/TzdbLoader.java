/*
 * Opens the time-zone data file org/threeten/bp/TZDB.dat from the app's assets, builds a c_2 from
 * the stream and passes it to h_2.d. A missing or unreadable asset becomes an
 * IllegalStateException. The stream is closed in every case, so c_2 must read what it needs while
 * it is being constructed.
 */
package app.nortatia;

import java.io.IOException;
import java.io.InputStream;

import police.scanner.radio.broadcastify.citizen.ScannerApp;

import z9.c_2;
import z9.g;
import z9.h_2;

public final class TzdbLoader extends g {
    public final ScannerApp app;
    public final String tzdbPath = "org/threeten/bp/TZDB.dat";

    public TzdbLoader(ScannerApp scannerApp) {
        this.app = scannerApp;
    }

    @Override
    public final void a() {
        InputStream inputStream = null;
        c_2 provider;
        try {
            inputStream = this.app.getAssets().open(this.tzdbPath);
            provider = new c_2(inputStream);
        } catch (IOException e) {
            throw new IllegalStateException(this.tzdbPath + " missing from assets", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
        }
        // This call is reached only after construction succeeded and the stream is closed.
        h_2.d(provider);
    }
}

/*
 * Function0 that returns a new, empty CopyOnWriteArrayList on every invoke when kind is 0, and
 * whatever ej.b() returns for any other kind.
 */
package app.player;

import com.inmobi.media.ej;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

public final class SupplierFactory implements Function0 {
    public final int kind;

    public SupplierFactory(final int kind) {
        super();
        this.kind = kind;
    }

    public Object invoke() {
        switch (kind) {
            case 0: {
                return new CopyOnWriteArrayList();
            }
            default: {
                return ej.b();
            }
        }
    }
}

/*
 * Holds one captured object in b and, on invoke, hands it to a supplier chosen by kind: a
 * Function0 goes to NavControllerImpl.h for 0, and a Tc goes to Tc.c otherwise.
 */
package androidx.navigation.internal;

import com.inmobi.media.Tc;

import kotlin.jvm.functions.Function0;

public final class m_2 implements Function0 {
    public final Object b;
    // Selects which of the merged suppliers invoke() runs.
    public final int kind;

    public m_2(Object obj, int kind) {
        this.kind = kind;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NavControllerImpl.h((Function0) this.b);
            default:
                return Tc.c((Tc) this.b);
        }
    }
}

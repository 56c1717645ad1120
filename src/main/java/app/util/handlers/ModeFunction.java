/*
 * Every mode takes the default branch: the argument is unboxed as Boolean, so a null or
 * non-Boolean throws, and Unit is returned.
 */
package app.util.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModeFunction implements Function1 {
    public final int mode;

    public ModeFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            default:
                ((Boolean) object).booleanValue();
                return Unit.INSTANCE;
        }
    }
}

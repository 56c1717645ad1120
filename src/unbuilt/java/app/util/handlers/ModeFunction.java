package app.util.handlers;

import android.content.Context;

import androidx.navigation.NavController;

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
            case 0:
                ((Boolean) object).booleanValue();
                return Unit.INSTANCE;
            default:
                return NavController.a((Context) object);
        }
    }
}

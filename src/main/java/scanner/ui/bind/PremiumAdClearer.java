/*
 * Event callback that clears an AdViewModel's current ad when the user becomes premium; the event
 * and the owner arrive untyped and are cast on each call.
 */
package scanner.ui.bind;

import app.events.PremiumChangedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import police.scanner.radio.broadcastify.citizen.ui.main.AdViewModel;

/**
 * Every kind expects a PremiumChangedEvent and an AdViewModel owner.
 */
public final class PremiumAdClearer implements Function1 {

    public final int kind;
    public final Object owner;

    public PremiumAdClearer(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object event) {
        // There is only a default branch, so every kind takes it; an event or owner of another
        // type throws ClassCastException.
        switch (kind) {
            default: {
                // Becoming premium clears the current ad, while losing premium leaves it
                // unchanged.
                if (((PremiumChangedEvent) event).premium) {
                    ((AdViewModel) owner).currentAd.setValue(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

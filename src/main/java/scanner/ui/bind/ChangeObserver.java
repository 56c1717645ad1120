package scanner.ui.bind;

import app.events.PremiumChangedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import police.scanner.radio.broadcastify.citizen.ui.main.AdViewModel;

/**
 * Any kind expects a PremiumChangedEvent and an AdViewModel owner (kind 0, formatting an ads SDK
 * internal's entries, is left out).
 */
public final class ChangeObserver implements Function1 {

    public final int kind;
    public final Object owner;

    public ChangeObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            default: {
                // Becoming premium clears the current ad, while losing premium leaves it
                // unchanged.
                if (((PremiumChangedEvent) obj).premium) {
                    ((AdViewModel) owner).currentAd.setValue(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

package scanner.ui.bind;

import events.PremiumChangedEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import police.scanner.radio.broadcastify.citizen.ui.main.AdViewModel;

/**
 * Kind 0 formats a ChannelLookup entry by its Integer index. Any other kind expects a
 * PremiumChangedEvent and an AdViewModel owner.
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
            case 0: {
                ChannelLookup channelLookup = (ChannelLookup) owner;
                int i = (Integer) obj;
                // i must be valid in both arrays. For example, label "A" gives "A: " followed by
                // the entry's description.
                return channelLookup.labels[i] + ": " + channelLookup.entries[i].describe();
            }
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

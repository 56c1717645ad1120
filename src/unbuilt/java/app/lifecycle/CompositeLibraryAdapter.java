/*
 * Implements several unrelated callback interfaces in one class, and the int kind chooses the
 * behaviour of zza_4. The class also offers a format-based argument check and removal of a stored
 * location callback, which reports its outcome through a TaskCompletionSource. It passes a list
 * lookup on to zzwf.a and parses a serialized KMS envelope AEAD key. Static instances exist for
 * kinds 1, 2, 3, 6 and 8, and the st constructor fixes kind at 5.
 */
package app.lifecycle;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.ads.Cq;
import com.google.android.gms.internal.ads.st;
import com.google.android.gms.internal.ads.vr;
import com.google.android.gms.internal.ads.zzaz;
import com.google.android.gms.internal.ads.zzdht;
import com.google.android.gms.internal.ads.zzdio;
import com.google.android.gms.internal.ads.zzea;
import com.google.android.gms.internal.ads.zzhdq;
import com.google.android.gms.internal.ads.zzhel;
import com.google.android.gms.internal.ads.zzhhc;
import com.google.android.gms.internal.ads.zzhhl;
import com.google.android.gms.internal.ads.zzhlq;
import com.google.android.gms.internal.ads.zzhnm;
import com.google.android.gms.internal.ads.zzhtj;
import com.google.android.gms.internal.ads.zzida;
import com.google.android.gms.internal.ads.zzido;
import com.google.android.gms.internal.ads.zziet;
import com.google.android.gms.internal.ads.zzvv;
import com.google.android.gms.internal.ads.zzvx;
import com.google.android.gms.internal.ads.zzwf;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.location.zzo;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.VerifyException;

import java.security.GeneralSecurityException;
import java.util.List;

import locationcallbacks.LocationCallbackStub;
import locationcallbacks.RemovalResultCallback;
import locationcallbacks.RemovalStatusCallback;
import text.MessageFormatter;

public final class CompositeLibraryAdapter implements PlatformAdapter, zzdio, OnUserEarnedRewardListener, zzhlq, zzea, zzvv {
    /**
     * Only zza_4 reads kind: 1 selects the zzdht call and every other value selects the zzaz call.
     */
    public final int kind;
    public static final CompositeLibraryAdapter kindOne = new CompositeLibraryAdapter(1);
    public static final CompositeLibraryAdapter kindTwo = new CompositeLibraryAdapter(2);
    public static final CompositeLibraryAdapter kindThree = new CompositeLibraryAdapter(3);
    public static final CompositeLibraryAdapter kindSix = new CompositeLibraryAdapter(6);
    public static final CompositeLibraryAdapter kindEight = new CompositeLibraryAdapter(8);

    public CompositeLibraryAdapter(int kind) {
        this.kind = kind;
    }
    /**
     * The st argument is not stored; it only sets kind to 5, which zza_4 treats like any value
     * other than 1.
     */
    public CompositeLibraryAdapter(st st) {
        this.kind = 5;
    }

    @Override
    public void zza_4(Object obj) {
        // obj must be a zzdht when kind is 1 and a zzaz otherwise, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 1:
                ((zzdht) obj).t();
                return;
            default:
                ((zzaz) obj).j();
        }
    }

    /**
     * The message is formatted only when condition is false, so a passing check does no string
     * work; a failure throws VerifyException with the template formatted around argument.
     */
    public static void checkArgument(String template, boolean condition, Object argument) {
        if (!condition) {
            throw new VerifyException(MessageFormatter.format(template, argument));
        }
    }

    /**
     * Removes the callback stored under listenerKey and reports through taskCompletionSource. If
     * nothing was stored it passes FALSE, and if notifyService is false it passes TRUE. Otherwise
     * it hands the source to the service request's callback instead of completing it here.
     */
    public void removeLocationUpdates(zzdz client, ListenerHolder.ListenerKey listenerKey, boolean notifyService, TaskCompletionSource taskCompletionSource) {
        // The lookup-and-remove and any service request happen while holding the lock on client.G,
        // so other code synchronizing on it cannot interleave.
        synchronized (client.G) {
            LocationCallbackStub callback = (LocationCallbackStub) client.G.remove(listenerKey);
            if (callback != null) {
                // Detach the holder so the removed listener receives nothing more.
                ListenerHolder holder = callback.holderProvider.zza();
                holder.b = null;
                holder.c = null;
                if (notifyService) {
                    // When client.J(zzo.b) is true the removal goes out as a tagged zzee request;
                    // otherwise it goes out as a zzei request that carries a status callback.
                    if (client.J(zzo.b)) {
                        zzv service = (zzv) client.A();
                        int identityHashCode = System.identityHashCode(callback);
                        // The prefix "ILocationCallback@" is 18 characters, so capacity fits the
                        // tag exactly; for an identity hash of 12345 the builder is sized 5 + 18 =
                        // 23.
                        int capacity = String.valueOf(identityHashCode).length() + 18;
                        String tag = new StringBuilder(capacity).append("ILocationCallback@").append(identityHashCode).toString();
                        zzee request = new zzee(2, null, callback, null, tag);
                        Boolean result = Boolean.TRUE;
                        // The completion source is passed on with TRUE rather than being completed
                        // in this method.
                        service.X2(request, new RemovalResultCallback(result, taskCompletionSource));
                    } else {
                        zzv service = (zzv) client.A();
                        RemovalStatusCallback statusCallback = new RemovalStatusCallback(taskCompletionSource);
                        service.e5(new zzei(2, null, null, callback, null, statusCallback, null));
                    }
                } else {
                    // Without service notification only the local entry is removed, and TRUE is
                    // passed straight to the completion source.
                    taskCompletionSource.b(Boolean.TRUE);
                }
                return;
            }
            // No callback was stored under the key, so FALSE is passed and no service call is
            // made.
            taskCompletionSource.b(Boolean.FALSE);
        }
    }

    @Override
    public List a(String s, boolean flag, boolean flag1) throws zzvx {
        // Passes all three arguments unchanged to zzwf.a and lets its zzvx propagate.
        return zzwf.a(s, flag, flag1);
    }

    @Override
    public zzhdq d(zzhnm serialization, zzhel access) throws GeneralSecurityException {
        Cq serializationRegistry = zzhhl.a;
        // A wrong type URL throws IllegalArgumentException rather than GeneralSecurityException,
        // so callers can see either exception type.
        if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseKey");
        }
        try {
            // Keeps the checked zziet catchable below.
            if (false) {
                throw (zziet) null;
            }
            zzida value = serialization.c;
            zzido emptyRegistry = zzido.b;
            int marker = vr.a;
            // Parses serialization.c with zzido.c; a zziet raised here is rethrown below as
            // GeneralSecurityException with the cause kept.
            zzhtj keyProto = zzhtj.E(value, zzido.c);
            // Any other version, such as 1, is rejected, and the message includes the proto's
            // string form.
            if (keyProto.C() == 0) {
                return zzhhc.d(zzhhl.c(keyProto.D(), serialization.e), serialization.f);
            }
            throw new GeneralSecurityException("KmsEnvelopeAeadKeys are only accepted with version 0, got " + String.valueOf(keyProto));
        } catch (zziet e) {
            throw new GeneralSecurityException("Parsing KmsEnvelopeAeadKey failed: ", e);
        }
    }
}

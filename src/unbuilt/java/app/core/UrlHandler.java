/*
 * Keeps one target whose type depends on the constructor used: a Context for openUrl, a zzfgm
 * owner for b and zza, a HashMap, or a cached service provider built from a Context. openUrl
 * launches a VIEW activity for a URI. b replaces the owner's current result under its lock, and
 * zza clears it. Calling a method whose cast does not match the target's type throws
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.internal.ads.kc;
import com.google.android.gms.internal.ads.zzcku;
import com.google.android.gms.internal.ads.zzcvf;
import com.google.android.gms.internal.ads.zzcvg;
import com.google.android.gms.internal.ads.zzcxt;
import com.google.android.gms.internal.ads.zzetr;
import com.google.android.gms.internal.ads.zzfgm;

import java.util.HashMap;

import wrappers.AdsContextHolder;

public final class UrlHandler implements zzetr {
    public final Object target;

    public UrlHandler(Object target) {
        this.target = target;
    }

    public boolean openUrl(Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        // NEW_TASK lets startActivity work from a non-Activity Context. The catch also covers
        // ActivityNotFoundException, thrown when no app handles the URI, which is logged and
        // reported as false.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ((Context) this.target).startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            HyBidLogger.logError("IntentHandler", e.getMessage(), null);
            return false;
        }
    }

    @Override
    public final void b(zzcxt result) {
        zzcvf current = (zzcvf) result;
        zzfgm owner = (zzfgm) this.target;
        // Holding the owner's lock keeps this swap and zza from interleaving: d() runs on the
        // previous result before k is replaced, and the new result is registered with the view and
        // owner.f before a() is called.
        synchronized (owner) {
            zzcvf previous = owner.k;
            if (previous != null) {
                previous.d();
            }
            owner.k = current;
            zzcku view = current.l;
            if (view != null) {
                view.J(owner);
            }
            owner.f.b(new zzcvg(current, owner, owner.f, owner.h));
            current.a();
        }
    }

    @Override
    public final void zza() {
        zzfgm owner = (zzfgm) this.target;
        synchronized (owner) {
            owner.k = null;
        }
    }


    public UrlHandler() {
        this.target = new HashMap();
    }

    /**
     * Builds a chain of cached providers, from a default module through a client module over the
     * context wrapper to the service module, whose provider becomes the target.
     */
    public UrlHandler(Context context) {
        kc base = new kc(context);
        inject.CachedProvider moduleProvider = inject.CachedProvider.of(modules.DefaultModule.INSTANCE);
        AdsContextHolder holder = new AdsContextHolder(base);
        inject.CachedProvider clientProvider = inject.CachedProvider.of(new modules.ClientModule(base, moduleProvider, holder));
        this.target = inject.CachedProvider.of(new services.ServiceModule(clientProvider));
    }
}

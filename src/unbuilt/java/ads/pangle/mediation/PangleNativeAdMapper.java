/*
 * Adapts a Pangle native ad to the unified mediation mapper. The constructor takes the load
 * callback, initializer, request manager and config manager. b() registers the caller's asset
 * views with the Pangle ad and attaches an AdEventForwarder in mode 0, so Pangle clicks and
 * impressions reach adCallback. It also gives l a PrivacyClickListener. ImageAsset wraps a URI
 * with a fixed scale and no drawable.
 */
package ads.pangle.mediation;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.HashMap;

import pangle.ConfigManager;
import pangle.RequestManager;

/**
 * pagNativeAd and adCallback are assigned after construction. b() and the click path assume the
 * load has already set them.
 */
public final class PangleNativeAdMapper extends UnifiedNativeAdMapper
{

    /**
     * Set once at construction. It receives the mapper's load result.
     */
    public final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback;
    public final com.google.ads.mediation.pangle.a_2 initializer;
    public final RequestManager requestManager;
    public final ConfigManager configManager;
    /**
     * Mutable. Both b() and PrivacyClickListener dereference it at call time, not at construction.
     */
    public PAGNativeAd pagNativeAd;
    /**
     * Read by AdEventForwarder on every event. While it is null, events are silently dropped.
     */
    public MediationNativeAdCallback adCallback;

    public PangleNativeAdMapper(@NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback,
                                @NonNull com.google.ads.mediation.pangle.a_2 initializer,
                                @NonNull RequestManager requestManager,
                                @NonNull ConfigManager configManager)
    {
        this.loadCallback = loadCallback;
        this.initializer = initializer;
        this.requestManager = requestManager;
        this.configManager = configManager;
    }

    @Override
    public final void b(@NonNull View view, @NonNull HashMap assetViews) {
        // Works on a copy so the removals below leave the caller's map untouched.
        HashMap updateAssetViews = new HashMap(assetViews);
        // Views under these two keys are left out of both registered lists.
        updateAssetViews.remove("3011");
        updateAssetViews.remove("3012");
        // Only the view under "3002" becomes a click view. Example: for keys 3002, 3003 and 3011,
        // all holds the 3002 and 3003 views and clickViews holds only the 3002 view. If 3002 is
        // absent, clickViews is empty.
        View mainView = (View) updateAssetViews.get("3002");
        ArrayList<View> clickViews = new ArrayList<>();
        if(mainView != null)
        {
            clickViews.add(mainView);
        }
        ArrayList<View> all = new ArrayList<>(updateAssetViews.values());
        // The forwarder uses mode 0 with this mapper as target, so Pangle's click and show events
        // reach adCallback.
        pagNativeAd.registerViewForInteraction((ViewGroup) view, all, clickViews, null, new AdEventForwarder(this, 0));
        // Replaces any earlier listener on l. Clicking it opens Pangle's privacy screen for
        // pagNativeAd.
        l.setOnClickListener(new PrivacyClickListener(this));
    }

    public final class ImageAsset extends NativeAd.Image {
        public final Uri uri;
        public final double scale;

        public ImageAsset(Uri uri)
        {
            this.uri = uri;
            // The scale is always 1.0, whatever the URI points to.
            this.scale = 1.0;
        }

        @Override
        @NonNull
        public final Drawable a()
        {
            // No drawable is supplied; the image is described only by the URI from c().
            return null;
        }

        @Override
        public final double b() {
            return scale;
        }

        @Override
        @NonNull
        public final Uri c() {
            return uri;
        }
    }
}

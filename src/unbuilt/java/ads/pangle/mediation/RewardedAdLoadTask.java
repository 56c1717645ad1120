/*
 * Implements both outcomes of the a_2.a_3 interface for a PangleRewardedAd. a() forwards a
 * ready-made AdError to the parent's load callback. b() builds a PAGRewardedRequest from the ad
 * string and mediation config and starts a static Pangle load under appId. An anonymous listener
 * then either stores the loaded ad and the callback returned by onSuccess in the parent, or
 * converts Pangle's code and message into an AdError. All results flow back through
 * parent.loadCallback.
 */
package ads.pangle.mediation;

import app.bootstrap.RewardedRequestHelper;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import pangle.ErrorFactory;
import pangle.RequestManager;

public final class RewardedAdLoadTask implements com.google.ads.mediation.pangle.a_2.a_3 {

    public final String adString;
    public final MediationRewardedAdConfiguration config;
    public final PangleRewardedAd parent;
    public final String appId;

    public RewardedAdLoadTask(PangleRewardedAd parent, String adString, MediationRewardedAdConfiguration config, String appId)
    {
        this.parent = parent;
        this.adString = adString;
        this.config = config;
        this.appId = appId;
    }

    @Override
    public final void a(@NonNull AdError error)
    {
        error.toString();
        parent.loadCallback.a(error);
    }

    @Override
    public final void b() {
        parent.configManager.getClass();
        PAGRewardedRequest request = new PAGRewardedRequest();
        // The ad string is set here and also passed to the helper along with the config.
        request.setAdString(adString);
        RewardedRequestHelper.configureRequest(request, adString, config);
        RequestManager requestManager = parent.requestManager;
        PAGRewardedAdLoadListener listener = new PAGRewardedAdLoadListener() {
            @Override
            public final void onAdLoaded(PAGRewardedAd ad) {
                PangleRewardedAd parent = RewardedAdLoadTask.this.parent;
                // onSuccess receives parent before rewardedAd is assigned. Inside that call,
                // parent.rewardedAd still holds its previous value; the new ad is only set after
                // onSuccess returns.
                parent.rewardedAdCallback = parent.loadCallback.onSuccess(parent);
                parent.rewardedAd = ad;
            }

            @Override
            public final void onError(int code, String message) {
                // Pangle's numeric code and message become an AdError, reported through the same
                // loadCallback.a path that a() uses.
                AdError error = ErrorFactory.createError(code, message);
                error.toString();
                RewardedAdLoadTask.this.parent.loadCallback.a(error);
            }
        };
        requestManager.getClass();
        // loadAd is static. The outcome arrives later through exactly one of the listener's two
        // methods.
        PAGRewardedAd.loadAd(appId, request, listener);
    }
}

/*
 * Opens the Pangle ad's privacy screen on click, reading mapper.pagNativeAd at click time rather
 * than at construction.
 */
package ads.pangle.mediation;

import android.view.View;

public final class PrivacyClickListener implements View.OnClickListener {
    public final PangleNativeAdMapper mapper;

    public PrivacyClickListener(PangleNativeAdMapper mapper)
    {
        this.mapper = mapper;
    }

    @Override
    public final void onClick(View view)
    {
        mapper.pagNativeAd.showPrivacyActivity();
    }
}

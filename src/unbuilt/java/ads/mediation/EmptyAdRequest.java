/*
 * Ad request that reports no ad spec, returning null.
 */
package ads.mediation;

import app.requests.AdRequest;

import app.models.AdSpec;

public final class EmptyAdRequest extends AdRequest {
    @Override
    public final AdSpec getAdSpec() {
        return null;
    }
}

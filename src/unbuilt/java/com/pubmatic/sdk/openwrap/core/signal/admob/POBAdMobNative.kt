/*
 * Builds the native ad part of a bid request. getRTBJson reads the assets and eventTrackers
 * getters, and buildRequestJson turns them into an inner object with its own "ver" of "1.2", then
 * serializes it to text. That text becomes the outer "request" field, next to a second "ver" and
 * an "api" array. The getters keep no state, so every call rebuilds the same eight assets and one
 * tracker from scratch.
 */
package com.pubmatic.sdk.openwrap.core.signal.admob

import com.pubmatic.sdk.common.POBInstanceProvider
import com.pubmatic.sdk.openwrap.core.POBNative
import com.pubmatic.sdk.openwrap.core.POBRequest
import com.pubmatic.sdk.openwrap.core.nativead.POBCoreNativeRequestAsset
import com.pubmatic.sdk.openwrap.core.nativead.POBCoreNativeRequestDataAsset
import com.pubmatic.sdk.openwrap.core.nativead.POBCoreNativeRequestEventTracker
import com.pubmatic.sdk.openwrap.core.nativead.POBCoreNativeRequestImageAsset
import com.pubmatic.sdk.openwrap.core.nativead.POBCoreNativeRequestTitleAsset
import com.pubmatic.sdk.openwrap.core.nativead.POBNativeDataAssetType
import com.pubmatic.sdk.openwrap.core.nativead.POBNativeEventTrackingMethod
import com.pubmatic.sdk.openwrap.core.nativead.POBNativeEventType
import com.pubmatic.sdk.openwrap.core.nativead.POBNativeImageAssetType

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * [POBNative] implementation for AdMob, providing the native ad request JSON.
 */
class POBAdMobNative : POBNative {
    @Throws(JSONException::class)
    override fun getRTBJson(): JSONObject {
        val parameters = JSONObject()
        // Both getters build fresh lists on each access. buildRequestJson returns serialized text,
        // so "request" holds escaped JSON as a string value, not a nested object.
        val request = buildRequestJson(assets, eventTrackers)
        parameters.put("request", request)
        parameters.put("ver", "1.2")
        // The set keeps each framework value only once. When no provider is found it stays empty,
        // and "api" is still written, as an empty array.
        val api = HashSet<Any>()

        // Set available API frameworks for native ads
        val nativeMeasurement = POBInstanceProvider.getSdkConfig().getMeasurementProvider("com.pubmatic.sdk.omsdk.POBNativeMeasurement")
        // OMSDK is declared only when the SDK config returns a measurement provider registered
        // under that exact class name.
        if (nativeMeasurement != null) {
            api.add(POBRequest.API.OMSDK.value)
        }
        parameters.put("api", JSONArray(api))

        return parameters
    }

    /**
     * Native assets required in AdServer Request
     *
     * @return The list of native assets.
     */
    private val assets: MutableList<POBCoreNativeRequestAsset?>
        get() {
            // Insertion order becomes the order of the assets JSON array: title, main image,
            // description, icon, call to action, rating, price, sponsored. Only non-null entries
            // are added, which the !! in buildRequestJson relies on.
            val assetList = ArrayList<POBCoreNativeRequestAsset?>()

            // Title Asset
            val titleAsset = POBCoreNativeRequestTitleAsset(
                1,
                true,
                25
            )
            assetList.add(titleAsset)

            // Image Assets
            val imageAsset = POBCoreNativeRequestImageAsset(
                5,
                true,
                POBNativeImageAssetType.MAIN,
                284,
                144
            )
            assetList.add(imageAsset)

            // Data Assets
            val descriptionAsset = POBCoreNativeRequestDataAsset(
                3,
                true,
                POBNativeDataAssetType.DESCRIPTION
            )
            // Length is set after construction, and only for some data assets; the rating asset is
            // left without one.
            descriptionAsset.length = 90
            assetList.add(descriptionAsset)

            assetList.add(
                POBCoreNativeRequestImageAsset(
                    2,
                    false,
                    POBNativeImageAssetType.ICON,
                    50,
                    50
                )
            )

            val ctaAsset = POBCoreNativeRequestDataAsset(
                4,
                true,
                POBNativeDataAssetType.CTA_TEXT
            )
            ctaAsset.length = 15
            assetList.add(ctaAsset)

            assetList.add(
                POBCoreNativeRequestDataAsset(
                    6,
                    false,
                    POBNativeDataAssetType.RATING
                )
            )

            val priceAsset = POBCoreNativeRequestDataAsset(
                7,
                false,
                POBNativeDataAssetType.PRICE
            )
            priceAsset.length = 15
            assetList.add(priceAsset)

            val sponsoredAsset = POBCoreNativeRequestDataAsset(
                8,
                false,
                POBNativeDataAssetType.SPONSORED
            )
            sponsoredAsset.length = 25
            assetList.add(sponsoredAsset)
            return assetList
        }

    /**
     * Event tracking requests required for native ads.
     *
     * @return The list of event tracking asset.
     */
    private val eventTrackers: MutableList<POBCoreNativeRequestEventTracker?>
        get() {
            // Impression is the only event requested, trackable by image or JavaScript. Because
            // the list is never empty, "eventtrackers" is always written for requests built here.
            val eventTrackerRequestList = ArrayList<POBCoreNativeRequestEventTracker?>()
            eventTrackerRequestList.add(
                POBCoreNativeRequestEventTracker(
                    POBNativeEventType.IMPRESSION,
                    arrayListOf(POBNativeEventTrackingMethod.IMAGE, POBNativeEventTrackingMethod.JAVASCRIPT)
                )
            )
            return eventTrackerRequestList
        }

    /**
     * Helper method for generating the request json.
     *
     * @param assetRequestList - The list of native asset requests.
     * @param eventTrackRequestList - The list of event tracking requests.
     * @return String representation of native ad request.
     */
    @Throws(JSONException::class)
    private fun buildRequestJson(assetRequestList: MutableList<POBCoreNativeRequestAsset?>, eventTrackRequestList: MutableList<POBCoreNativeRequestEventTracker?>): String? {
        val requestJSONObject = JSONObject()
        val assetArray = JSONArray()
        for (asset in assetRequestList) {
            // The !! throws if any entry is null. Each asset adds its own rtbJSON in list order.
            assetArray.put(asset!!.rtbJSON)
        }
        requestJSONObject.put("assets", assetArray)
        requestJSONObject.put("ver", "1.2")
        // An empty tracker list drops the "eventtrackers" key entirely rather than writing an
        // empty array.
        if (!eventTrackRequestList.isEmpty()) {
            val eventTrackerArray = JSONArray()
            for (requestEventTracker in eventTrackRequestList) {
                eventTrackerArray.put(requestEventTracker!!.rtbJSON)
            }
            requestJSONObject.put("eventtrackers", eventTrackerArray)
        }
        return requestJSONObject.toString()
    }
}

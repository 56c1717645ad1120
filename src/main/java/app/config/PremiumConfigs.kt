/*
 * Reads the premium product configuration from Firebase Remote Config on every call and parses its
 * JSON into product ids and a popular id. A blank value gives null overall, and a missing products
 * array or an empty popular gives null for that field alone.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/** The app's remotely configured values. */
object PremiumConfigs {
    val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    /** The premium products to offer and the one to show as popular. */
    class PremiumProducts(val products: List<String>?, val popular: String?)

    /**
     * The premium products the remote config names under "premium_products" (JSON:
     * {"products": [ids], "popular": id}), or null when it names none.
     */
    fun premiumProducts(): PremiumProducts? = remoteConfig.getString("premium_products").takeIf { it.isNotBlank() }?.let {
        // A non-blank value that is not a JSON object throws JSONException.
        val json = JSONObject(it)
        PremiumProducts(
            json.optJSONArray("products")?.let { ids -> List(ids.length()) { i -> ids.getString(i) } },
            json.optString("popular").takeIf(String::isNotEmpty),
        )
    }
}

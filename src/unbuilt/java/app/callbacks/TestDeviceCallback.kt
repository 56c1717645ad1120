/*
 * Adapts one wrapped object to consent, dialog, entry-set and consumer callbacks, and each method
 * casts wrapped to the type it needs. As a consumer it updates persistent flags on a
 * TestDeviceHelper after each fetch. It ends the fresh-install state after enough fetches and
 * marks the device once a test campaign appears. Each change is written both to the helper's field
 * and to its preferences.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.builders.Entry
import app.builders.EntrySet
import app.builders.EntrySource
import app.consent.ConsentChange
import app.consent.ConsentRegistry
import app.fetch.FetchResponse
import app.messaging.Logger2
import app.messaging.TestDeviceHelper
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.I_2
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import util.functional.Consumer

/**
 * Callback adapter; as a consumer it marks the device as a test device as
 * soon as a fetched campaign is a test campaign.
 */
class TestDeviceCallback(
    val wrapped: Any
) : ConsentRegistry.ChangeListener,
    I_2.c_2,
    EntrySource.Callback,
    Consumer<Any> {

    override fun onConsentChange(
        change: ConsentChange
    ) {
        GdprHelper.handleConsentChange(wrapped as ConsentRequest, change)
    }

    override fun applyTo(
        builder: EntrySet.Builder
    ) {
        builder.add(wrapped as Entry)
    }

    override fun accept(
        value: Any
    ) {
        val helper = wrapped as TestDeviceHelper
        val response = value as FetchResponse
        val preferences = helper.preferences
        // Once the device is marked, later responses change nothing, and the fetch count stops
        // too.
        if (!helper.isTestDevice) {
            // A fresh install stops counting as one after five fetches
            if (helper.isFreshInstall && ++helper.fetchCount >= 5) {
                // The increment runs only while the flag is set, because && skips it otherwise; a
                // count of 4 becomes 5 and clears the flag.
                helper.isFreshInstall = false
                preferences.putBoolean("fresh_install", false)
            }
            for (campaign in response.campaigns()) {
                // Only the first test campaign matters, because the method returns right after
                // marking.
                if (campaign.isTestCampaign()) {
                    helper.isTestDevice = true
                    preferences.putBoolean("test_device", true)
                    Logger2.logInfo()
                    return
                }
            }
        }
    }

    override fun d(
        bundle: Bundle?, error: FacebookException?
    ) {
        val fragment: Fragment = wrapped as FacebookDialogFragment
        // A detached fragment has no activity, so the call then does nothing.
        val activity: Activity = fragment.activity ?: return
        val intent = Intent()
        // A null bundle still produces a result intent, just with no extras.
        intent.putExtras(bundle ?: Bundle())
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}

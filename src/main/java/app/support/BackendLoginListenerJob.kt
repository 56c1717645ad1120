/*
 * Fetches the user profile on the IO dispatcher and acts on the returned Resource. On Success it
 * stores the account as JSON under "backend_account", sets the analytics and Crashlytics user id,
 * and publishes the uid through the helper's uidPublisher. A null account stores null and uses the
 * empty string as the uid in all three places. On Failure it increments the helper's shared
 * loginRetryCount and posts a BackoffEvent with that count, so the third failure asks for 3 and
 * the seventieth for 60.
 */
package app.support

import app.bootstrap.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.events.BackoffEvent
import logging.AppLog
import app.common.Resource
import app.settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import police.scanner.radio.broadcastify.citizen.data.BackendAccount

internal class BackendLoginListenerJob(private val helper: BackendHelper) {
    suspend fun run() {
        // A null or non-Resource result from fetch makes the cast below throw.
        val response = withContext(Dispatchers.IO) {
            LoginAccountFetcher(helper).fetch()
        } as Resource<*>

        if (response is Resource.Success) {
            val account = response.data as BackendAccount?
            var serialized: String? = null
            if (account != null) {
                val moshi = MoshiHolder.getInstance()
                serialized = moshi.adapter(BackendAccount::class.java).toJson(account)
            }
            AppSettings.putString("backend_account", serialized)

            val accountId = (response.data as BackendAccount?)?.uid
            val userId = accountId ?: ""
            Analytics.logger.setUserId(userId)
            try {
                // A Crashlytics error is only logged, so the uid is still published below.
                FirebaseCrashlytics.getInstance().setUserId(userId)
            } catch (t: Throwable) {
                AppLog.e(t)
            }

            val uid = ((response.data as BackendAccount?)?.uid ?: "")
            helper.uidPublisher.publish(uid)
            AppLog.tag("BackendHelper").d("updateBackendUid $uid")
        } else if (response is Resource.Failure) {
            // Each failed login lengthens the retry delay, capped at 60 seconds
            EventBus.getInstance().post(
                BackoffEvent(minOf(60L, helper.loginRetryCount.incrementAndGet()))
            )
        }
        // Logged for every response, including one that is neither Success nor Failure.
        AppLog.tag("BackendHelper").d("addBackendLoginEventListener $response")
    }

    /**
     * Wraps the profile call so it can run inside withContext, and returns the result untyped for
     * run to cast.
     */
    class LoginAccountFetcher(private val helper: BackendHelper) {
        suspend fun fetch(): Any? {
            val repository = helper.repository.value
            return repository.fetchUserProfile()
        }
    }
}

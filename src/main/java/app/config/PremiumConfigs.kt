package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's remotely configured values. */
object PremiumConfigs {
    val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()
}

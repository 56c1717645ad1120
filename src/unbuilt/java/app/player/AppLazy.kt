package app.player

object AppLazy {
    /**
     * Built on first access; the default lazy is synchronized, so only one registry is created.
     */
    val instance: AppRegistry by lazy { DefaultAppRegistry() }
}

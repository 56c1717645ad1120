/*
 * Builds one of two values on demand, chosen by kind. With kind 0 the target is a
 * BillingRepository: it opens the local billing database if needed and returns the product map
 * from its product details DAO. Any other kind treats the target as a PlaybackListener and returns
 * a new ExoPlayer wired to that listener, set to start as soon as it is ready. A target that does
 * not match kind fails its cast with a ClassCastException.
 */
package app.billing

import app.player.PlaybackListener
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb

class MediaSupplier(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val repository = target as BillingRepository
            // The database is created only on the first call and stored on the repository, so
            // later calls reuse it.
            if (repository.localCacheBillingClient == null) {
                repository.localCacheBillingClient = LocalBillingDb.getInstance(repository.application)
            }
            val client = repository.localCacheBillingClient
                ?: throw UninitializedPropertyAccessException("lateinit property localCacheBillingClient has not been initialized")
            client.productDetailsDao().getProductMap()
        }
        else -> {
            val listener = target as PlaybackListener
            val ctx = listener.context
            val renderersFactory = DefaultRenderersFactory(ctx)
            val player = ExoPlayer.Builder(ctx, renderersFactory).build()
            val audioAttributes = listener.audioAttributes
            // The player takes the attributes and handles audio focus for them.
            player.setAudioAttributes(audioAttributes, true)
            player.addListener(listener)
            player.setPlayWhenReady(true)
            player
        }
    }
}

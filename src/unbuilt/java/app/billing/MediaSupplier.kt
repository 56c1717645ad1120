package app.billing

import descriptors.TypeDescriptor

import lazyvalue.LockedLazy

import mediaplayer.PlayerEngine

import playerutil.Checks
import playerutil.Equality

import serialization.DescriptorUtils
import serialization.GeneratedClassDescriptor

import com.inmobi.media.Ce
import com.inmobi.media.U_2
import com.inmobi.media.xj

import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb

import app.player.ContextHolder
import app.player.PlaybackListener

/**
 * kind selects how target is cast and used. Kind 1 builds a player for the PlaybackListener and
 * starts it.
 */
class MediaSupplier(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val repository = target as BillingRepository
            if (repository.localCacheBillingClient == null) {
                repository.localCacheBillingClient = LocalBillingDb.getInstance(repository.application)
            }
            val client = repository.localCacheBillingClient
                ?: throw UninitializedPropertyAccessException("lateinit property localCacheBillingClient has not been initialized")
            client.productDao().getProductMap()
        }
        1 -> {
            val listener = target as PlaybackListener
            val ctx = listener.context
            val holder = ContextHolder(ctx)
            val builder = PlayerEngine.Builder(ctx, holder)
            // A builder may build only once. Setting buildCalled makes a second build fail this
            // check.
            Checks.checkState(!builder.buildCalled)
            builder.buildCalled = true
            val player = PlayerEngine(
                builder.context,
                builder.renderersFactory,
                builder.trackSelector,
                builder.loadControl,
                builder.bandwidthMeter,
                builder.analyticsCollector,
                builder.clock,
                builder.looper
            )
            val loadControl = listener.loadControl
            player.verifyApplicationThread()
            // A released player is left alone, but it still gets the listener and the play request
            // below.
            if (!player.released) {
                // Work happens only when the attributes change, so renderers and listeners are not
                // notified of an unchanged value.
                if (!Equality.areEqual(player.audioAttributes, loadControl)) {
                    player.audioAttributes = loadControl
                    for (renderer in player.renderers) {
                        // The message goes only to renderers whose trackType is 1.
                        if (renderer.trackType == 1) {
                            val message = player.internalPlayer.createMessage(renderer)
                            // A message cannot be changed after sending, so each setter is
                            // guarded.
                            Checks.checkState(!message.sent)
                            message.type = 3
                            Checks.checkState(!message.sent)
                            message.payload = loadControl
                            message.send()
                        }
                    }
                    for (component in player.audioListeners) {
                        component.onAudioAttributesChanged(loadControl)
                    }
                }
                val playWhenReady = player.playWhenReady
                val playbackState = player.playbackState
                val audioFocusManager = player.audioFocusManager
                // In state 1, no focus is requested: the value is 1 if playWhenReady, else -1. In
                // other states, focus is requested only when playWhenReady.
                val playbackStateInt = if (playbackState == 1) {
                    if (playWhenReady) 1 else -1
                } else if (playWhenReady) {
                    audioFocusManager.requestFocus()
                } else {
                    -1
                }
                player.updatePlayWhenReady(playbackStateInt, player.playWhenReady)
            }
            // The listener is added before setPlayWhenReady(true), so events from that call reach
            // it.
            player.addListener(listener)
            player.setPlayWhenReady(true)
            player
        }
        2 -> {
            val descriptor = target as GeneratedClassDescriptor
            // Reading the lazy value forces it. It must hold an Array<TypeDescriptor>.
            DescriptorUtils.combine(descriptor, (descriptor.typeParameterDescriptors as LockedLazy).value as Array<TypeDescriptor>)
        }
        3 -> Ce.h(target as Ce)
        4 -> U_2.c(target as U_2)
        else -> xj.a(target as xj)
    }
}

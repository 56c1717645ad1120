/*
 * Returns one of several objects chosen by index, casting the stored data to the type each branch
 * needs. Index 0 makes a CountdownObserver and index 1 builds the kotlin.Unit object descriptor
 * from a UnitSerializer. Index 2 asks a PlayerFragment for a view-model factory, and index 3 and
 * any other index pass the data to helpers. Data of the wrong type for the index throws
 * ClassCastException.
 */
package app.player

import androidx.navigation.NavDeepLink
import app.ext.createViewModelFactory
import com.inmobi.media.pi
import police.scanner.radio.broadcastify.citizen.ui.player.PlayerFragment
import serialization.UnitDescriptorBuilder
import serialization.UnitSerializer
import serialization.descriptors.Descriptor
import serialization.descriptors.DescriptorBuilders
import serialization.descriptors.DescriptorKind

class DelegatingFunction(val data: Any, val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        when(index) {
            0 -> { return CountdownObserver() }
            1 -> {
                val serializer = data as UnitSerializer
                return DescriptorBuilders.buildDescriptor(
                    "kotlin.Unit",
                    DescriptorKind.ObjectKind,
                    arrayOf<Descriptor>(),
                    UnitDescriptorBuilder(serializer, 0)
                )
            }
            2 -> { return (data as PlayerFragment).createViewModelFactory() }
            3 -> { return NavDeepLink.g(data as NavDeepLink) }
            else -> {
                return pi.m(data as String)
            }
        }
    }
}

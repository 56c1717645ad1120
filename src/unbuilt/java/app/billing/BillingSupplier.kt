package app.billing

import serialization.DescriptorArrays
import serialization.GeneratedClassDescriptor

import com.inmobi.media.Ce

import police.scanner.radio.broadcastify.citizen.iap.BillingRepository
import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb

import serializers.TypeSerializer

/**
 * kind selects how target is cast and used. A target of the wrong type for its kind throws
 * ClassCastException.
 */
class BillingSupplier(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val billingRepository = target as BillingRepository
            // Opens the local billing database on first use and caches it on the repository for
            // later calls.
            if (billingRepository.localCacheBillingClient == null) {
                billingRepository.localCacheBillingClient = LocalBillingDb.getInstance(billingRepository.application)
            }
            val localCache = billingRepository.localCacheBillingClient
                ?: throw UninitializedPropertyAccessException("lateinit property localCacheBillingClient has not been initialized")
            localCache.productDao().getProducts()
        }
        1 -> {
            val descriptor = target as GeneratedClassDescriptor
            val list = descriptor.generatedSerializer
            // With no generated serializer, null is passed to compact instead of a list.
            val serializers = list?.typeParametersSerializers()
            val descriptors = serializers?.map { it.descriptor }
            DescriptorArrays.compact(descriptors)
        }
        2 -> androidx.navigation.serialization.b(target as TypeSerializer)
        else -> Ce.e(target as Ce)
    }
}

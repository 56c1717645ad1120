/*
 * Checks a set of Play Billing purchases, keeps those whose signature verifies against a bundled
 * RSA key and that PurchaseValidator accepts, and then syncs the local purchase cache and the
 * store with them. Each purchase is sorted by purchaseState, and only state 1 can enter
 * validPurchases. That set then drives, in order, the deletion of stale cache rows, the insert of
 * fresh ones, the consume or acknowledge calls, the count in BillingRepository and finally the
 * value of repository.purchases.
 */
package police.scanner.radio.broadcastify.citizen.iap

import android.text.TextUtils
import android.util.Base64
import app.billing.ConsumeResponseLogger
import app.billing.PurchaseAcknowledger
import billing.PurchaseValidator
import app.billing.RemoveCancelledSubscriptionJob
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLog
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

private const val BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

fun processPurchasesCoroutine(purchaseSet: Set<Purchase>, repository: BillingRepository) {
    val validPurchases: MutableSet<Purchase> = HashSet<Purchase>(purchaseSet.size)

    for (purchase in purchaseSet) {
        val purchaseState = purchase.purchaseState

        when (purchaseState) {
            // State 0 hands the purchase to RemoveCancelledSubscriptionJob on a new IO scope; the
            // job is not awaited, so it may still run after this function returns.
            0 -> {
                CoroutineScope(Job() + Dispatchers.IO).launch(
                    block = { RemoveCancelledSubscriptionJob(
                        purchase,
                        repository
                    ).run() }
                )
            }

            // State 1 (PURCHASED in the billing library) is the only branch that verifies a
            // purchase and can keep it.
            1 -> {
                var isValid = false

                if (!TextUtils.isEmpty(purchase.originalJson) &&
                    !TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY) &&
                    !TextUtils.isEmpty(purchase.signature)
                ) {
                    val data = purchase.originalJson
                    val signature = purchase.signature
                    // The key is decoded from Base64 as an X.509 RSA public key and rebuilt for
                    // every purchase in this state.
                    val publicKey: PublicKey = try {
                        val decodedKey = Base64.decode(BASE_64_ENCODED_PUBLIC_KEY, 0)
                        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
                    } catch (e: NoSuchAlgorithmException) {
                        // Both rethrows leave the function, so the remaining purchases and all the
                        // cache and store work after the loop are skipped.
                        throw RuntimeException(e)
                    } catch (e: InvalidKeySpecException) {
                        throw IOException("Invalid key specification: $e")
                    }

                    // A signature that is not valid Base64 counts as invalid.
                    val signatureBytes: ByteArray? = try {
                        Base64.decode(signature, 0)
                    } catch (e: IllegalArgumentException) {
                        null
                    }

                    if (signatureBytes != null) {
                        try {
                            // The signature covers the raw originalJson bytes; a purchase is kept
                            // only if verify returns true and PurchaseValidator.isValid also
                            // accepts it.
                            val sig = Signature.getInstance("SHA1withRSA")
                            sig.initVerify(publicKey)
                            sig.update(data.toByteArray())
                            val result = sig.verify(signatureBytes)
                            if (result && PurchaseValidator.isValid(purchase)) {
                                validPurchases.add(purchase)
                                isValid = true
                            }
                        } catch (e: NoSuchAlgorithmException) {
                            throw RuntimeException(e)
                        } catch (e: InvalidKeyException) {
                            // A key or signature error is not thrown on; the purchase just stays
                            // out of validPurchases and is logged below.
                            isValid = false
                        } catch (e: SignatureException) {
                            isValid = false
                        }
                    }
                }

                // Reached for any state-1 purchase with a missing field, an undecodable signature
                // or a failed check.
                if (!isValid) {
                    AppLog.warn("Subscription expired or invalid: " + purchase.products)
                }
            }

            2 -> {
                // Pending purchases are left as they are.
            }

            else -> {
                AppLog.warn("Unknown purchase state: " + purchase.purchaseState + " for " + purchase.products)
            }
        }
    }

    // Purchases without products are consumed, all others are acknowledged.
    val newPurchases: MutableList<Purchase> = ArrayList()
    val oldPurchases: MutableList<Purchase> = ArrayList()
    for (purchase in validPurchases) {
        // An empty products list sends the purchase to the consume list; any other purchase goes
        // to the acknowledge list.
        if (purchase.products.isEmpty()) newPurchases.add(purchase)
        else oldPurchases.add(purchase)
    }

    val localBillingDb = repository.localCacheBillingClient
    val purchasesFromDb = localBillingDb.purchaseDao().getPurchases()

    // Drop cached records that no longer belong to a valid purchase.
    for (skuRecord in purchasesFromDb) {
        var matchedPurchase: Purchase? = null
        for (p in validPurchases) {
            if (p.products.contains(skuRecord.productId)) {
                matchedPurchase = p
                break
            }
        }
        if (matchedPurchase == null) {
            localBillingDb.purchaseDao().delete(skuRecord)
        }
    }

    val subscriptionChangeWrapper =
        repository.localCacheBillingClient.purchaseDao()
    // Runs after the deletions, so the cache ends up holding the valid purchases.
    subscriptionChangeWrapper.insert(*validPurchases.toTypedArray())

    for (purchase in newPurchases) {
        val consumeRequest = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Consumption is asynchronous and not awaited; its result only reaches
        // ConsumeResponseLogger.
        repository.playStoreBillingClient.consumeAsync(consumeRequest, ConsumeResponseLogger())
    }

    for (purchase in oldPurchases) {
        // Already acknowledged purchases are skipped; PurchaseAcknowledger receives the repository
        // and purchase to handle the callback.
        if (!purchase.isAcknowledged) {
            val acknowledgeRequest = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            repository.playStoreBillingClient.acknowledgePurchase(
                acknowledgeRequest,
                PurchaseAcknowledger(
                    repository,
                    purchase
                )
            )
        }
    }

    // Runs after the cache writes, but the async consume and acknowledge calls may not have
    // finished yet.
    BillingRepository.countMatchingPurchases(repository)

    // Published last as a list copy of validPurchases, which is empty when no purchase passed the
    // checks.
    repository.purchases
        .value = validPurchases.toList()
}

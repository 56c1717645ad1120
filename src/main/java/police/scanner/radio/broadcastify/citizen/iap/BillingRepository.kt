/*
 * Links the Play Billing client to a local database cache and exposes premium status, purchase
 * state and product details through LiveData and StateFlow. Once a connection is set up,
 * onBillingSetupFinished asks for the subscription product details, which arrive in
 * onProductDetailsResponse, and then calls queryPurchases. New purchases reach onPurchasesUpdated,
 * which either hands them to background processing or queries again when the item is already
 * owned. countMatchingPurchases reads the cached purchases and sets the entitlement and
 * purchaseState, and isAlreadyOwned decides whether a found subscription is reported as OK or
 * IDLE. Both lateinit clients must be assigned before any of these callbacks run.
 */
package police.scanner.radio.broadcastify.citizen.iap

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.billing.ProductListSupplier
import app.billing.PremiumStateSupplier
import app.billing.PremiumProduct
import app.billing.MediaSupplier
import app.billing.PremiumState
import app.billing.PurchaseState
import app.billing.SubscriptionQueryCallback
import billing.isSubscriptionActive

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import logging.AppLog

import police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb

import app.settings.AppSettings

class BillingRepository(val application: Application) :
    PurchasesUpdatedListener,
    BillingClientStateListener,
    ProductDetailsResponseListener {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and only
     * onBillingSetupFinished checks for that.
     */
    lateinit var playStoreBillingClient: BillingClient
    lateinit var localCacheBillingClient: LocalBillingDb
    /**
     * Set to true on ITEM_ALREADY_OWNED and to false on OK, and read by countMatchingPurchases, so
     * ownership that is restored after a re-query posts IDLE instead of OK.
     */
    private var isAlreadyOwned = false

    private var processingJob: Job? = null
    val purchaseState: MutableLiveData<PurchaseState> = MutableLiveData(PurchaseState.IDLE)

    /** The cached premium state. */
    @Suppress("UNCHECKED_CAST")
    val lazyPremiumState = lazy {
        // The supplier runs only on the first read of value and its result is reused after that;
        // the unchecked cast fails only when elements of the wrong type are used.
        PremiumStateSupplier(this, 0)() as LiveData<PremiumState?>
    }

    /** The cached premium products. */
    @Suppress("UNCHECKED_CAST")
    val lazyProducts = lazy {
        ProductListSupplier(this, 0)() as LiveData<List<PremiumProduct>>
    }

    /**
     * Keyed by product id. It is always replaced with a new map rather than changed in place, so
     * observers get a new value. productDetailsLive is this same object.
     */
    private val productDetailsData = MutableLiveData<HashMap<String, ProductDetails>>()
    val productDetailsLive: MutableLiveData<HashMap<String, ProductDetails>> = productDetailsData

    private val mutableItemsFlow = MutableStateFlow<List<String>>(emptyList())
    val itemsFlow: StateFlow<List<String>> = mutableItemsFlow.asStateFlow()

    /** The cached premium products by product id. */
    @Suppress("UNCHECKED_CAST")
    val lazyProductMap = lazy {
        MediaSupplier(this, 0)() as LiveData<Map<String, PremiumProduct>>
    }

    /**
     * The same object as purchaseState, not a copy.
     */
    val purchaseStateLive: MutableLiveData<PurchaseState> = purchaseState

    /** The purchases that passed the checks in the last processing; empty when none did. */
    val purchases = MutableStateFlow<List<Purchase>>(emptyList())

    companion object {
        @Volatile
        private var INSTANCE: BillingRepository? = null

        /**
         * Sets the premium status from the cached subscription purchases and removes expired ones.
         */
        @JvmStatic
        fun countMatchingPurchases(repository: BillingRepository) {
            // postValue is used throughout, so this can post from any thread.
            val statusLiveData = repository.purchaseState
            val availablePurchases = repository.localCacheBillingClient.purchaseDao().getPurchases()

            var hasMatchingPurchase = false

            for (record in availablePurchases) {
                val productId: String = record.productId
                val details: Purchase = record.purchase

                // Only ids with this prefix are checked; other cached records are neither counted
                // nor deleted.
                if (productId.startsWith("radio.scanner.pro")) {
                    // For example, if the cache holds an active p1m and an expired p1w, p1w is
                    // deleted and the entitlement is set to true with OK, or IDLE when
                    // isAlreadyOwned. Each active record inserts the entitlement and posts the
                    // state again.
                    if (isSubscriptionActive(details)) {
                        repository.localCacheBillingClient.entitlementsDao().insert(PremiumState(true))
                        statusLiveData.postValue(if (repository.isAlreadyOwned) PurchaseState.IDLE else PurchaseState.OK)
                        AppLog.debug("Active subscription found: $productId")
                        // When several subscriptions are active, the last one read sets this flag.
                        AppSettings.putBoolean("auto_renew_cancelled", !details.isAutoRenewing)
                        hasMatchingPurchase = true
                    } else {
                        AppLog.info("Removing expired subscription: $productId")
                        repository.localCacheBillingClient.purchaseDao().delete(record)
                    }
                }
            }

            // Also reached when the cache is empty or holds no premium ids.
            if (!hasMatchingPurchase) {
                repository.localCacheBillingClient.entitlementsDao().insert(PremiumState(false))
                statusLiveData.postValue(PurchaseState.IDLE)
                AppLog.debug("No active subscription found, premium status set to false")
            }
        }
    }

    /**
     * allProductIds is the same list instance as subscriptionProductIds, so adding to one also
     * adds to the other.
     */
    object ProductIds {
        val inAppProductIds: List<String> = emptyList()
        val subscriptionProductIds: ArrayList<String> = arrayListOf(
            "radio.scanner.pro.p1w",
            "radio.scanner.pro.p1m",
            "radio.scanner.pro.p1y"
        )
        val allProductIds: ArrayList<String> = subscriptionProductIds
    }

    /**
     * Handles purchase updates reported by the billing client.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                isAlreadyOwned = false

                // An OK result with a null list changes nothing beyond the flag, and toSet drops
                // duplicate purchases.
                purchases?.let {
                    val purchaseSet = purchases.toSet()
                    handlePurchases(purchaseSet)
                }
                return
            }

            // Re-queries so the owned purchase is processed again, and the flag makes the outcome
            // report IDLE.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                isAlreadyOwned = true
                queryPurchases()
                return
            }

            // Reconnects without posting any state, so the purchase state keeps its last value.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                reconnectBillingClient()

                return
            }

            else -> {
                // Every other code, USER_CANCELED included, is reported as FAIL.
                purchaseState.postValue(PurchaseState.FAIL)
                AppLog.debug(billingResult.debugMessage)
            }
        }
    }


    /**
     * Method to reconnect billing client if service gets disconnected in between.
     */
    fun reconnectBillingClient() {
        // startConnection reports back to this object, so a disconnect triggers this method again
        // through onBillingServiceDisconnected.
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this@BillingRepository)
        }
    }

    /**
     * Handles the given purchases on a background scope.
     */
    fun handlePurchases(purchases: Set<Purchase>) = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
        // Each call builds a new scope that is not tied to any lifecycle; the returned Job is the
        // only handle for cancelling it.
        processPurchasesCoroutine(
            purchaseSet = purchases,
            repository = this@BillingRepository,
        )
    }

    /**
     * Stores the received product details in the live data and in the local cache.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An empty list is ignored, and response codes outside both branches of the when
                // do nothing as well.
                if (productDetailsList.isNotEmpty()) {
                    /**
                     * Update the MutableLiveData with the consolidated map
                     */
                    GlobalScope.launch(Dispatchers.Main) {
                        // Runs on Main because setting LiveData value is only allowed on the main
                        // thread. Copying keeps earlier entries and overwrites entries with the
                        // same id, so {p1w} merged with {p1m, new p1w} becomes {new p1w, p1m}.
                        val currentMap = HashMap(productDetailsData.value ?: hashMapOf())

                        // Add received products to a copy of the current map
                        for (details in productDetailsList) {
                            currentMap[details.productId] = details
                        }
                        productDetailsData.value = currentMap

                        if (productDetailsList.isNotEmpty()) {
                            productDetailsList.forEach { productDetail ->
                                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                                    // Each detail gets its own IO coroutine, so the writes can
                                    // finish in any order and after the LiveData update.
                                    localCacheBillingClient.productDetailsDao().insert(productDetail)
                                }
                            }
                        }
                    }
                }
            }

            in setOf(
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
                BillingClient.BillingResponseCode.USER_CANCELED
            ) -> {
                // No action for these response codes.
            }
        }
    }

    /**
     * Method to query past in-app purchases.
     */
    fun queryPurchases() {
        // Launch on a background thread
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // The results are delivered asynchronously to SubscriptionQueryCallback together with
            // this new empty set, not returned from this method.
            val paramsInApp =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                    .build()


            val purchaseList = hashSetOf<Purchase>()

            playStoreBillingClient.queryPurchasesAsync(
                paramsInApp, SubscriptionQueryCallback(this@BillingRepository, purchaseList)
            )
        }
    }


    /**
     * Reconnects when the billing service disconnects.
     */
    override fun onBillingServiceDisconnected() = reconnectBillingClient()

    /**
     * Queries the subscription product details once the setup succeeded.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // When setup fails, nothing is queried and no retry is started here.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val productIds = ProductIds.subscriptionProductIds

            if (::playStoreBillingClient.isInitialized) {
                val params = QueryProductDetailsParams.newBuilder()

                // One SUBS entry is built per id, so the three ids go out as a single request and
                // the answer arrives in onProductDetailsResponse.
                val products = ArrayList<QueryProductDetailsParams.Product>()
                for (productId in productIds) {
                    products.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                }
                val queryProductDetailsParams = params.setProductList(products).build()

                playStoreBillingClient.queryProductDetailsAsync(queryProductDetailsParams, this)
            }
            // Runs after a successful setup whether or not product details were requested.
            queryPurchases()
        }
    }

}

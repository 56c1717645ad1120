/*
 * Exposes the billing repository's premium state, products, store details and purchase state to
 * the screens, and holds the user's picks. Each LiveData is the repository's own instance, so all
 * view models over it see the same data, and premiumState is the same LiveData that ScannerApp
 * observes. Only selectedProductId, freeTrialSkus and introActive belong to this view model.
 * launchBillingFlow hands a chosen product to the repository's Play Store client.
 */
package police.scanner.radio.broadcastify.citizen.iap

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.billing.PremiumProduct
import app.billing.PremiumState
import app.billing.PurchaseState
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import police.scanner.radio.broadcastify.citizen.ScannerApp

/**
 * The premium products, the selection and the purchase flow, over the app's billing repository.
 * Being built connects the repository to the store when it is not connected.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Needs the app's Application to be ScannerApp with billingRepository already set in its
     * onCreate; otherwise the cast or the lateinit read throws.
     */
    val repository: BillingRepository = (application as ScannerApp).billingRepository

    /** Where the purchases come from; its `purchases` are those that passed the checks. */
    val purchaseEvents: BillingRepository get() = repository

    /** The premium state kept in the local billing database; null until one is stored. */
    val premiumState: LiveData<PremiumState?> = repository.lazyPremiumState.value

    /** The premium products as cached from the store. */
    val products: LiveData<List<PremiumProduct>> = repository.lazyProducts.value

    /** The store's details of each premium product, by product id. */
    val productDetailsMap: LiveData<HashMap<String, ProductDetails>> = repository.productDetailsLive

    val purchaseState: LiveData<PurchaseState> = repository.purchaseState

    /** The product the user has picked. */
    val selectedProductId = MutableLiveData<String>()

    /** The products whose offers include a free trial. */
    val freeTrialSkus = MutableLiveData<MutableSet<String>>(mutableSetOf())

    /** Whether the intro's premium offer is the screen buying. */
    var introActive = false

    init {
        repository.reconnectBillingClient()
    }

    /** Starts the store's purchase flow for the product's first offer. */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        // Only the first offer's token is sent, so among several offers the store's first listed
        // wins; a product with no subscription offers, such as a one-time item, gets no token.
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
            .apply { productDetails.subscriptionOfferDetails?.firstOrNull()?.let { setOfferToken(it.offerToken) } }
            .build()
        // The BillingResult returned here is not read; the purchase outcome reaches the repository
        // as the client's purchases listener.
        repository.playStoreBillingClient.launchBillingFlow(
            activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()
        )
    }
}

package app.billing

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A premium product as the local billing database caches it, with whether it can be bought. */
@Entity(tableName = "AugmentedSkuDetails")
data class PremiumProduct(
    val canPurchase: Boolean,
    @PrimaryKey @ColumnInfo(name = "sku") val productId: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val freeTrialPeriod: String?,
    val subscriptionPeriod: String?,
    val description: String?,
)

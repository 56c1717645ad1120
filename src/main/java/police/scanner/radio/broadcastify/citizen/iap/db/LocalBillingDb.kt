/*
 * Room database holding the billing cache in three tables, each reached through its DAO. A
 * purchase is stored as one text column built by PurchaseTypeConverter, and a product keeps a
 * canPurchase flag that store refreshes carry over. The premium state is read as the first row of
 * its table through LiveData. On a version change without a migration, Room drops and rebuilds the
 * tables, so the cache starts empty.
 */
package police.scanner.radio.broadcastify.citizen.iap.db

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import app.billing.PremiumProduct
import app.billing.PremiumState
import app.billing.ProductDetailsUtil
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

/**
 * The billing cache: the premium products, the purchases that passed the checks and the premium
 * state, so that they hold while the Play Store cannot be asked.
 */
@Database(entities = [PremiumProduct::class, CachedPurchase::class, PremiumState::class], version = 2, exportSchema = false)
@TypeConverters(PurchaseTypeConverter::class)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun productDetailsDao(): ProductDetailsDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun entitlementsDao(): EntitlementsDao

    /**
     * getInstance is synchronized and is the only code that touches the two fields. It returns the
     * cached database only for the same Application object; any other one builds a new database
     * and takes over the cache.
     */
    companion object {
        private var instance: LocalBillingDb? = null
        private var owner: Application? = null

        /** The application's one database. */
        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): LocalBillingDb =
            instance?.takeIf { owner === application }
                ?: Room.databaseBuilder(application, LocalBillingDb::class.java, "purchase_db")
                    .fallbackToDestructiveMigration().build()
                    .also { instance = it; owner = application }
    }
}

/** A purchase that passed the checks, kept as the store's JSON and signature. */
@Entity(tableName = "purchase_table")
class CachedPurchase(@ColumnInfo(name = "data") val purchase: Purchase) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * Only the first product of the purchase counts; first() throws on an empty list.
     */
    val productId: String get() = purchase.products.first()
}

class PurchaseTypeConverter {
    /**
     * Example: JSON J with signature S is stored as the text J|S.
     */
    @TypeConverter
    fun toText(purchase: Purchase): String = purchase.originalJson + '|' + purchase.signature

    /**
     * Splits on '|' and rebuilds the purchase with the first piece as its JSON and the second as
     * its signature.
     */
    @TypeConverter
    fun toPurchase(text: String): Purchase = text.split('|').let { Purchase(it[0], it[1]) }
}

@Dao
abstract class PurchaseDao {
    /**
     * Plain return types, not LiveData, so these calls run on the caller's thread; the builder
     * does not allow main-thread queries, so they must be made off the main thread.
     */
    @Query("SELECT * FROM purchase_table")
    abstract fun getPurchases(): List<CachedPurchase>

    @Insert
    abstract fun insert(purchase: CachedPurchase)

    /**
     * One transaction, so a failure part way leaves none of the batch stored.
     */
    @Transaction
    open fun insert(vararg purchases: Purchase) = purchases.forEach { insert(CachedPurchase(it)) }

    @Delete
    abstract fun delete(vararg purchases: CachedPurchase)
}

@Dao
interface EntitlementsDao {
    /**
     * REPLACE: a state whose key is already stored overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(state: PremiumState)

    /**
     * Room re-emits whenever the table changes; the value is null while the table is empty.
     */
    @Query("SELECT * FROM premium_status LIMIT 1")
    fun getEntitlements(): LiveData<PremiumState?>
}

@Dao
abstract class ProductDetailsDao {
    @Query("SELECT * FROM AugmentedSkuDetails")
    abstract fun getProducts(): LiveData<List<PremiumProduct>>

    /**
     * Keyed by productId; should two rows share one, the later row in the list wins.
     */
    fun getProductMap(): LiveData<Map<String, PremiumProduct>> = getProducts().map { list -> list.associateBy { it.productId } }

    /**
     * Called from insert(details) inside the same transaction to carry over the stored
     * canPurchase; a product not yet stored gets true.
     */
    @Query("SELECT * FROM AugmentedSkuDetails WHERE sku = :productId")
    abstract fun getById(productId: String): PremiumProduct?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: PremiumProduct)

    /** Stores the store's details of a product, keeping whether it can be bought. */
    @Transaction
    open fun insert(details: ProductDetails) = insert(
        PremiumProduct(
            getById(details.productId)?.canPurchase ?: true, details.productId, details.productType,
            ProductDetailsUtil.formattedPrice(details), details.name, ProductDetailsUtil.freeTrialPeriod(details),
            ProductDetailsUtil.subscriptionPeriod(details), details.description,
        )
    )

    /**
     * Changes only the flag; for a product with no row, nothing is created.
     */
    @Query("UPDATE AugmentedSkuDetails SET canPurchase = :canPurchase WHERE sku = :productId")
    abstract fun updateCanPurchase(productId: String, canPurchase: Boolean)
}

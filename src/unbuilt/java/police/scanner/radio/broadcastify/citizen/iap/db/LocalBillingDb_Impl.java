/*
 * Implements the Room database for three tables: SKU details, cached purchases and an entitlement
 * row. It supplies schema creation, schema validation, table clearing and DAO objects that are
 * each built lazily. Room calls createOpenHelper with its configuration. The returned helper wraps
 * a RoomOpenHelper whose delegate creates the tables on a fresh database, checks the stored schema
 * against the expected one on open, and forwards lifecycle events to the registered callbacks.
 * Each DAO getter builds its DAO at most once per database instance and shares it across threads.
 * The invalidation tracker observes the same three tables that clearAllTables empties.
 */
package police.scanner.radio.broadcastify.citizen.iap.db;

import dao.PremiumStatusDao;
import dao.PremiumStatusDaoImpl;
import dao.PurchaseDao;
import dao.PurchaseDaoImpl;
import dao.SkuDetailsDao;
import dao.SkuDetailsDaoImpl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one DAO per table group; each field starts null and is set at most once, under the
 * instance lock.
 */
public final class LocalBillingDb_Impl extends LocalBillingDb {

    /**
     * Volatile so that a thread reading this field outside the lock sees an instance that has been
     * fully constructed by the thread that built it.
     */
    public volatile PremiumStatusDaoImpl premiumStatusDao;

    public volatile PurchaseDaoImpl purchaseDao;

    public volatile SkuDetailsDaoImpl skuDetailsDao;


    /**
     * Double-checked locking: the unlocked check returns an existing DAO without taking the lock,
     * and the second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    @Override // police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb
    public final SkuDetailsDao getSkuDetailsDao() {
        SkuDetailsDaoImpl skuDetailsDao;
        if (this.skuDetailsDao != null) {
            return this.skuDetailsDao;
        }
        synchronized (this) {
            if (this.skuDetailsDao == null) {
                this.skuDetailsDao = new SkuDetailsDaoImpl(this);
            }
            // Copies the field into a local while holding the lock, so the value returned is the
            // one seen there.
            skuDetailsDao = this.skuDetailsDao;
        }
        return skuDetailsDao;
    }


    /**
     * Same lazy, build-once pattern as the SKU details getter.
     */
    @Override // police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb
    public final PurchaseDao getPurchaseDao() {
        PurchaseDaoImpl purchaseDaoImpl;
        if (this.purchaseDao != null) {
            return this.purchaseDao;
        }
        synchronized (this) {
            if (this.purchaseDao == null) {
                this.purchaseDao = new PurchaseDaoImpl(this);
            }
            purchaseDaoImpl = this.purchaseDao;
        }
        return purchaseDaoImpl;
    }


    /**
     * Same lazy, build-once pattern as the SKU details getter.
     */
    @Override // police.scanner.radio.broadcastify.citizen.iap.db.LocalBillingDb
    public final PremiumStatusDao getPremiumStatusDao() {
        PremiumStatusDaoImpl premiumStatusDaoImpl;
        if (this.premiumStatusDao != null) {
            return this.premiumStatusDao;
        }
        synchronized (this) {
            if (this.premiumStatusDao == null) {
                this.premiumStatusDao = new PremiumStatusDaoImpl(this);
            }
            premiumStatusDaoImpl = this.premiumStatusDao;
        }
        return premiumStatusDaoImpl;
    }


    /**
     * Deletes every row from the three tables in one transaction. If any delete throws,
     * setTransactionSuccessful is never reached, so endTransaction rolls back all three and none
     * of the tables is emptied.
     */
    @Override
    public final void clearAllTables() {
        // Room throws here when this is called on the main thread, unless the database was built
        // to allow main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `AugmentedSkuDetails`");
            writableDatabase.execSQL("DELETE FROM `purchase_table`");
            writableDatabase.execSQL("DELETE FROM `premium_status`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Flush the WAL and reclaim space once no transaction is active.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside an open transaction, so it is skipped while an enclosing
            // transaction is still active.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Names the three tables whose writes notify observers; the two empty maps declare no
        // shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "AugmentedSkuDetails", "purchase_table", "premium_status");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Schema version is 2. The first hash is the identity hash that createAllTables writes
        // into room_master_table and that Room compares on open; the second is the legacy hash.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(9);
                // Column arguments are name, SQL type, not-null, primary key position (0 for
                // none), default value and an origin marker; for example sku is TEXT, not null,
                // position 1, matching PRIMARY KEY(`sku`) in createAllTables.
                hashMap.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
                hashMap.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("freeTrialPeriod", new TableInfo.Column("freeTrialPeriod", "TEXT", false, 0, null, 1));
                hashMap.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", false, 0, null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
                TableInfo tableInfo = new TableInfo("AugmentedSkuDetails", hashMap, new HashSet(0), new HashSet(0));
                TableInfo tableInfoRead = TableInfo.read(supportSQLiteDatabase, "AugmentedSkuDetails");
                if (!tableInfo.equals(tableInfoRead)) {
                    return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(police.scanner.radio.broadcastify.citizen.iap.db.AugmentedSkuDetails).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                TableInfo tableInfo2 = new TableInfo("purchase_table", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo tableInfoRead2 = TableInfo.read(supportSQLiteDatabase, "purchase_table");
                if (!tableInfo2.equals(tableInfoRead2)) {
                    return new RoomOpenHelper.ValidationResult(false, "purchase_table(police.scanner.radio.broadcastify.citizen.iap.db.CachedPurchase).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("entitled", new TableInfo.Column("entitled", "INTEGER", true, 0, null, 1));
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                TableInfo tableInfo3 = new TableInfo("premium_status", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo tableInfoRead3 = TableInfo.read(supportSQLiteDatabase, "premium_status");
                if (tableInfo3.equals(tableInfoRead3)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "premium_status(police.scanner.radio.broadcastify.citizen.iap.db.PremiumStatus).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfoRead3);
            }

            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Any column change here must be mirrored in onValidateSchema and in the version
                // and identity hash, or opening an existing database fails validation.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `freeTrialPeriod` TEXT, `subscriptionPeriod` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                // AUTOINCREMENT gives each purchase row a fresh id that SQLite never reuses, even
                // after rows are deleted.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // premium_status is keyed on an id the writer supplies, with no autoincrement, so
                // callers choose which row they update.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `premium_status` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42, overwriting any hash stored
                // earlier.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb225b9202d214516d3a209ae437b584')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs on destructive recreation; after the drops, each registered callback is
                // told through onDestructiveMigration.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `purchase_table`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `premium_status`");
                // mCallbacks may be null when no callbacks were registered, hence the guard here
                // and in onCreate and onOpen.
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    int size = LocalBillingDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LocalBillingDb_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    int size = LocalBillingDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LocalBillingDb_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Stores the open database first, then starts table tracking on it, and only then
                // notifies callbacks, so callbacks see a fully initialised instance.
                LocalBillingDb_Impl.this.mDatabase = supportSQLiteDatabase;
                LocalBillingDb_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (LocalBillingDb_Impl.this.mCallbacks != null) {
                    int size = LocalBillingDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LocalBillingDb_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes full-text-search sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }
        }, "bb225b9202d214516d3a209ae437b584", "6c395a8999688301cbc3d306a146d9a0");
        // Registers the RoomOpenHelper as the SQLite callback so that open, create and upgrade
        // events reach the delegate above. The factory from the configuration builds the actual
        // helper for the configured database name.
        SupportSQLiteOpenHelper.Configuration.Builder builderBuilder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builderBuilder.name(databaseConfiguration.name);
        builderBuilder.callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builderBuilder.build());
    }

    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are declared, so the map of specs goes unused and the list is
        // empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none of them needs a type converter.
        HashMap map = new HashMap();
        map.put(PurchaseDao.class, Collections.emptyList());
        map.put(SkuDetailsDao.class, Collections.emptyList());
        map.put(PremiumStatusDao.class, Collections.emptyList());
        return map;
    }
}

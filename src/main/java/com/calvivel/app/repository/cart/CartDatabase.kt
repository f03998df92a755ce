/*
 * Defines the Room database that stores product variants, cart items and wishlist rows, and hands
 * out one shared instance of it. getDatabase builds that instance lazily from the application
 * context. buildDatabase opens cart.db with a chain of schema migrations from version 8 to 20, and
 * each migration adds tables or columns with defaults so that existing rows stay valid. If a file
 * has no migration path, it is dropped and recreated.
 */
package com.calvivel.app.repository.cart

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calvivel.app.BloomApp
import com.calvivel.app.repository.wishlist.WishlistRepository

abstract class CartDatabase : RoomDatabase() {
    abstract val productVariantDao: ProductVariantDao
    abstract val cartItemDao: CartItemDao
    abstract val wishlistDao: WishlistRepository

    companion object {

        /**
         * Returns the same instance on every call. Kotlin's default lazy is synchronized, so even
         * concurrent first calls build it only once.
         */
        fun getDatabase(): CartDatabase = CartDatabase.Companion.databaseLazy.value

        /**
         * Builds a new database object each time it is called, so calling it outside getDatabase
         * gives a second object over cart.db instead of the shared one.
         */
        internal fun buildDatabase(context: Context): CartDatabase {
            // Room chains migrations by their start and end versions, so a file at version 15 runs
            // 15→16, 16→17, 17→18, 18→19 and then 19→20. A file with no path, such as version 7,
            // is wiped by fallbackToDestructiveMigration, and its stored cart and wishlist rows
            // are lost.
            return Room.databaseBuilder(context, CartDatabase::class.java, "cart.db")
                .addMigrations(
                    migration8To9,
                    migration9To10,
                    migration10To11,
                    migration11To12,
                    migration12To13,
                    migration13To14,
                    migration14To15,
                    migration15To16,
                    migration16To17,
                    migration17To18,
                    migration18To19,
                    migration19To20
                )
                .fallbackToDestructiveMigration()
                .build()
        }

        /**
         * Deferring the build also means the migration fields below are already set when
         * buildDatabase reads them; an eager value here would run before they are initialized.
         */
        private val databaseLazy = lazy {
            buildDatabase(BloomApp.context)
        }

        /**
         * SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, and rows
         * that already exist take that default, here an empty arrivaDate.
         */
        private val migration8To9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ProductVariant ADD COLUMN arrivaDate TEXT NOT NULL default ''")
            }
        }

        private val migration9To10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ProductVariant ADD COLUMN actived INTEGER NOT NULL default 1")
            }
        }

        private val migration10To11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS lets this step pass when a wishlist table is already present,
                // leaving its columns untouched. Room then checks the resulting schema against the
                // entities.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `wishlist` " +
                            "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`proId` TEXT NOT NULL, " +
                            "`handler` TEXT NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`imgUrl` TEXT NOT NULL, " +
                            "`price` TEXT NOT NULL, " +
                            "`comparePrice` TEXT NOT NULL, " +
                            "`available` INTEGER NOT NULL)"
                )
            }
        }

        private val migration11To12: Migration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ProductVariant ADD COLUMN productType TEXT NOT NULL default ''")
            }
        }

        private val migration12To13: Migration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite adds one column per ALTER TABLE statement, hence four statements. Older
                // wishlist rows get an empty ownerId and 0 for the other three columns.
                database.execSQL("ALTER TABLE `wishlist` ADD COLUMN `ownerId` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `wishlist` ADD COLUMN `synced` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `wishlist` ADD COLUMN `deleted` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `wishlist` ADD COLUMN `deletedChangedTime` INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration13To14: Migration = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `CartItem` ADD COLUMN `email` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `CartItem` ADD COLUMN `synced` INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `CartItem` ADD COLUMN `deleted` INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration14To15: Migration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // extData has no NOT NULL, so it can hold NULL as well as the '' given to existing
                // rows.
                database.execSQL("ALTER TABLE `CartItem` ADD COLUMN `extData` TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE `CartItem` ADD COLUMN `addTimeStamp` INTEGER NOT NULL DEFAULT 0")

                database.execSQL("ALTER TABLE `ProductVariant` ADD COLUMN `type` TEXT NOT NULL DEFAULT ''")
            }
        }

        private val migration15To16: Migration = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `wishlist` ADD COLUMN `spu` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE `wishlist` ADD COLUMN `productType` TEXT NOT NULL DEFAULT ''")
            }
        }

        private val migration16To17: Migration = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing cart rows get 'unknown' here, not an empty string.
                database.execSQL("ALTER TABLE `CartItem` ADD COLUMN `deletedType` TEXT NOT NULL DEFAULT 'unknown'")
            }
        }

        private val migration17To18: Migration = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `ProductVariant` ADD COLUMN `canReturn` INTEGER NOT NULL DEFAULT 1")
                database.execSQL("ALTER TABLE `ProductVariant` ADD COLUMN `isFinalSale` INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration18To19: Migration = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // deliverAreas is nullable and defaults to NULL, so existing variants get no
                // value.
                database.execSQL("ALTER TABLE `ProductVariant` ADD COLUMN `deliverAreas` TEXT default NULL")
            }
        }

        private val migration19To20: Migration = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both CartItem and wishlist get the same column and default, so every older row
                // in either table is tagged 'SPUS'.
                database.execSQL("ALTER TABLE `CartItem` ADD COLUMN `site_code` TEXT NOT NULL DEFAULT 'SPUS'")
                database.execSQL("ALTER TABLE `wishlist` ADD COLUMN `site_code` TEXT NOT NULL DEFAULT 'SPUS'")
            }
        }
    }
}

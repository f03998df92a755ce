/*
 * Room database implementation for three tables: cart items, product variants and wishlist
 * entries. It creates, drops and validates their schema through a RoomOpenHelper delegate at
 * schema version 20, builds each of its three DAOs lazily and at most once, and registers all
 * three tables with the invalidation tracker so observers hear of writes. Table names must agree
 * across createAllTables, dropAllTables, clearAllTables, the tracker and onValidateSchema;
 * changing one place without the others breaks opening or observation.
 */
package com.calvivel.app.repository.cart;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.calvivel.app.repository.wishlist.WishlistDaoImpl;
import com.calvivel.app.repository.wishlist.WishlistRepository;

public final class CartDatabase_Impl extends CartDatabase {
  /**
   * Volatile so a thread on the unlocked fast path in a getter sees a fully built DAO; the same
   * holds for the two fields below.
   */
  private volatile CartItemDao cartItemDao;

  private volatile ProductVariantDao productVariantDao;

  private volatile WishlistRepository wishlistDao;

  /**
   * Double-checked locking on the database object: the first caller builds the DAO under the lock
   * and later callers return it without locking, so this getter yields one CartItemDaoImpl per
   * database instance.
   */
  @Override
  public CartItemDao getCartItemDao() {
    if (cartItemDao != null) {
      return cartItemDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO between the
        // first check and entering the block.
        if(cartItemDao == null) {
          cartItemDao = new CartItemDaoImpl(this);
        }
        return cartItemDao;
      }
    }
  }

  @Override
  public ProductVariantDao getProductVariantDao() {
    if (productVariantDao != null) {
      return productVariantDao;
    } else {
      synchronized(this) {
        if(productVariantDao == null) {
          productVariantDao = new ProductVariantDaoImpl(this);
        }
        return productVariantDao;
      }
    }
  }

  /**
   * Same pattern as above; the field is typed as WishlistRepository but holds a WishlistDaoImpl.
   */
  @Override
  public WishlistRepository getWishlistDao() {
    if (wishlistDao != null) {
      return wishlistDao;
    } else {
      synchronized(this) {
        if(wishlistDao == null) {
          wishlistDao = new WishlistDaoImpl(this);
        }
        return wishlistDao;
      }
    }
  }

  /**
   * Empties all three tables in one transaction: either every DELETE commits, or when one throws,
   * endTransaction in the finally block rolls all of them back because setTransactionSuccessful
   * was never reached.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE keeps the AUTOINCREMENT counters, so new CartItem and wishlist ids continue above
      // the highest ones used before.
      _db.execSQL("DELETE FROM `CartItem`");
      _db.execSQL("DELETE FROM `ProductVariant`");
      _db.execSQL("DELETE FROM `wishlist`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  /**
   * No shadow tables and no views are declared, so the tracker watches just the three named
   * tables; the names must match the CREATE TABLE names exactly, including lower-case wishlist.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, _viewTables, "CartItem","ProductVariant","wishlist");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 20 is the schema version; RoomOpenHelper compares it with the file's version to
    // choose between creating, migrating or just opening.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run over tables already present; extData here and deliverAreas
        // below are the only nullable columns, and no table declares a foreign key, so deletes
        // never cascade between tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CartItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productVarId` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `status` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `checkoutId` TEXT NOT NULL, `modifyTimeStamp` INTEGER NOT NULL, `email` TEXT NOT NULL, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `addTimeStamp` INTEGER NOT NULL, `extData` TEXT, `deletedType` TEXT NOT NULL, `site_code` TEXT NOT NULL)");
        // Keyed by the text variantId rather than an autoincrement id, so a second row with the
        // same variantId violates the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductVariant` (`variantId` TEXT NOT NULL, `productName` TEXT NOT NULL, `variantTitle` TEXT NOT NULL, `quantityAvailable` INTEGER NOT NULL, `sku` TEXT NOT NULL, `comparePrice` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `price` TEXT NOT NULL, `image` TEXT NOT NULL, `productId` TEXT NOT NULL, `productTags` TEXT NOT NULL, `availableForSale` INTEGER NOT NULL, `productHandle` TEXT NOT NULL, `arrivaDate` TEXT NOT NULL, `actived` INTEGER NOT NULL, `productType` TEXT NOT NULL, `type` TEXT NOT NULL, `isFinalSale` INTEGER NOT NULL, `canReturn` INTEGER NOT NULL, `deliverAreas` TEXT, PRIMARY KEY(`variantId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wishlist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `proId` TEXT NOT NULL, `handler` TEXT NOT NULL, `title` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `price` TEXT NOT NULL, `comparePrice` TEXT NOT NULL, `available` INTEGER NOT NULL, `ownerId` TEXT NOT NULL, `synced` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `spu` TEXT NOT NULL, `productType` TEXT NOT NULL, `deletedChangedTime` INTEGER NOT NULL, `site_code` TEXT NOT NULL)");
        // Room's own bookkeeping table; the identity hash written here must equal the first string
        // passed to RoomOpenHelper below, which is how a schema change without a version bump is
        // detected on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this id however often it runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '44e382ec88860317d7233fbdb718018b')");
      }

      // Called for destructive migrations; after dropping the tables it notifies every registered
      // callback through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CartItem`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductVariant`");
        _db.execSQL("DROP TABLE IF EXISTS `wishlist`");
        // The callback list may be null, hence the check; the indexed loop reads the size once.
        List _callbacks = CartDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) _callbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables were created for a new file and forwards the event to the callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        List _callbacks = CartDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) _callbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first, so isOpen already reports true while the tracker is set up and the
        // callbacks run.
        CartDatabase_Impl.this.mDatabase = _db;
        // Sets up change tracking on this connection; without it, observers of the three tables
        // would not be notified.
        CartDatabase_Impl.this.internalInitInvalidationTracker(_db);
        List _callbacks = CartDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) _callbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Nothing to do after migrations for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table, reads the real one with TableInfo.read and
      // compares; the first mismatch returns a failure naming the entity class with both
      // descriptions, which makes RoomOpenHelper refuse to open the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 14 matches the 14 CartItem columns.
        final HashMap<String, TableInfo.Column> _columnsCartItem = new HashMap<String, TableInfo.Column>(14);
        // Column arguments are name, type, NOT NULL flag, position in the primary key (1 for the
        // only key column, 0 otherwise) and default value; null means no DEFAULT clause is
        // expected.
        _columnsCartItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCartItem.put("productVarId", new TableInfo.Column("productVarId", "TEXT", true, 0, null, 1));
        _columnsCartItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
        _columnsCartItem.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsCartItem.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, 1));
        _columnsCartItem.put("checkoutId", new TableInfo.Column("checkoutId", "TEXT", true, 0, null, 1));
        _columnsCartItem.put("modifyTimeStamp", new TableInfo.Column("modifyTimeStamp", "INTEGER", true, 0, null, 1));
        _columnsCartItem.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsCartItem.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, 1));
        _columnsCartItem.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsCartItem.put("addTimeStamp", new TableInfo.Column("addTimeStamp", "INTEGER", true, 0, null, 1));
        // extData is the one column with the NOT NULL flag false, matching its plain TEXT
        // declaration; a migration that made it NOT NULL would fail validation here.
        _columnsCartItem.put("extData", new TableInfo.Column("extData", "TEXT", false, 0, null, 1));
        _columnsCartItem.put("deletedType", new TableInfo.Column("deletedType", "TEXT", true, 0, null, 1));
        _columnsCartItem.put("site_code", new TableInfo.Column("site_code", "TEXT", true, 0, null, 1));
        // Empty sets mean the live table must have no foreign keys or created indices either, so
        // an index added only by a migration makes validation fail.
        final HashSet _foreignKeysCartItem = new HashSet(0);
        final HashSet _indicesCartItem = new HashSet(0);
        final TableInfo _infoCartItem = new TableInfo("CartItem", _columnsCartItem, _foreignKeysCartItem, _indicesCartItem);
        // Reads columns, foreign keys and indices from the open database; a missing table reads as
        // empty and so never matches.
        final TableInfo _existingCartItem = TableInfo.read(_db, "CartItem");
        if (! _infoCartItem.equals(_existingCartItem)) {
          return new RoomOpenHelper.ValidationResult(false, "CartItem(com.calvivel.app.repository.vo.CartItem).\n"
                  + " Expected:\n" + _infoCartItem + "\n"
                  + " Found:\n" + _existingCartItem);
        }
        // Twenty columns; variantId is the primary key, at position 1.
        final HashMap<String, TableInfo.Column> _columnsProductVariant = new HashMap<String, TableInfo.Column>(20);
        _columnsProductVariant.put("variantId", new TableInfo.Column("variantId", "TEXT", true, 1, null, 1));
        _columnsProductVariant.put("productName", new TableInfo.Column("productName", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("variantTitle", new TableInfo.Column("variantTitle", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("quantityAvailable", new TableInfo.Column("quantityAvailable", "INTEGER", true, 0, null, 1));
        _columnsProductVariant.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("comparePrice", new TableInfo.Column("comparePrice", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("productTags", new TableInfo.Column("productTags", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("availableForSale", new TableInfo.Column("availableForSale", "INTEGER", true, 0, null, 1));
        _columnsProductVariant.put("productHandle", new TableInfo.Column("productHandle", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("arrivaDate", new TableInfo.Column("arrivaDate", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("actived", new TableInfo.Column("actived", "INTEGER", true, 0, null, 1));
        _columnsProductVariant.put("productType", new TableInfo.Column("productType", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsProductVariant.put("isFinalSale", new TableInfo.Column("isFinalSale", "INTEGER", true, 0, null, 1));
        _columnsProductVariant.put("canReturn", new TableInfo.Column("canReturn", "INTEGER", true, 0, null, 1));
        // deliverAreas is this table's only nullable column, as in its CREATE statement.
        _columnsProductVariant.put("deliverAreas", new TableInfo.Column("deliverAreas", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysProductVariant = new HashSet(0);
        final HashSet _indicesProductVariant = new HashSet(0);
        final TableInfo _infoProductVariant = new TableInfo("ProductVariant", _columnsProductVariant, _foreignKeysProductVariant, _indicesProductVariant);
        final TableInfo _existingProductVariant = TableInfo.read(_db, "ProductVariant");
        if (! _infoProductVariant.equals(_existingProductVariant)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductVariant(com.calvivel.app.repository.vo.ProductVariantBean).\n"
                  + " Expected:\n" + _infoProductVariant + "\n"
                  + " Found:\n" + _existingProductVariant);
        }
        // Fifteen columns, none nullable; id is the primary key.
        final HashMap<String, TableInfo.Column> _columnsWishlist = new HashMap<String, TableInfo.Column>(15);
        _columnsWishlist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWishlist.put("proId", new TableInfo.Column("proId", "TEXT", true, 0, null, 1));
        _columnsWishlist.put("handler", new TableInfo.Column("handler", "TEXT", true, 0, null, 1));
        _columnsWishlist.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsWishlist.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1));
        _columnsWishlist.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
        _columnsWishlist.put("comparePrice", new TableInfo.Column("comparePrice", "TEXT", true, 0, null, 1));
        _columnsWishlist.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, 1));
        _columnsWishlist.put("ownerId", new TableInfo.Column("ownerId", "TEXT", true, 0, null, 1));
        _columnsWishlist.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, 1));
        _columnsWishlist.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsWishlist.put("spu", new TableInfo.Column("spu", "TEXT", true, 0, null, 1));
        _columnsWishlist.put("productType", new TableInfo.Column("productType", "TEXT", true, 0, null, 1));
        _columnsWishlist.put("deletedChangedTime", new TableInfo.Column("deletedChangedTime", "INTEGER", true, 0, null, 1));
        _columnsWishlist.put("site_code", new TableInfo.Column("site_code", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysWishlist = new HashSet(0);
        final HashSet _indicesWishlist = new HashSet(0);
        final TableInfo _infoWishlist = new TableInfo("wishlist", _columnsWishlist, _foreignKeysWishlist, _indicesWishlist);
        final TableInfo _existingWishlist = TableInfo.read(_db, "wishlist");
        if (! _infoWishlist.equals(_existingWishlist)) {
          return new RoomOpenHelper.ValidationResult(false, "wishlist(com.calvivel.app.repository.vo.WishlistItem).\n"
                  + " Expected:\n" + _infoWishlist + "\n"
                  + " Found:\n" + _existingWishlist);
        }
        // All three tables matched, so the database may be opened.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "44e382ec88860317d7233fbdb718018b", "12f83828daa6fcdb9b3d9ab07ef30467");
    // Builds the platform helper from the configured context, file name and factory with this
    // callback; the file is not opened until a readable or writable database is first requested.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto migrations: a new empty list on each call.
   */
  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    return new ArrayList<>();
  }

  /**
   * No auto-migration specs are required either.
   */
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  /**
   * Maps each DAO interface to the converter classes its implementation lists, so Room can check,
   * when the database is set up, that each required converter was supplied.
   */
  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CartItemDao.class, CartItemDaoImpl.emptyList());
    _typeConvertersMap.put(ProductVariantDao.class, ProductVariantDaoImpl.emptyList());
    _typeConvertersMap.put(WishlistRepository.class, WishlistDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}

/*
 * Implements the cart DAO on top of Room. It stores CartItem rows in the CartItem table and reads
 * them back in one of two forms: as plain CartItem objects, or as CartInfo pairs that join each
 * row with a ProductVariantBean from the ProductVariant table. Writes go through three statement
 * adapters built once in the constructor. Reads acquire a pooled RoomSQLiteQuery, bind the
 * caller's arguments and hand a Callable to CoroutinesRoom. The CartInfo reads share one helper
 * that loads every referenced variant with a single IN query before the rows are assembled. They
 * run inside a transaction so both tables are read together, and one Converters instance handles
 * the text form of gift info and string lists.
 */
package com.calvivel.app.repository.cart;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvivel.app.repository.riseai.GiftInfoResp;
import com.calvivel.app.repository.vo.CartInfo;
import com.calvivel.app.repository.vo.CartItem;
import com.calvivel.app.repository.vo.Converters;
import com.calvivel.app.repository.vo.ProductVariantBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each public method returns Object because it is the Java form of a Kotlin suspend function. The
 * Continuation comes last, and the returned value is either the finished result or the coroutine
 * suspension marker, which the caller's coroutine machinery handles.
 */
public final class CartItemDaoImpl implements CartItemDao {
    /**
     * Returns the shared immutable empty list from Collections. A caller that tries to add to it
     * gets an UnsupportedOperationException, so it must copy the list before changing it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    /**
     * Database that every statement, adapter and transaction in this class runs against. The three
     * adapters are bound to it in the constructor, and the read Callables call beginTransaction
     * and endTransaction on it directly.
     */
    private final RoomDatabase database;
    /**
     * Prepared insert for CartItem rows, used by insertItems. It binds fourteen column values per
     * item.
     */
    private final EntityInsertionAdapter<CartItem> insertAdapter;
    /**
     * Prepared delete keyed by id, used by deleteItems.
     */
    private final EntityDeletionOrUpdateAdapter<CartItem> deleteAdapter;
    /**
     * Prepared full-row update keyed by id, used by updateItems and insertItem.
     */
    private final EntityDeletionOrUpdateAdapter<CartItem> updateAdapter;
    /**
     * One converter instance shared by the adapters and every reader. It turns GiftInfoResp into
     * the text stored in the extData column and back, and it turns the stored productTags and
     * deliverAreas text into lists of strings.
     */
    private final Converters converters = new Converters();

    public CartItemDaoImpl(RoomDatabase database) {
        this.database = database;
        // Insert statement for a single CartItem. Placeholders 1 to 14 follow the column list in
        // the SQL in the same order, so a column added to the SQL needs a matching bind at the
        // same index in bind() below.
        this.insertAdapter = new EntityInsertionAdapter<CartItem>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an item built with id 0 is inserted
                // without an explicit id value. OR ABORT makes a constraint conflict throw and
                // undoes only the failing statement; the surrounding transaction decides whether
                // the rest is kept.
                return "INSERT OR ABORT INTO `CartItem` (`id`,`productVarId`,`quantity`,`status`,`selected`,`checkoutId`,`modifyTimeStamp`,`email`,`synced`,`deleted`,`addTimeStamp`,`extData`,`deletedType`,`site_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CartItem value) {
                // The id goes into placeholder 1, where nullif applies. An item with id 0 binds 0
                // and the SQL stores NULL; an item with id 7 is stored with id 7.
                stmt.bindLong(1, value.getId());
                // Nullable strings get an explicit bindNull, because bindString does not accept
                // null. The same null check repeats below for checkoutId, email, gift text,
                // deletedType and site_code.
                if (value.getProductVarId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProductVarId());
                }
                stmt.bindLong(3, value.getQuantity());
                stmt.bindLong(4, value.getStatus());
                // Booleans are stored as 1 or 0. Every reader in this class turns any non-zero
                // stored value back into true.
                stmt.bindLong(5, value.isSelected() ? 1L : 0L);
                if (value.getCheckoutId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCheckoutId());
                }
                // Timestamps are bound as longs, unchanged. The readers get them back with
                // getLong.
                stmt.bindLong(7, value.getModifyTimeStamp());
                if (value.getEmail() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEmail());
                }
                stmt.bindLong(9, value.getSynced() ? 1L : 0L);
                stmt.bindLong(10, value.getDeleted() ? 1L : 0L);
                stmt.bindLong(11, value.getAddTimeStamp());
                // Gift info is stored as text in the column named extData. When the converter
                // returns null for the item's gift info, the column is bound as NULL.
                String fromGiftInfo = converters.fromGiftInfo(value.getGiftInfo());
                if (fromGiftInfo == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, fromGiftInfo);
                }
                if (value.getDeletedType() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDeletedType());
                }
                if (value.getSite_code() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSite_code());
                }
            }
        };
        // Delete statement keyed only by id. Every other field of the passed CartItem is ignored,
        // so an item whose id matches no row deletes nothing and raises no error.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CartItem>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `CartItem` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CartItem value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Update statement that rewrites all fourteen columns of the row whose id matches.
        // Placeholder 1 sets id to the item's own id, so the key stays the same, and placeholder
        // 15 selects the row.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CartItem>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT: a constraint conflict during the update throws. The caller's
                // transaction then skips setTransactionSuccessful and rolls back.
                return "UPDATE OR ABORT `CartItem` SET `id` = ?,`productVarId` = ?,`quantity` = ?,`status` = ?,`selected` = ?,`checkoutId` = ?,`modifyTimeStamp` = ?,`email` = ?,`synced` = ?,`deleted` = ?,`addTimeStamp` = ?,`extData` = ?,`deletedType` = ?,`site_code` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, CartItem value) {
                // Unlike the insert, the id is bound as is, with no nullif, so an item with id 0
                // sets id to 0.
                stmt.bindLong(1, value.getId());
                if (value.getProductVarId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getProductVarId());
                }
                stmt.bindLong(3, value.getQuantity());
                stmt.bindLong(4, value.getStatus());
                stmt.bindLong(5, value.isSelected() ? 1L : 0L);
                if (value.getCheckoutId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCheckoutId());
                }
                stmt.bindLong(7, value.getModifyTimeStamp());
                if (value.getEmail() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getEmail());
                }
                stmt.bindLong(9, value.getSynced() ? 1L : 0L);
                stmt.bindLong(10, value.getDeleted() ? 1L : 0L);
                stmt.bindLong(11, value.getAddTimeStamp());
                // Same gift conversion as the insert, so both statements store identical extData
                // text for the same item.
                String fromGiftInfo = converters.fromGiftInfo(value.getGiftInfo());
                if (fromGiftInfo == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, fromGiftInfo);
                }
                if (value.getDeletedType() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDeletedType());
                }
                if (value.getSite_code() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSite_code());
                }
                // Binding the id a second time, for the WHERE clause, is what selects the row. An
                // item whose id is not in the table updates zero rows, and the adapter counts 0
                // for it.
                stmt.bindLong(15, value.getId());
            }
        };
    }

    // Fills the map (variantId -> null) with the matching ProductVariant rows.
    private void __fetchRelationshipProductVariantAsngProductTag(ArrayMap _map) {
        // The keys are the distinct variant ids gathered by the caller, and their values start as
        // null. This helper replaces each value with the loaded ProductVariantBean, so a key with
        // no matching ProductVariant row keeps its null value.
        Set keySet = _map.keySet();
        // With no keys there is nothing to load. Returning early also avoids building an IN clause
        // with no placeholders.
        if (keySet.isEmpty()) {
            return;
        }
        // Too many keys for a single query: fetch in chunks
        if (_map.size() > 999) {
            // recursiveFetchArrayMap copies the keys into batches of at most 999. It calls
            // fetchProductVariantChunk for each batch and copies the loaded values back into this
            // map. 999 is SQLite's default limit on bound parameters, so 1500 keys run as one
            // query of 999 and one of 501.
            RelationUtil.recursiveFetchArrayMap(_map, false, _tmpMap -> fetchProductVariantChunk(_tmpMap));
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Columns are selected in a fixed order, so the loop below can read positions 0 to 19
        // directly instead of looking up each name. Reordering this list means renumbering every
        // getString and getInt call below.
        _stringBuilder.append("SELECT `variantId`,`productName`,`variantTitle`,`quantityAvailable`,`sku`,`comparePrice`,`currencyCode`,`price`,`image`,`productId`,`productTags`,`availableForSale`,`productHandle`,`arrivaDate`,`actived`,`productType`,`type`,`isFinalSale`,`canReturn`,`deliverAreas`");
        _stringBuilder.append(" FROM `ProductVariant` WHERE `variantId` IN (");
        int _inputSize = keySet.size();
        // Appends one placeholder per key, separated by commas, so three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The argument count passed here must equal the placeholder count, so both come from the
        // key set size.
        RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        // Binds the keys in the key set's iteration order, starting at index 1. The order does not
        // matter, because each result row is matched back to its key by its variantId value.
        for (String _item : (Set<String>) keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // false: no cursor copy is requested, because this result is read once from front to back.
        Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            int _cursorIndexOfVariantId = CursorUtil.getColumnIndex(_cursor, "variantId");
            // If the result has no variantId column, no row can be matched to a key. The map then
            // keeps all its null values, and every CartInfo built from it gets a null variant.
            if (_cursorIndexOfVariantId == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfVariantId)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfVariantId);
                }
                // Only rows whose variantId is one of the requested keys are stored. Putting an
                // existing key only replaces its null value, so the map gains no entries while its
                // key set is still in use.
                if (_tmpKey != null && _map.containsKey(_tmpKey)) {
                    String variantId = _cursor.isNull(0) ? null : _cursor.getString(0);
                    String productName = _cursor.isNull(1) ? null : _cursor.getString(1);
                    String variantTitle = _cursor.isNull(2) ? null : _cursor.getString(2);
                    // quantityAvailable and the four boolean columns are read with getInt. A NULL
                    // in any of them therefore reads as 0 or false rather than failing.
                    int quantityAvailable = _cursor.getInt(3);
                    String sku = _cursor.isNull(4) ? null : _cursor.getString(4);
                    String comparePrice = _cursor.isNull(5) ? null : _cursor.getString(5);
                    String currencyCode = _cursor.isNull(6) ? null : _cursor.getString(6);
                    String price = _cursor.isNull(7) ? null : _cursor.getString(7);
                    String image = _cursor.isNull(8) ? null : _cursor.getString(8);
                    String productId = _cursor.isNull(9) ? null : _cursor.getString(9);
                    String _tmpProductTags = _cursor.isNull(10) ? null : _cursor.getString(10);
                    // productTags is stored as one text value, and the converter turns it back
                    // into a List of strings. deliverAreas below goes through the same conversion.
                    List<String> productTags = converters.fromList(_tmpProductTags);
                    boolean availableForSale = _cursor.getInt(11) != 0;
                    String productHandle = _cursor.isNull(12) ? null : _cursor.getString(12);
                    String arrivaDate = _cursor.isNull(13) ? null : _cursor.getString(13);
                    boolean actived = _cursor.getInt(14) != 0;
                    String productType = _cursor.isNull(15) ? null : _cursor.getString(15);
                    String type = _cursor.isNull(16) ? null : _cursor.getString(16);
                    boolean isFinalSale = _cursor.getInt(17) != 0;
                    boolean canReturn = _cursor.getInt(18) != 0;
                    String _tmpDeliverAreas = _cursor.isNull(19) ? null : _cursor.getString(19);
                    List<String> deliverAreas = converters.fromList(_tmpDeliverAreas);
                    // Constructor arguments follow the SELECT column order, from position 0 to
                    // position 19.
                    _map.put(_tmpKey, new ProductVariantBean(variantId, productName, variantTitle, quantityAvailable, sku, comparePrice, currencyCode, price, image, productId, productTags, availableForSale, productHandle, arrivaDate, actived, productType, type, isFinalSale, canReturn, deliverAreas));
                }
            }
        } finally {
            // Closing in finally frees the cursor even when reading or converting a row throws.
            _cursor.close();
        }
    }

    /**
     * Callback for recursiveFetchArrayMap. It loads one batch of at most 999 keys through the main
     * helper, which then takes the single-query path because the batch is within the limit. It
     * returns Unit because the Kotlin function type requires a value.
     */
    private Unit fetchProductVariantChunk(ArrayMap _map) {
        __fetchRelationshipProductVariantAsngProductTag(_map);
        return Unit.INSTANCE;
    }

    /**
     * Returns, as CartInfo, every row for this email and site whose synced flag is 0, each paired
     * with its variant. SQL '=' is never true for NULL, so a null email or site_code yields an
     * empty list.
     */
    @Override
    public Object getUnSyncedList(String email, String site_code, Continuation continuation) {
        // Takes a statement from Room's shared pool with two argument slots. It must be released
        // once the cursor is done, which the inner finally below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CartItem where synced = 0 and email = ? and site_code =?", 2);
        if (email == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, email);
        }
        if (site_code == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, site_code);
        }
        // The signal is passed to CoroutinesRoom, which can cancel it when the calling coroutine
        // is cancelled.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // true runs the Callable on Room's transaction executor. It is needed here because the
        // Callable opens a transaction of its own.
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new Callable<List<CartInfo>>() {
            @Override
            public List<CartInfo> call() {
                // The transaction makes the CartItem read and the ProductVariant read see the same
                // database state. Without it, a write between the two queries could pair a row
                // with a variant that has since changed.
                database.beginTransaction();
                List<CartInfo> _result;
                try {
                    // true lets Room copy a large windowed cursor into memory. Rewinding it for
                    // the second pass below then works as expected.
                    Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the result
                        // lacks a column, instead of returning -1 and reading the wrong data
                        // later.
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfProductVarId = CursorUtil.getColumnIndexOrThrow(_cursor, "productVarId");
                        int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                        int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                        int _cursorIndexOfCheckoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkoutId");
                        int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                        int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                        int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                        int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                        int _cursorIndexOfAddTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStamp");
                        // The giftInfo field of CartItem is stored in the column named extData.
                        int _cursorIndexOfGiftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extData");
                        int _cursorIndexOfDeletedType = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedType");
                        int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "site_code");
                        // Maps variant id to bean and is filled in two steps: the keys in the
                        // first pass below, and the values by the fetch helper.
                        ArrayMap _collectionProductVariant = new ArrayMap();
                        // First pass: collect the variant ids so they are loaded in one query
                        while (_cursor.moveToNext()) {
                            String _tmpKey = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            // Rows with a NULL productVarId are skipped here, so they add no key
                            // and later get a null variant.
                            if (_tmpKey != null) {
                                // Repeated variant ids collapse into a single key. For rows with
                                // ids A, A and B the map holds A and B, and the fetch binds two
                                // arguments.
                                _collectionProductVariant.put(_tmpKey, null);
                            }
                        }
                        // Rewinds to before the first row so the second loop starts again at row
                        // one. Without this, moveToNext would return false at once and the result
                        // would be empty.
                        _cursor.moveToPosition(-1);
                        // Runs between the two passes, so every bean is already in the map when
                        // the rows are assembled.
                        __fetchRelationshipProductVariantAsngProductTag(_collectionProductVariant);
                        // Sized to the row count, because each row yields exactly one CartInfo.
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            int _tmpId = _cursor.getInt(_cursorIndexOfId);
                            String _tmpProductVarId = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            int _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                            int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                            boolean _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                            String _tmpCheckoutId = _cursor.isNull(_cursorIndexOfCheckoutId) ? null : _cursor.getString(_cursorIndexOfCheckoutId);
                            long _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                            String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                            boolean _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                            boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                            long _tmpAddTimeStamp = _cursor.getLong(_cursorIndexOfAddTimeStamp);
                            String _tmp = _cursor.isNull(_cursorIndexOfGiftInfo) ? null : _cursor.getString(_cursorIndexOfGiftInfo);
                            // The converter rebuilds GiftInfoResp from the extData text, or from
                            // null when the column is NULL.
                            GiftInfoResp _tmpGiftInfo = converters.toGiftInfo(_tmp);
                            String _tmpDeletedType = _cursor.isNull(_cursorIndexOfDeletedType) ? null : _cursor.getString(_cursorIndexOfDeletedType);
                            String _tmpSiteCode = _cursor.isNull(_cursorIndexOfSiteCode) ? null : _cursor.getString(_cursorIndexOfSiteCode);
                            CartItem _tmpCartItem = new CartItem(_tmpId, _tmpProductVarId, _tmpQuantity, _tmpStatus, _tmpSelected, _tmpCheckoutId, _tmpModifyTimeStamp, _tmpEmail, _tmpSynced, _tmpDeleted, _tmpAddTimeStamp, _tmpGiftInfo, _tmpDeletedType, _tmpSiteCode);
                            // Reads the variant id again as the lookup key. A NULL id, and an id
                            // with no ProductVariant row, both give a CartInfo whose variant is
                            // null.
                            String _tmpRelationKey = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            ProductVariantBean _tmpNullableRelation;
                            if (_tmpRelationKey != null) {
                                _tmpNullableRelation = (ProductVariantBean) _collectionProductVariant.get(_tmpRelationKey);
                            } else {
                                _tmpNullableRelation = null;
                            }
                            _result.add(new CartInfo(_tmpCartItem, _tmpNullableRelation));
                        }
                        // Marks the transaction successful only after every row is built. If
                        // anything above throws, endTransaction rolls back instead; nothing is
                        // written here, so the stored data is the same either way.
                        database.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                        // Returns the statement to the pool. It must not be touched after release.
                        _statement.release();
                    }
                } finally {
                    // endTransaction sits in the outer finally, so the transaction always closes
                    // even when the query or the fetch throws.
                    database.endTransaction();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * Lists the distinct checkoutId values of rows with status 1 for this email and site. DISTINCT
     * groups NULLs together, so the list may contain a single null entry.
     */
    @Override
    public Object getOrderingCheckoutIds(String email, String site_code, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT distinct checkoutId FROM CartItem WHERE status = 1 AND email =? and site_code =?", 2);
        if (email == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, email);
        }
        if (site_code == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, site_code);
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: a single read of one table needs no transaction, so the plain query executor is
        // used.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                List<String> _result;
                try {
                    // Every row contributes one entry read from column 0, the only column the
                    // SELECT returns.
                    _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _item = null;
                        if (!_cursor.isNull(0)) {
                            _item = _cursor.getString(0);
                        }
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                    _statement.release();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * Inserts all the items in one transaction through the insert adapter. If any insert fails,
     * for example on an OR ABORT conflict, the exception skips setTransactionSuccessful and
     * endTransaction rolls back the whole batch, so none of the items stay.
     */
    @Override
    public Object insertItems(final CartItem[] cartItems, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertAdapter.insert(cartItems);
                    database.setTransactionSuccessful();
                    // Unit is the Kotlin value for a suspend function that returns nothing.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes each item's row by id in one transaction. The count that handleMultiple returns is
     * discarded, so items with no matching row pass without any sign.
     */
    @Override
    public Object deleteItems(final CartItem[] cartItems, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    deleteAdapter.handleMultiple(cartItems);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns every CartItem for the email and site, highest id first. There is no filter on
     * status, selected, synced or deleted, and no variant lookup.
     */
    @Override
    public Object getAllItems(String email, String site_code, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CartItem where email =? and site_code =? order by id desc", 2);
        if (email == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, email);
        }
        if (site_code == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, site_code);
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // No transaction is opened: one query on one table needs none.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<CartItem>>() {
            @Override
            public List<CartItem> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfProductVarId = CursorUtil.getColumnIndexOrThrow(_cursor, "productVarId");
                    int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                    int _cursorIndexOfCheckoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkoutId");
                    int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                    int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    int _cursorIndexOfAddTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStamp");
                    int _cursorIndexOfGiftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extData");
                    int _cursorIndexOfDeletedType = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedType");
                    int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "site_code");
                    // The capacity equals the row count, so the list never has to grow.
                    ArrayList<CartItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpProductVarId = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                        int _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        // selected is true for any non-zero stored value and false only for 0.
                        boolean _tmpSelected = false;
                        if (_cursor.getInt(_cursorIndexOfSelected) != 0) {
                            _tmpSelected = true;
                        }
                        String _tmpCheckoutId = _cursor.isNull(_cursorIndexOfCheckoutId) ? null : _cursor.getString(_cursorIndexOfCheckoutId);
                        long _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                        String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                        boolean _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                        boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                        long _tmpAddTimeStamp = _cursor.getLong(_cursorIndexOfAddTimeStamp);
                        // A NULL extData column is passed to the converter as null.
                        String _tmp = _cursor.isNull(_cursorIndexOfGiftInfo) ? null : _cursor.getString(_cursorIndexOfGiftInfo);
                        GiftInfoResp _tmpGiftInfo = converters.toGiftInfo(_tmp);
                        String _tmpDeletedType = _cursor.isNull(_cursorIndexOfDeletedType) ? null : _cursor.getString(_cursorIndexOfDeletedType);
                        String _tmpSiteCode = _cursor.isNull(_cursorIndexOfSiteCode) ? null : _cursor.getString(_cursorIndexOfSiteCode);
                        _result.add(new CartItem(_tmpId, _tmpProductVarId, _tmpQuantity, _tmpStatus, _tmpSelected, _tmpCheckoutId, _tmpModifyTimeStamp, _tmpEmail, _tmpSynced, _tmpDeleted, _tmpAddTimeStamp, _tmpGiftInfo, _tmpDeletedType, _tmpSiteCode));
                    }
                    // The list is returned before the finally runs, so the cursor and statement
                    // are still released on this normal path.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns plain CartItems filtered by the four placeholders in the SQL, with no variant
     * lookup. allStatus is bound as the status value.
     */
    @Override
    public Object getCartsByVariant(String email, String site_code, int allStatus, String productVarId, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CartItem WHERE status = ? AND email =? and site_code =? AND productVarId = ? ", 4);
        _statement.bindLong(1, allStatus);
        if (email == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, email);
        }
        if (productVarId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, productVarId);
        }
        if (site_code == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, site_code);
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: no transaction, because no second table is read.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<CartItem>>() {
            @Override
            public List<CartItem> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfProductVarId = CursorUtil.getColumnIndexOrThrow(_cursor, "productVarId");
                    int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                    int _cursorIndexOfCheckoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkoutId");
                    int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                    int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    int _cursorIndexOfAddTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStamp");
                    int _cursorIndexOfGiftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extData");
                    int _cursorIndexOfDeletedType = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedType");
                    int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "site_code");
                    ArrayList<CartItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpProductVarId = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                        int _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        boolean _tmpSelected = false;
                        if (_cursor.getInt(_cursorIndexOfSelected) != 0) {
                            _tmpSelected = true;
                        }
                        String _tmpCheckoutId = _cursor.isNull(_cursorIndexOfCheckoutId) ? null : _cursor.getString(_cursorIndexOfCheckoutId);
                        long _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                        String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                        boolean _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                        boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                        long _tmpAddTimeStamp = _cursor.getLong(_cursorIndexOfAddTimeStamp);
                        String _tmp = _cursor.isNull(_cursorIndexOfGiftInfo) ? null : _cursor.getString(_cursorIndexOfGiftInfo);
                        GiftInfoResp _tmpGiftInfo = converters.toGiftInfo(_tmp);
                        String _tmpDeletedType = _cursor.isNull(_cursorIndexOfDeletedType) ? null : _cursor.getString(_cursorIndexOfDeletedType);
                        String _tmpSiteCode = _cursor.isNull(_cursorIndexOfSiteCode) ? null : _cursor.getString(_cursorIndexOfSiteCode);
                        _result.add(new CartItem(_tmpId, _tmpProductVarId, _tmpQuantity, _tmpStatus, _tmpSelected, _tmpCheckoutId, _tmpModifyTimeStamp, _tmpEmail, _tmpSynced, _tmpDeleted, _tmpAddTimeStamp, _tmpGiftInfo, _tmpDeletedType, _tmpSiteCode));
                    }
                    // An empty list is returned when no row matches.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns the rows for the email and site that have the given status, selected = 1 and deleted
     * = 0, most recently added first, each paired with its variant. It uses the same two-pass load
     * as getUnSyncedList.
     */
    @Override
    public Object getSelectedItems(String email, String site_code, int allStatus, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CartItem where email =? and site_code =? and status = ? and selected = 1 and deleted = 0 order by addTimeStamp desc", 3);
        if (email == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, email);
        }
        if (site_code == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, site_code);
        }
        // The status is the third placeholder, after email and site_code.
        _statement.bindLong(3, allStatus);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new Callable<List<CartInfo>>() {
            @Override
            public List<CartInfo> call() {
                database.beginTransaction();
                List<CartInfo> _result;
                try {
                    // true allows the in-memory copy that the rewind at moveToPosition(-1) below
                    // depends on.
                    Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfProductVarId = CursorUtil.getColumnIndexOrThrow(_cursor, "productVarId");
                        int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                        int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                        int _cursorIndexOfCheckoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkoutId");
                        int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                        int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                        int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                        int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                        int _cursorIndexOfAddTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStamp");
                        int _cursorIndexOfGiftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extData");
                        int _cursorIndexOfDeletedType = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedType");
                        int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "site_code");
                        // Filled with distinct variant ids first, then with beans by the fetch
                        // helper.
                        ArrayMap _collectionProductVariant = new ArrayMap();
                        // First pass: collect the variant ids so they are loaded in one query
                        while (_cursor.moveToNext()) {
                            String _tmpKey = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            if (_tmpKey != null) {
                                _collectionProductVariant.put(_tmpKey, null);
                            }
                        }
                        // Rewinds so the second loop sees the rows again, in the same addTimeStamp
                        // order.
                        _cursor.moveToPosition(-1);
                        // One batched load for all the selected rows. Ten rows that share two
                        // variant ids cost one ProductVariant query with two arguments.
                        __fetchRelationshipProductVariantAsngProductTag(_collectionProductVariant);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            int _tmpId = _cursor.getInt(_cursorIndexOfId);
                            String _tmpProductVarId = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            int _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                            int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                            boolean _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                            String _tmpCheckoutId = _cursor.isNull(_cursorIndexOfCheckoutId) ? null : _cursor.getString(_cursorIndexOfCheckoutId);
                            long _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                            String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                            boolean _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                            boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                            long _tmpAddTimeStamp = _cursor.getLong(_cursorIndexOfAddTimeStamp);
                            String _tmp = _cursor.isNull(_cursorIndexOfGiftInfo) ? null : _cursor.getString(_cursorIndexOfGiftInfo);
                            GiftInfoResp _tmpGiftInfo = converters.toGiftInfo(_tmp);
                            String _tmpDeletedType = _cursor.isNull(_cursorIndexOfDeletedType) ? null : _cursor.getString(_cursorIndexOfDeletedType);
                            String _tmpSiteCode = _cursor.isNull(_cursorIndexOfSiteCode) ? null : _cursor.getString(_cursorIndexOfSiteCode);
                            CartItem _tmpCartItem = new CartItem(_tmpId, _tmpProductVarId, _tmpQuantity, _tmpStatus, _tmpSelected, _tmpCheckoutId, _tmpModifyTimeStamp, _tmpEmail, _tmpSynced, _tmpDeleted, _tmpAddTimeStamp, _tmpGiftInfo, _tmpDeletedType, _tmpSiteCode);
                            String _tmpRelationKey = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            ProductVariantBean _tmpNullableRelation;
                            if (_tmpRelationKey != null) {
                                // The map returns null both for an id that had no ProductVariant
                                // row and for one that was never a key.
                                _tmpNullableRelation = (ProductVariantBean) _collectionProductVariant.get(_tmpRelationKey);
                            } else {
                                _tmpNullableRelation = null;
                            }
                            _result.add(new CartInfo(_tmpCartItem, _tmpNullableRelation));
                        }
                        // Reached only if every row was built; otherwise endTransaction rolls
                        // back.
                        database.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * Builds a SELECT with one IN placeholder per id and returns the matching rows as CartItems;
     * the rows are only read. An id with no row adds nothing, and an id repeated in the list still
     * returns its row once.
     */
    @Override
    public Object deleteItemsByIds(List ids, Continuation continuation) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM CartItem where id in (");
        // The statement's argument count must equal its placeholder count, so both come from
        // ids.size().
        int inputSize = ids.size();
        // Two ids give IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, inputSize);
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), inputSize);
        int argIndex = 1;
        for (Integer _item : (List<Integer>) ids) {
            // A null element is bound as NULL, which matches no id.
            if (_item == null) {
                _statement.bindNull(argIndex);
            } else {
                // Each Integer is unboxed and bound as a long at the next index, starting at 1.
                _statement.bindLong(argIndex, _item.intValue());
            }
            argIndex++;
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: a read of one table, with no transaction.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<CartItem>>() {
            @Override
            public List<CartItem> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfProductVarId = CursorUtil.getColumnIndexOrThrow(_cursor, "productVarId");
                    int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                    int _cursorIndexOfCheckoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkoutId");
                    int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                    int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    int _cursorIndexOfAddTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStamp");
                    int _cursorIndexOfGiftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extData");
                    int _cursorIndexOfDeletedType = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedType");
                    int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "site_code");
                    ArrayList<CartItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpProductVarId = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                        int _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        boolean _tmpSelected = false;
                        if (_cursor.getInt(_cursorIndexOfSelected) != 0) {
                            _tmpSelected = true;
                        }
                        String _tmpCheckoutId = _cursor.isNull(_cursorIndexOfCheckoutId) ? null : _cursor.getString(_cursorIndexOfCheckoutId);
                        long _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                        String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                        boolean _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                        boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                        long _tmpAddTimeStamp = _cursor.getLong(_cursorIndexOfAddTimeStamp);
                        String _tmp = _cursor.isNull(_cursorIndexOfGiftInfo) ? null : _cursor.getString(_cursorIndexOfGiftInfo);
                        GiftInfoResp _tmpGiftInfo = converters.toGiftInfo(_tmp);
                        String _tmpDeletedType = _cursor.isNull(_cursorIndexOfDeletedType) ? null : _cursor.getString(_cursorIndexOfDeletedType);
                        String _tmpSiteCode = _cursor.isNull(_cursorIndexOfSiteCode) ? null : _cursor.getString(_cursorIndexOfSiteCode);
                        _result.add(new CartItem(_tmpId, _tmpProductVarId, _tmpQuantity, _tmpStatus, _tmpSelected, _tmpCheckoutId, _tmpModifyTimeStamp, _tmpEmail, _tmpSynced, _tmpDeleted, _tmpAddTimeStamp, _tmpGiftInfo, _tmpDeletedType, _tmpSiteCode));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Updates each item's row by id in one transaction and returns the total number of rows
     * changed. With three items of which one has no row in the table, the result is 2.
     */
    @Override
    public Object updateItems(final CartItem[] cartItems, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                int result;
                database.beginTransaction();
                try {
                    // handleMultiple runs the update for each item and sums the affected-row
                    // counts.
                    result = updateAdapter.handleMultiple(cartItems);
                    database.setTransactionSuccessful();
                    return Integer.valueOf(result);
                } finally {
                    // If an update throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back the updates already made in this call.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Reads the rows that have the given status and checkoutId, each paired with its variant; the
     * rows are only read. A null checkoutId matches nothing, because SQL '=' is never true for
     * NULL.
     */
    @Override
    public Object updateSynced(String checkoutId, int status, Continuation continuation) {
        // status is bound as a long first and checkoutId second, matching the placeholder order in
        // the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CartItem WHERE status = ? AND checkoutId = ?", 2);
        _statement.bindLong(1, status);
        if (checkoutId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, checkoutId);
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // true: the Callable opens its own transaction, so it runs on the transaction executor.
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new Callable<List<CartInfo>>() {
            @Override
            public List<CartInfo> call() {
                database.beginTransaction();
                List<CartInfo> _result;
                try {
                    // The possible in-memory copy is what lets the cursor be rewound for the
                    // second pass.
                    Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfProductVarId = CursorUtil.getColumnIndexOrThrow(_cursor, "productVarId");
                        int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                        int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                        int _cursorIndexOfCheckoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkoutId");
                        int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                        int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                        int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                        int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                        int _cursorIndexOfAddTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStamp");
                        int _cursorIndexOfGiftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extData");
                        int _cursorIndexOfDeletedType = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedType");
                        int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "site_code");
                        ArrayMap _collectionProductVariant = new ArrayMap();
                        // First pass: collect the variant ids so they are loaded in one query
                        while (_cursor.moveToNext()) {
                            String _tmpKey = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            if (_tmpKey != null) {
                                _collectionProductVariant.put(_tmpKey, null);
                            }
                        }
                        // Rewinds to before the first row for the assembling pass.
                        _cursor.moveToPosition(-1);
                        // Loads all the referenced variants before any CartInfo is built.
                        __fetchRelationshipProductVariantAsngProductTag(_collectionProductVariant);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            int _tmpId = _cursor.getInt(_cursorIndexOfId);
                            String _tmpProductVarId = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            int _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                            int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                            boolean _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                            String _tmpCheckoutId = _cursor.isNull(_cursorIndexOfCheckoutId) ? null : _cursor.getString(_cursorIndexOfCheckoutId);
                            long _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                            String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                            boolean _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                            boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                            long _tmpAddTimeStamp = _cursor.getLong(_cursorIndexOfAddTimeStamp);
                            String _tmp = _cursor.isNull(_cursorIndexOfGiftInfo) ? null : _cursor.getString(_cursorIndexOfGiftInfo);
                            GiftInfoResp _tmpGiftInfo = converters.toGiftInfo(_tmp);
                            String _tmpDeletedType = _cursor.isNull(_cursorIndexOfDeletedType) ? null : _cursor.getString(_cursorIndexOfDeletedType);
                            String _tmpSiteCode = _cursor.isNull(_cursorIndexOfSiteCode) ? null : _cursor.getString(_cursorIndexOfSiteCode);
                            CartItem _tmpCartItem = new CartItem(_tmpId, _tmpProductVarId, _tmpQuantity, _tmpStatus, _tmpSelected, _tmpCheckoutId, _tmpModifyTimeStamp, _tmpEmail, _tmpSynced, _tmpDeleted, _tmpAddTimeStamp, _tmpGiftInfo, _tmpDeletedType, _tmpSiteCode);
                            String _tmpRelationKey = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            ProductVariantBean _tmpNullableRelation;
                            if (_tmpRelationKey != null) {
                                // Each lookup is a map read; no query runs per row.
                                _tmpNullableRelation = (ProductVariantBean) _collectionProductVariant.get(_tmpRelationKey);
                            } else {
                                _tmpNullableRelation = null;
                            }
                            _result.add(new CartInfo(_tmpCartItem, _tmpNullableRelation));
                        }
                        // Committed only after every row is assembled.
                        database.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    database.endTransaction();
                }
                return _result;
            }
        }, continuation);
    }

    /**
     * Reads the row with the given id and returns it as a CartItem, or null when no row has that
     * id; the row itself is not changed.
     */
    @Override
    public Object deleteById(int id, Continuation continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CartItem where id = ?", 1);
        _statement.bindLong(1, id);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: a single read of one table, so no transaction is used.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<CartItem>() {
            @Override
            public CartItem call() {
                CartItem _result;
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfProductVarId = CursorUtil.getColumnIndexOrThrow(_cursor, "productVarId");
                    int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                    int _cursorIndexOfCheckoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkoutId");
                    int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                    int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                    int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    int _cursorIndexOfAddTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStamp");
                    int _cursorIndexOfGiftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extData");
                    int _cursorIndexOfDeletedType = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedType");
                    int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "site_code");
                    // The id picks at most one row, and only the first is read. An empty result
                    // skips to the null branch.
                    if (_cursor.moveToFirst()) {
                        String _tmpDeletedType = null;
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpProductVarId = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                        int _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                        int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        // Starts as true and turns false only for a stored 0, the same rule the
                        // other readers use.
                        boolean _tmpSelected = true;
                        if (_cursor.getInt(_cursorIndexOfSelected) == 0) {
                            _tmpSelected = false;
                        }
                        String _tmpCheckoutId = _cursor.isNull(_cursorIndexOfCheckoutId) ? null : _cursor.getString(_cursorIndexOfCheckoutId);
                        long _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                        String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                        boolean _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                        boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                        long _tmpAddTimeStamp = _cursor.getLong(_cursorIndexOfAddTimeStamp);
                        String _tmp = _cursor.isNull(_cursorIndexOfGiftInfo) ? null : _cursor.getString(_cursorIndexOfGiftInfo);
                        GiftInfoResp _tmpGiftInfo = converters.toGiftInfo(_tmp);
                        // deletedType stays null unless the column holds a value.
                        if (!_cursor.isNull(_cursorIndexOfDeletedType)) {
                            _tmpDeletedType = _cursor.getString(_cursorIndexOfDeletedType);
                        }
                        // site_code is read inline; like the other strings, a NULL column gives
                        // null.
                        _result = new CartItem(_tmpId, _tmpProductVarId, _tmpQuantity, _tmpStatus, _tmpSelected, _tmpCheckoutId, _tmpModifyTimeStamp, _tmpEmail, _tmpSynced, _tmpDeleted, _tmpAddTimeStamp, _tmpGiftInfo, _tmpDeletedType, _cursor.isNull(_cursorIndexOfSiteCode) ? null : _cursor.getString(_cursorIndexOfSiteCode));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Runs the update adapter on the single item. It therefore rewrites the row whose id matches
     * and returns 1, or 0 when no row has that id; no row is added.
     */
    @Override
    public Object insertItem(final CartItem cartItem, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                int result;
                database.beginTransaction();
                try {
                    // handle returns the affected-row count for this one item.
                    result = updateAdapter.handle(cartItem);
                    database.setTransactionSuccessful();
                    return Integer.valueOf(result);
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the rows of the given status for the site and email that are not deleted, newest
     * addTimeStamp first, each paired with its variant.
     */
    @Override
    public Object getCarts(String email, String site_code, int allStatus, Continuation continuation) {
        // Placeholders run in the order status, site_code, email, and the binds below follow that
        // order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CartItem WHERE status = ? and site_code =? and email =? and deleted = 0 order by addTimeStamp desc", 3);
        _statement.bindLong(1, allStatus);
        if (site_code == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, site_code);
        }
        if (email == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, email);
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // true: the Callable begins its own transaction, so it runs on Room's transaction
        // executor.
        return CoroutinesRoom.execute(this.database, true, _cancellationSignal, new Callable<List<CartInfo>>() {
            @Override
            public List<CartInfo> call() {
                database.beginTransaction();
                List<CartInfo> _result;
                try {
                    // Allows an in-memory copy, so the cursor can be read twice.
                    Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        int _cursorIndexOfProductVarId = CursorUtil.getColumnIndexOrThrow(_cursor, "productVarId");
                        int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
                        int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                        int _cursorIndexOfCheckoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkoutId");
                        int _cursorIndexOfModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTimeStamp");
                        int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                        int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
                        int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                        int _cursorIndexOfAddTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "addTimeStamp");
                        int _cursorIndexOfGiftInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extData");
                        int _cursorIndexOfDeletedType = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedType");
                        int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "site_code");
                        // Distinct variant ids are gathered here so the fetch binds each id once.
                        ArrayMap _collectionProductVariant = new ArrayMap();
                        // First pass: collect the variant ids so they are loaded in one query
                        while (_cursor.moveToNext()) {
                            String _tmpKey = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            if (_tmpKey != null) {
                                _collectionProductVariant.put(_tmpKey, null);
                            }
                        }
                        // Without this rewind, the second loop would produce no rows.
                        _cursor.moveToPosition(-1);
                        // Fills the map in one query, or in batches of at most 999 when more ids
                        // were collected.
                        __fetchRelationshipProductVariantAsngProductTag(_collectionProductVariant);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            int _tmpId = _cursor.getInt(_cursorIndexOfId);
                            String _tmpProductVarId = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            int _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                            int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                            boolean _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
                            String _tmpCheckoutId = _cursor.isNull(_cursorIndexOfCheckoutId) ? null : _cursor.getString(_cursorIndexOfCheckoutId);
                            long _tmpModifyTimeStamp = _cursor.getLong(_cursorIndexOfModifyTimeStamp);
                            String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                            boolean _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
                            boolean _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                            long _tmpAddTimeStamp = _cursor.getLong(_cursorIndexOfAddTimeStamp);
                            String _tmp = _cursor.isNull(_cursorIndexOfGiftInfo) ? null : _cursor.getString(_cursorIndexOfGiftInfo);
                            GiftInfoResp _tmpGiftInfo = converters.toGiftInfo(_tmp);
                            String _tmpDeletedType = _cursor.isNull(_cursorIndexOfDeletedType) ? null : _cursor.getString(_cursorIndexOfDeletedType);
                            String _tmpSiteCode = _cursor.isNull(_cursorIndexOfSiteCode) ? null : _cursor.getString(_cursorIndexOfSiteCode);
                            CartItem _tmpCartItem = new CartItem(_tmpId, _tmpProductVarId, _tmpQuantity, _tmpStatus, _tmpSelected, _tmpCheckoutId, _tmpModifyTimeStamp, _tmpEmail, _tmpSynced, _tmpDeleted, _tmpAddTimeStamp, _tmpGiftInfo, _tmpDeletedType, _tmpSiteCode);
                            // Repeats the variant id read as the lookup key; a NULL id gives a
                            // null variant.
                            String _tmpRelationKey = _cursor.isNull(_cursorIndexOfProductVarId) ? null : _cursor.getString(_cursorIndexOfProductVarId);
                            ProductVariantBean _tmpNullableRelation;
                            if (_tmpRelationKey != null) {
                                _tmpNullableRelation = (ProductVariantBean) _collectionProductVariant.get(_tmpRelationKey);
                            } else {
                                _tmpNullableRelation = null;
                            }
                            _result.add(new CartInfo(_tmpCartItem, _tmpNullableRelation));
                        }
                        // Marks the read transaction successful only once every row is built.
                        database.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction always ends here, whether the reads succeeded or threw.
                    database.endTransaction();
                }
                return _result;
            }
        }, continuation);
    }
}

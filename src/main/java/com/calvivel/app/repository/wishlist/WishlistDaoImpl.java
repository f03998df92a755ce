/*
 * Stores and reads wishlist rows in a Room database table named `wishlist`, with each repository
 * operation run as a Kotlin suspend function through CoroutinesRoom.execute. The constructor
 * builds two reusable statement adapters: one holds an INSERT OR ABORT, the other an UPDATE OR
 * ABORT keyed by id. updateItems drives the INSERT and insertItems drives the UPDATE, each inside
 * its own transaction. The six reading methods (getUnSyncedList, getAll, getItemById,
 * getListByPage, deleteItems and removeItems) bind their arguments into a pooled RoomSQLiteQuery,
 * run SELECT * and map every row into a new WishlistItem using the same fifteen-column mapping.
 * Each pooled query is acquired before execute and must be released after its cursor closes.
 */
package com.calvivel.app.repository.wishlist;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvivel.app.repository.vo.WishlistItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All three fields are set once in the constructor and never reassigned, so the only state shared
 * between calls is the database and the two adapters' statements.
 */
public final class WishlistDaoImpl implements WishlistRepository {
    /**
     * Database that every method runs against; it is also passed to both adapters, which run their
     * statements on it.
     */
    private final RoomDatabase database;
    /**
     * Holds the INSERT statement; only updateItems uses it.
     */
    private final EntityInsertionAdapter<WishlistItem> insertionAdapter;
    /**
     * Holds the UPDATE statement keyed by id; only insertItems uses it.
     */
    private final EntityDeletionOrUpdateAdapter<WishlistItem> updateAdapter;

    /**
     * Both adapters are handed the same database, so the writes they perform join the transactions
     * that insertItems and updateItems open on it.
     */
    public WishlistDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<WishlistItem>(database) {
            @Override
            protected String createQuery() {
                // The column order here fixes bind positions 1 to 15 in bind below, so adding or
                // moving a column means changing both together. nullif(?, 0) turns an id of 0 into
                // NULL, which for an integer primary key lets SQLite pick the key; any nonzero id
                // is stored as given. OR ABORT makes a constraint clash, such as a duplicate key,
                // fail the statement with an exception instead of replacing the row.
                return "INSERT OR ABORT INTO `wishlist` (`id`,`proId`,`handler`,`title`,`imgUrl`,`price`,`comparePrice`,`available`,`ownerId`,`synced`,`deleted`,`spu`,`productType`,`deletedChangedTime`,`site_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, WishlistItem entity) {
                // Position 1 is bound as a long even when the id is 0; the nullif in the SQL, not
                // this code, turns 0 into NULL.
                statement.bindLong(1, entity.getId());
                // Each nullable String field binds NULL when absent, because bindString rejects a
                // null value.
                if (entity.getProId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProId());
                }
                if (entity.getHandler() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getHandler());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getImgUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getImgUrl());
                }
                if (entity.getPrice() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPrice());
                }
                if (entity.getComparePrice() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getComparePrice());
                }
                // Booleans are stored as integers, true as 1 and false as 0; the readers map any
                // nonzero value back to true.
                statement.bindLong(8, entity.getAvailable() ? 1L : 0L);
                if (entity.getOwnerId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getOwnerId());
                }
                // synced and deleted use the same 1/0 encoding. getUnSyncedList filters on synced
                // = 0, and getListByPage requires deleted = 0 and available = 1.
                statement.bindLong(10, entity.getSynced() ? 1L : 0L);
                statement.bindLong(11, entity.getDeleted() ? 1L : 0L);
                if (entity.getSpu() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getSpu());
                }
                if (entity.getProductType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getProductType());
                }
                // deletedChangedTime is a primitive long, so it is bound directly with no null
                // case; the readers use it as their sort key and as the paging bound.
                statement.bindLong(14, entity.getDeletedChangedTime());
                if (entity.getSite_code() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getSite_code());
                }
            }
        };
        // SET rewrites all fifteen columns, including id with its own value, and WHERE picks the
        // row by the entity's id. An item whose id matches no row changes nothing and counts as 0.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WishlistItem>(database) {
            @Override
            protected String createQuery() {
                // Unlike the INSERT, id is bound here without nullif, so an item with id 0 only
                // updates a row whose id is exactly 0.
                return "UPDATE OR ABORT `wishlist` SET `id` = ?,`proId` = ?,`handler` = ?,`title` = ?,`imgUrl` = ?,`price` = ?,`comparePrice` = ?,`available` = ?,`ownerId` = ?,`synced` = ?,`deleted` = ?,`spu` = ?,`productType` = ?,`deletedChangedTime` = ?,`site_code` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, WishlistItem entity) {
                // Positions 1 to 15 mirror the INSERT binding above field for field; keep the two
                // bind methods in step when a column changes.
                statement.bindLong(1, entity.getId());
                if (entity.getProId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProId());
                }
                if (entity.getHandler() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getHandler());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getImgUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getImgUrl());
                }
                if (entity.getPrice() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPrice());
                }
                if (entity.getComparePrice() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getComparePrice());
                }
                statement.bindLong(8, entity.getAvailable() ? 1L : 0L);
                if (entity.getOwnerId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getOwnerId());
                }
                statement.bindLong(10, entity.getSynced() ? 1L : 0L);
                statement.bindLong(11, entity.getDeleted() ? 1L : 0L);
                if (entity.getSpu() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getSpu());
                }
                if (entity.getProductType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getProductType());
                }
                statement.bindLong(14, entity.getDeletedChangedTime());
                if (entity.getSite_code() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getSite_code());
                }
                // id again for the WHERE clause
                statement.bindLong(16, entity.getId());
            }
        };
    }

    /**
     * No TypeConverter classes are needed, because every column maps directly to a String, a long
     * or a boolean.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns the rows not yet synced (synced = 0) for one owner and site. The Object return and
     * Continuation parameter follow the Kotlin suspend convention: the returned value is either
     * the result or a suspension marker, and the list reaches the caller through the continuation.
     */
    @Override
    public Object getUnSyncedList(String ownerId, String siteCode, Continuation<? super List<WishlistItem>> continuation) {
        // acquire takes a query sized for 2 arguments from Room's shared pool; it must go back
        // through release, which the finally below does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wishlist where synced = 0 and ownerId = ? and site_code =?", 2);
        // A null ownerId binds NULL, and `ownerId = NULL` is never true in SQL. A null owner or
        // site therefore yields an empty list rather than the rows whose column is null.
        if (ownerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ownerId);
        }
        if (siteCode == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, siteCode);
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false asks execute not to wrap the work in a transaction; execute then invokes the
        // callable below, which does the query and the mapping.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<List<WishlistItem>>() {
            @Override
            public List<WishlistItem> call() {
                // Runs the already-bound query; the cursor stays open until the finally block.
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<WishlistItem> list;
                try {
                    // Columns are looked up by name once, before the loop. getColumnIndexOrThrow
                    // throws IllegalArgumentException if a column is missing, so a schema rename
                    // fails here instead of producing wrong data.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int proIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proId");
                    int handlerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handler");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    int comparePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comparePrice");
                    int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int spuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spu");
                    int productTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productType");
                    int deletedChangedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedChangedTime");
                    int siteCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_code");
                    // getCount presizes the list; a query with no matches yields an empty list,
                    // never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        WishlistItem wishlistItem = new WishlistItem();
                        wishlistItem.setId(cursor.getInt(idIndex));
                        // The isNull check keeps a NULL cell as a null field on the item.
                        wishlistItem.setProId(cursor.isNull(proIdIndex) ? null : cursor.getString(proIdIndex));
                        wishlistItem.setHandler(cursor.isNull(handlerIndex) ? null : cursor.getString(handlerIndex));
                        wishlistItem.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        wishlistItem.setImgUrl(cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex));
                        wishlistItem.setPrice(cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex));
                        wishlistItem.setComparePrice(cursor.isNull(comparePriceIndex) ? null : cursor.getString(comparePriceIndex));
                        // Any nonzero integer reads as true, so the 1 written by the adapters
                        // comes back as true and the 0 as false.
                        wishlistItem.setAvailable(cursor.getInt(availableIndex) != 0);
                        wishlistItem.setOwnerId(cursor.isNull(ownerIdIndex) ? null : cursor.getString(ownerIdIndex));
                        wishlistItem.setSynced(cursor.getInt(syncedIndex) != 0);
                        wishlistItem.setDeleted(cursor.getInt(deletedIndex) != 0);
                        wishlistItem.setSpu(cursor.isNull(spuIndex) ? null : cursor.getString(spuIndex));
                        wishlistItem.setProductType(cursor.isNull(productTypeIndex) ? null : cursor.getString(productTypeIndex));
                        wishlistItem.setDeletedChangedTime(cursor.getLong(deletedChangedTimeIndex));
                        wishlistItem.setSite_code(cursor.isNull(siteCodeIndex) ? null : cursor.getString(siteCodeIndex));
                        list.add(wishlistItem);
                    }
                } finally {
                    // The cursor is closed before the query returns to the pool. Both steps run
                    // even when mapping throws, so a failure leaks neither the cursor nor the
                    // pooled query.
                    cursor.close();
                    query.release();
                }
                // list is set only inside the try, so this line is reached only when the mapping
                // finished without an exception.
                return list;
            }
        }, continuation);
    }

    /**
     * Writes the given items by running the UPDATE statement once per item and returns how many
     * rows changed. Example: three items, of which two have ids matching stored rows and one does
     * not, return 2; the unmatched item is not added.
     */
    @Override
    public Object insertItems(final WishlistItem[] items, Continuation<? super Integer> continuation) {
        // true asks execute to use Room's transaction context; the explicit begin and end below
        // then make the whole batch one transaction.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // The transaction begins before the batch so that all items commit together or
                // none do.
                database.beginTransaction();
                try {
                    // handleMultiple binds and executes the UPDATE for each array element in order
                    // and sums the rows each one changed; an empty array returns 0. If one UPDATE
                    // aborts on a constraint, the exception skips setTransactionSuccessful, and
                    // endTransaction rolls back the updates already made for earlier items.
                    int count = updateAdapter.handleMultiple(items);
                    // Success is marked only after every item went through; nothing commits until
                    // endTransaction.
                    database.setTransactionSuccessful();
                    return count;
                } finally {
                    // The transaction always ends here: it commits when marked successful and
                    // rolls back otherwise.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns every row for an owner and site, whether deleted, unsynced or unavailable, newest
     * deletedChangedTime first. Unlike the other readers, it passes true to execute and opens an
     * explicit transaction around the read.
     */
    @Override
    public Object getAll(String ownerId, String siteCode, Continuation<? super List<WishlistItem>> continuation) {
        // Example of the desc order: rows with times 10, 30 and 20 come back as 30, 20, 10. Rows
        // with equal times have no guaranteed order among themselves.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wishlist where ownerId = ? and site_code =? order by deletedChangedTime desc", 2);
        if (ownerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ownerId);
        }
        if (siteCode == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, siteCode);
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, true, cancellationSignal, new Callable<List<WishlistItem>>() {
            @Override
            public List<WishlistItem> call() {
                // The transaction begins before the cursor opens and ends after the cursor closes,
                // so the nesting of the two finally blocks must be kept.
                database.beginTransaction();
                List<WishlistItem> list;
                try {
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int proIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proId");
                        int handlerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handler");
                        int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
                        int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                        int comparePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comparePrice");
                        int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                        int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                        int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                        int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                        int spuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spu");
                        int productTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productType");
                        int deletedChangedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedChangedTime");
                        int siteCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_code");
                        list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            WishlistItem wishlistItem = new WishlistItem();
                            wishlistItem.setId(cursor.getInt(idIndex));
                            wishlistItem.setProId(cursor.isNull(proIdIndex) ? null : cursor.getString(proIdIndex));
                            wishlistItem.setHandler(cursor.isNull(handlerIndex) ? null : cursor.getString(handlerIndex));
                            wishlistItem.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                            wishlistItem.setImgUrl(cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex));
                            wishlistItem.setPrice(cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex));
                            wishlistItem.setComparePrice(cursor.isNull(comparePriceIndex) ? null : cursor.getString(comparePriceIndex));
                            wishlistItem.setAvailable(cursor.getInt(availableIndex) != 0);
                            wishlistItem.setOwnerId(cursor.isNull(ownerIdIndex) ? null : cursor.getString(ownerIdIndex));
                            wishlistItem.setSynced(cursor.getInt(syncedIndex) != 0);
                            wishlistItem.setDeleted(cursor.getInt(deletedIndex) != 0);
                            wishlistItem.setSpu(cursor.isNull(spuIndex) ? null : cursor.getString(spuIndex));
                            wishlistItem.setProductType(cursor.isNull(productTypeIndex) ? null : cursor.getString(productTypeIndex));
                            wishlistItem.setDeletedChangedTime(cursor.getLong(deletedChangedTimeIndex));
                            wishlistItem.setSite_code(cursor.isNull(siteCodeIndex) ? null : cursor.getString(siteCodeIndex));
                            list.add(wishlistItem);
                        }
                        // Success is marked only after every row is mapped. An exception during
                        // mapping skips this line, and endTransaction then rolls back, which loses
                        // nothing because the transaction only reads.
                        database.setTransactionSuccessful();
                    } finally {
                        // The inner finally closes the cursor and releases the query before the
                        // outer finally ends the transaction.
                        cursor.close();
                        query.release();
                    }
                } finally {
                    database.endTransaction();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * Only reads: it selects every row whose proId is in the list, across all owners and sites,
     * newest deletedChangedTime first. This method removes no row.
     */
    @Override
    public Object deleteItems(List<String> list, Continuation<? super List<WishlistItem>> continuation) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM wishlist where proId in (");
        int size = list.size();
        // appendPlaceholders writes one '?' per element, separated by commas. Example: ["a", "b",
        // "c"] builds "SELECT * FROM wishlist where proId in (?,?,?) order by deletedChangedTime
        // desc" with 3 arguments.
        StringUtil.appendPlaceholders(builder, size);
        // The argument count given to acquire must equal the number of placeholders, so size is
        // used for both.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") order by deletedChangedTime desc").toString(), size);
        // index starts at 1 because SQLite bind positions are 1-based.
        int index = 1;
        for (String proId : list) {
            // A null element binds NULL, which matches no row in the IN test. A duplicate element
            // just repeats a value, and each matching row is still returned once.
            if (proId == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, proId);
            }
            index++;
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // All arguments are bound before execute, so changing the list afterwards does not affect
        // the query.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<List<WishlistItem>>() {
            @Override
            public List<WishlistItem> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<WishlistItem> result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int proIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proId");
                    int handlerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handler");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    int comparePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comparePrice");
                    int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int spuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spu");
                    int productTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productType");
                    int deletedChangedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedChangedTime");
                    int siteCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_code");
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        WishlistItem wishlistItem = new WishlistItem();
                        wishlistItem.setId(cursor.getInt(idIndex));
                        wishlistItem.setProId(cursor.isNull(proIdIndex) ? null : cursor.getString(proIdIndex));
                        wishlistItem.setHandler(cursor.isNull(handlerIndex) ? null : cursor.getString(handlerIndex));
                        wishlistItem.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        wishlistItem.setImgUrl(cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex));
                        wishlistItem.setPrice(cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex));
                        wishlistItem.setComparePrice(cursor.isNull(comparePriceIndex) ? null : cursor.getString(comparePriceIndex));
                        wishlistItem.setAvailable(cursor.getInt(availableIndex) != 0);
                        wishlistItem.setOwnerId(cursor.isNull(ownerIdIndex) ? null : cursor.getString(ownerIdIndex));
                        wishlistItem.setSynced(cursor.getInt(syncedIndex) != 0);
                        wishlistItem.setDeleted(cursor.getInt(deletedIndex) != 0);
                        wishlistItem.setSpu(cursor.isNull(spuIndex) ? null : cursor.getString(spuIndex));
                        wishlistItem.setProductType(cursor.isNull(productTypeIndex) ? null : cursor.getString(productTypeIndex));
                        wishlistItem.setDeletedChangedTime(cursor.getLong(deletedChangedTimeIndex));
                        wishlistItem.setSite_code(cursor.isNull(siteCodeIndex) ? null : cursor.getString(siteCodeIndex));
                        result.add(wishlistItem);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    /**
     * Adds the given items with the INSERT OR ABORT statement inside one transaction and returns
     * Unit, not row ids. A constraint clash on any item throws and rolls back the items inserted
     * before it in the same call.
     */
    @Override
    public Object updateItems(final WishlistItem[] items, Continuation<? super Unit> continuation) {
        // true asks execute to use Room's transaction context; the begin and end below make the
        // inserts for all items one atomic unit.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // insert runs the statement once per array element, in order; an empty array
                    // inserts nothing and still commits.
                    insertionAdapter.insert(items);
                    // Unit.INSTANCE is the value a Kotlin suspend function declared to return Unit
                    // resumes with.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Looks up rows by owner, product id and site. It returns a List because the query does not
     * limit the match to one row; an absent item gives an empty list.
     */
    @Override
    public Object getItemById(String ownerId, String proId, String siteCode, Continuation<? super List<WishlistItem>> continuation) {
        // All three arguments must be non-null to match anything, because each is compared with =.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wishlist WHERE ownerId = ? and proId =?  and site_code =?", 3);
        if (ownerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ownerId);
        }
        if (proId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, proId);
        }
        if (siteCode == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, siteCode);
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<List<WishlistItem>>() {
            @Override
            public List<WishlistItem> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<WishlistItem> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int proIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proId");
                    int handlerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handler");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    int comparePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comparePrice");
                    int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int spuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spu");
                    int productTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productType");
                    int deletedChangedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedChangedTime");
                    int siteCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_code");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        WishlistItem wishlistItem = new WishlistItem();
                        wishlistItem.setId(cursor.getInt(idIndex));
                        wishlistItem.setProId(cursor.isNull(proIdIndex) ? null : cursor.getString(proIdIndex));
                        wishlistItem.setHandler(cursor.isNull(handlerIndex) ? null : cursor.getString(handlerIndex));
                        wishlistItem.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        wishlistItem.setImgUrl(cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex));
                        wishlistItem.setPrice(cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex));
                        wishlistItem.setComparePrice(cursor.isNull(comparePriceIndex) ? null : cursor.getString(comparePriceIndex));
                        wishlistItem.setAvailable(cursor.getInt(availableIndex) != 0);
                        wishlistItem.setOwnerId(cursor.isNull(ownerIdIndex) ? null : cursor.getString(ownerIdIndex));
                        wishlistItem.setSynced(cursor.getInt(syncedIndex) != 0);
                        wishlistItem.setDeleted(cursor.getInt(deletedIndex) != 0);
                        wishlistItem.setSpu(cursor.isNull(spuIndex) ? null : cursor.getString(spuIndex));
                        wishlistItem.setProductType(cursor.isNull(productTypeIndex) ? null : cursor.getString(productTypeIndex));
                        wishlistItem.setDeletedChangedTime(cursor.getLong(deletedChangedTimeIndex));
                        wishlistItem.setSite_code(cursor.isNull(siteCodeIndex) ? null : cursor.getString(siteCodeIndex));
                        list.add(wishlistItem);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * Only reads: it selects the rows whose id is in the list, across owners and sites, newest
     * first, and deletes nothing. Example: [7, 3] builds "... where id in (?,?) ..." and binds 7
     * at position 1 and 3 at position 2.
     */
    @Override
    public Object removeItems(List<Integer> list, Continuation<? super List<WishlistItem>> continuation) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM wishlist where id in (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") order by deletedChangedTime desc").toString(), size);
        int index = 1;
        for (Integer id : list) {
            if (id == null) {
                query.bindNull(index);
            } else {
                // Each id is bound as a long; a null element binds NULL and matches nothing.
                query.bindLong(index, id.intValue());
            }
            index++;
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // The lifecycle matches the proId variant: the query is fully bound before execute and is
        // released along with its cursor in the finally.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<List<WishlistItem>>() {
            @Override
            public List<WishlistItem> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<WishlistItem> result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int proIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proId");
                    int handlerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handler");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    int comparePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comparePrice");
                    int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int spuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spu");
                    int productTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productType");
                    int deletedChangedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedChangedTime");
                    int siteCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_code");
                    result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        WishlistItem wishlistItem = new WishlistItem();
                        wishlistItem.setId(cursor.getInt(idIndex));
                        wishlistItem.setProId(cursor.isNull(proIdIndex) ? null : cursor.getString(proIdIndex));
                        wishlistItem.setHandler(cursor.isNull(handlerIndex) ? null : cursor.getString(handlerIndex));
                        wishlistItem.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        wishlistItem.setImgUrl(cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex));
                        wishlistItem.setPrice(cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex));
                        wishlistItem.setComparePrice(cursor.isNull(comparePriceIndex) ? null : cursor.getString(comparePriceIndex));
                        wishlistItem.setAvailable(cursor.getInt(availableIndex) != 0);
                        wishlistItem.setOwnerId(cursor.isNull(ownerIdIndex) ? null : cursor.getString(ownerIdIndex));
                        wishlistItem.setSynced(cursor.getInt(syncedIndex) != 0);
                        wishlistItem.setDeleted(cursor.getInt(deletedIndex) != 0);
                        wishlistItem.setSpu(cursor.isNull(spuIndex) ? null : cursor.getString(spuIndex));
                        wishlistItem.setProductType(cursor.isNull(productTypeIndex) ? null : cursor.getString(productTypeIndex));
                        wishlistItem.setDeletedChangedTime(cursor.getLong(deletedChangedTimeIndex));
                        wishlistItem.setSite_code(cursor.isNull(siteCodeIndex) ? null : cursor.getString(siteCodeIndex));
                        result.add(wishlistItem);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }

    /**
     * Returns one page of the owner's visible items for a site: rows with deleted = 0 and
     * available = 1 whose deletedChangedTime is strictly below timeStamp, newest first, at most
     * pageSize rows. Example: for rows timed 50, 40, 30 and 20, timeStamp 45 with pageSize 2 gives
     * 40 and 30; passing 30, the last item's time, as the next timeStamp gives 20. A row whose
     * time equals the passed timeStamp is left out by the strict less-than.
     */
    @Override
    public Object getListByPage(String ownerId, long timeStamp, int pageSize, String siteCode, Continuation<? super List<WishlistItem>> continuation) {
        // The four bind positions are ownerId, site_code, the time bound and then the limit, in
        // that order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wishlist where ownerId = ? and site_code =? and deletedChangedTime < ? and deleted = 0 and available = 1 order by deletedChangedTime desc limit ?", 4);
        if (ownerId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, ownerId);
        }
        if (siteCode == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, siteCode);
        }
        // timeStamp is bound as given; to start from the newest row, a caller must pass a value
        // above every stored time, such as Long.MAX_VALUE.
        query.bindLong(3, timeStamp);
        // pageSize is bound into LIMIT. SQLite treats a negative limit as no limit, and 0 returns
        // no rows.
        query.bindLong(4, pageSize);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<List<WishlistItem>>() {
            @Override
            public List<WishlistItem> call() {
                // The read and mapping follow the same path as the other readers; the cursor and
                // the pooled query are released in the finally.
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<WishlistItem> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int proIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proId");
                    int handlerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handler");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int imgUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imgUrl");
                    int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    int comparePriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comparePrice");
                    int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                    int ownerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
                    int syncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                    int deletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
                    int spuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "spu");
                    int productTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "productType");
                    int deletedChangedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedChangedTime");
                    int siteCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_code");
                    list = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row and returns false once past the last,
                    // so the loop visits each row exactly once.
                    while (cursor.moveToNext()) {
                        WishlistItem wishlistItem = new WishlistItem();
                        wishlistItem.setId(cursor.getInt(idIndex));
                        wishlistItem.setProId(cursor.isNull(proIdIndex) ? null : cursor.getString(proIdIndex));
                        wishlistItem.setHandler(cursor.isNull(handlerIndex) ? null : cursor.getString(handlerIndex));
                        wishlistItem.setTitle(cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex));
                        wishlistItem.setImgUrl(cursor.isNull(imgUrlIndex) ? null : cursor.getString(imgUrlIndex));
                        wishlistItem.setPrice(cursor.isNull(priceIndex) ? null : cursor.getString(priceIndex));
                        wishlistItem.setComparePrice(cursor.isNull(comparePriceIndex) ? null : cursor.getString(comparePriceIndex));
                        wishlistItem.setAvailable(cursor.getInt(availableIndex) != 0);
                        wishlistItem.setOwnerId(cursor.isNull(ownerIdIndex) ? null : cursor.getString(ownerIdIndex));
                        wishlistItem.setSynced(cursor.getInt(syncedIndex) != 0);
                        wishlistItem.setDeleted(cursor.getInt(deletedIndex) != 0);
                        wishlistItem.setSpu(cursor.isNull(spuIndex) ? null : cursor.getString(spuIndex));
                        wishlistItem.setProductType(cursor.isNull(productTypeIndex) ? null : cursor.getString(productTypeIndex));
                        wishlistItem.setDeletedChangedTime(cursor.getLong(deletedChangedTimeIndex));
                        wishlistItem.setSite_code(cursor.isNull(siteCodeIndex) ? null : cursor.getString(siteCodeIndex));
                        list.add(wishlistItem);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }
}

/*
 * Room's implementation of the variant table access. An insertion adapter writes each variant as
 * one row, replacing any row it clashes with. A lookup returns which of the given variant ids the
 * table holds. Both run as suspending calls through CoroutinesRoom: the insert inside a
 * transaction, the lookup with a cancellation signal.
 */
package com.calvivel.app.repository.cart;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvivel.app.repository.vo.Converters;
import com.calvivel.app.repository.vo.ProductVariantBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ProductVariantDaoImpl implements ProductVariantDao {
    /**
     * A shared immutable empty list, untyped.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    private final RoomDatabase database;
    private final EntityInsertionAdapter<ProductVariantBean> insertAdapter;
    /**
     * Turns the tag and delivery-area lists into the text stored in their columns.
     */
    private final Converters converters = new Converters();

    public ProductVariantDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ProductVariantBean>(database) {
            @Override
            protected String createQuery() {
                // Twenty columns in this order; bind fills placeholders 1 to 20 by the same
                // positions. INSERT OR REPLACE drops an existing row that clashes on a unique key
                // before inserting.
                return "INSERT OR REPLACE INTO `ProductVariant` (`variantId`,`productName`,`variantTitle`,`quantityAvailable`,`sku`,`comparePrice`,`currencyCode`,`price`,`image`,`productId`,`productTags`,`availableForSale`,`productHandle`,`arrivaDate`,`actived`,`productType`,`type`,`isFinalSale`,`canReturn`,`deliverAreas`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ProductVariantBean value) {
                // Text values by column position. The five numeric or boolean columns hold null
                // here and are bound as numbers afterwards. A null deliverAreas is stored as NULL
                // rather than converted.
                String[] texts = {value.getVariantId(), value.getProductName(), value.getVariantTitle(), null, value.getSku(),
                        value.getComparePrice(), value.getCurrencyCode(), value.getPrice(), value.getImage(), value.getProductId(),
                        converters.toList(value.getProductTags()), null, value.getProductHandleId(), value.getArrivaDate(), null,
                        value.getProductType(), value.getType(), null, null,
                        value.getDeliverAreas() == null ? null : converters.toList(value.getDeliverAreas())};
                // Placeholders are 1-based, so array index i binds position i + 1.
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] == null) {
                        stmt.bindNull(i + 1);
                    } else {
                        stmt.bindString(i + 1, texts[i]);
                    }
                }
                // Overwrites the nulls bound at positions 4, 12, 15, 18 and 19; booleans are
                // stored as 1 or 0.
                stmt.bindLong(4, value.getQuantityAvailable());
                stmt.bindLong(12, value.getAvailableForSale() ? 1L : 0L);
                stmt.bindLong(15, value.getActived() ? 1L : 0L);
                stmt.bindLong(18, value.isFinalSale() ? 1L : 0L);
                stmt.bindLong(19, value.getCanReturn() ? 1L : 0L);
            }
        };
    }

    @Override
    public Object insertVariants(final ProductVariantBean[] variants, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // setTransactionSuccessful is reached only when every insert succeeded, so a
                // failure part way rolls back all the variants of the call.
                database.beginTransaction();
                try {
                    insertAdapter.insert(variants);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteVariantsByIds(String[] ids, Continuation continuation) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT variantId FROM ProductVariant WHERE variantId IN (");
        // One placeholder per id: two ids give "IN (?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        // The statement comes from Room's pool and is released after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.length);
        for (int i = 0; i < ids.length; i++) {
            _statement.bindString(i + 1, ids[i]);
        }
        // Not run in a transaction; the cancellation signal lets a cancelled coroutine stop the
        // query.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
            @Override
            public List<String> call() {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    List<String> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Column 0 is the only column selected, variantId. An id asked for twice
                        // still matches its row once.
                        _result.add(_cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}

/*
 * Keeps key/value rows in the "info" table of an SQLCipher database obtained through
 * DatabaseManager: a purchase code, an items JSON string and seven integer flags. Flag 0 acts as a
 * master flag that makes every other flag read as on. Reads go through getIntValue and
 * getTextValue, which take column 2 or 3 of the first row matching the key. Writes go through
 * upsertInfo, which updates existing rows for the key or inserts a new one. hasPurchased falls
 * back to billing items and sets flag 0 when a book item is found, so later checks return early.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dordario.eew.view.billing.fragment.objects.PurchaseItemModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.io.CloseableKt;
import net.sqlcipher.database.SQLiteDatabase;

public final class InfoStore {
    public static final InfoStore INSTANCE = new InfoStore();

    // table/column constants
    private static final String TABLE_INFO = "info";
    private static final String COLUMN_INFO_KEY = "key";
    private static final String COLUMN_INFO_VALUE = "value";
    private static final String COLUMN_INFO_TEXT_VALUE = "textValue";

    private static final String KEY_PURCHASE_CODE = "p5uj57nznrsC";
    private static final String KEY_ITEMS_JSON = "5hnT3IQYUqhj";

    /**
     * Column order matters: the reads use index 2 for value and index 3 for textValue.
     */
    private static final String[] INFO_COLUMNS = new String[]{
        "_id",
        COLUMN_INFO_KEY,
        COLUMN_INFO_VALUE,
        COLUMN_INFO_TEXT_VALUE
    };

    private static final String[] TICKET_COLUMNS = new String[]{
        "ticket_id",
        "subject",
        "ticket_state",
        "created_time",
        "last_timestamp",
        "messages_json",
        "is_read"
    };

    // 플래그 키 (0번은 전체 플래그)
    private static final String[] FLAG_KEYS = new String[]{
        "fEppQbuOHSHb",
        "lBDcBmxcSXAu",
        "vdxNUk4oXBgL",
        "i9CPkE6GPTR9",
        "V8dtK3Ud3C5Y",
        "CEEOqNcAGcDY",
        "QKsEj0hZjtA3"
    };

    private InfoStore() {
    }

    /**
     * Returns null both when no database is available and when no row exists for the key.
     */
    public final String getPurchaseCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SQLiteDatabase db = DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        if (db == null) return null;
        return getTextValue(db, KEY_PURCHASE_CODE);
    }

    /**
     * Unlike the purchase code, a missing database or row yields "" rather than null.
     */
    public final String getItemsJson(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SQLiteDatabase db = DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        if (db == null) return "";
        String stored = getTextValue(db, KEY_ITEMS_JSON);
        return stored != null ? stored : "";
    }

    /**
     * Flag 0 overrides everything and gives six trues. Otherwise, with no database, the result is
     * six falses. Flags 1 to 6 are read inside one transaction, and a missing row counts as false.
     */
    public final List<Boolean> getFlagStates(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SQLiteDatabase db = DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        if (isFlagEnabled(context, 0)) {
            return kotlin.collections.CollectionsKt.listOf(new Boolean[]{true, true, true, true, true, true});
        }
        List<Boolean> list = kotlin.collections.CollectionsKt.listOf(new Boolean[]{false, false, false, false, false, false});
        if (db == null) return list;

        db.beginTransaction();
        try {
            ArrayList<Boolean> values = new ArrayList<>(6);
            int index = 0;
            while (index < 6) {
                // 1부터 6까지 확인 (0은 전체 플래그이므로 제외)
                String key = FLAG_KEYS[index + 1];
                // index is bumped after the key is taken, so the loop visits FLAG_KEYS[1] through
                // FLAG_KEYS[6]: on the first pass index 0 reads key 1, and on the last pass index
                // 5 reads key 6.
                index += 1;
                Cursor cursor = CipherDbUtils.query$default(db, TABLE_INFO, "key = ?", new String[]{key}, null, 8, null);
                boolean enabled;
                try {
                    cursor.moveToFirst();
                    // getCount is checked first, so on an empty cursor getInt is never reached.
                    enabled = cursor.getCount() > 0 && cursor.getInt(2) == 1;
                } catch (Throwable e) {
                    // The cursor is closed before the exception is rethrown, so it never leaks
                    // when a read fails.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(cursor, null);
                values.add(enabled);
            }
            // The transaction is marked successful only after all six reads have finished.
            db.setTransactionSuccessful();
            return values;
        } finally {
            db.endTransaction();
        }
    }

    public final boolean hasPurchased(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (isFlagEnabled(context, 0)) {
            return true;
        }

        List<PurchaseItemModel> items = ContextUtilsKt.getBillingItems(context);
        boolean hasBook = SkuCatalog.INSTANCE.hasBookItem(items);
        if (hasBook) {
            // Caches the purchase as flag 0, so later calls return without querying billing.
            enableFlag(0, context);
        }
        return hasBook;
    }

    /**
     * A purchase overrides the per-index flag, so any index reads as enabled once a purchase is
     * found.
     */
    public final boolean isEnabledOrPurchased(Context context, int index) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (hasPurchased(context)) {
            return true;
        }
        return isFlagEnabled(context, index);
    }

    public final boolean isFlagEnabled(Context context, int index) {
        Intrinsics.checkNotNullParameter(context, "context");
        SQLiteDatabase db = DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        // A missing row gives -1 from getIntValue, and only exactly 1 counts as enabled. An index
        // outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        Integer value = db == null ? null : Integer.valueOf(getIntValue(db, FLAG_KEYS[index]));
        return value != null && value == 1;
    }

    public final void enableFlag(int index, Context context) {
        // Writes an empty textValue, which replaces any text stored for that key.
        upsertInfo(context, FLAG_KEYS[index], 1, "");
    }

    public final void disableFlag(int index, Context context) {
        upsertInfo(context, FLAG_KEYS[index], 0, "");
    }

    public final void setPurchaseCode(Context context, String purchaseCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(purchaseCode, "purchaseCode");
        // Text entries store 0 in the integer column.
        upsertInfo(context, KEY_PURCHASE_CODE, 0, purchaseCode);
    }

    public final void setItemsJson(Context context, String itemsJson) {
        // Context is not checked here; a null context takes the fallback path in upsertInfo.
        Intrinsics.checkNotNullParameter(itemsJson, "itemsJson");
        upsertInfo(context, KEY_ITEMS_JSON, 0, itemsJson);
    }

    public final int getIntValue(SQLiteDatabase db, String key) {
        Intrinsics.checkNotNullParameter(db, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Cursor cursor = CipherDbUtils.query(
            db,
            TABLE_INFO,
            Intrinsics.stringPlus(COLUMN_INFO_KEY, " = ?"),
            new String[]{key},
            INFO_COLUMNS
        );
        // -1 is returned when no row matches the key.
        int value = -1;
        try {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                value = cursor.getInt(2);
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        CloseableKt.closeFinally(cursor, null);
        return value;
    }

    private final String getTextValue(SQLiteDatabase db, String key) {
        Cursor cursor = CipherDbUtils.query(
            db,
            TABLE_INFO,
            Intrinsics.stringPlus(COLUMN_INFO_KEY, " = ?"),
            new String[]{key},
            INFO_COLUMNS
        );
        String value = null;
        try {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                value = cursor.getString(3);
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        CloseableKt.closeFinally(cursor, null);
        return value;
    }

    private final void upsertInfo(Context context, String key, int intValue, String textValue) {
        SQLiteDatabase db;
        if (context == null) {
            // without a context, only an already created manager is used
            DatabaseManager manager = DatabaseManager.Companion.peekInstance();
            db = manager == null ? null : DatabaseManager.getDatabaseDefault(manager, null, 1, null);
        } else {
            db = DatabaseManager.Companion.getOrCreate(context).getDatabase(context);
        }
        // With no database the write is dropped without any error.
        if (db == null) return;

        ContentValues values = new ContentValues();
        values.put(COLUMN_INFO_KEY, key);
        values.put(COLUMN_INFO_VALUE, Integer.valueOf(intValue));
        values.put(COLUMN_INFO_TEXT_VALUE, textValue);

        Cursor cursor = CipherDbUtils.query(
            db,
            TABLE_INFO,
            Intrinsics.stringPlus(COLUMN_INFO_KEY, " = ?"),
            new String[]{key},
            INFO_COLUMNS
        );
        try {
            // If a row for the key exists, every row with that key is updated; otherwise one row
            // is inserted. The lookup and the write are not wrapped in a transaction.
            if (cursor.getCount() > 0) {
                db.update(TABLE_INFO, values, Intrinsics.stringPlus(COLUMN_INFO_KEY, " = ?"), new String[]{key});
            } else {
                db.insert(TABLE_INFO, null, values);
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursor, e);
            throw e;
        }
        CloseableKt.closeFinally(cursor, null);
    }
}

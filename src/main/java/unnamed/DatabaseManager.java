/*
 * Holds one process-wide SQLCipher database opened through a BookDatabase helper with the
 * DatabaseKey passphrase. Companion.getOrCreate loads the native libraries and builds the manager
 * on first use, keeping it in a static field. close() closes the database and clears that field,
 * so the next getInstance builds a new manager. getDatabase opens lazily and can rebuild a file
 * that is not a database. migrateInfo copies one row from a separate legacy database into
 * preferences and then deletes that database.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;

import com.dordario.eew.util.preferences.AppPreferencesNonBackup;
import com.dordario.eew.util.preferences.AppSecurePreferences;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DatabaseManager {
   /**
    * Set by createInstance and cleared by close.
    */
   private static DatabaseManager instance;
   public static final Companion Companion = new Companion(null);
   /**
    * Must be set before getDatabase is called, or getDbHelper throws IllegalStateException.
    * createInstance sets it.
    */
   public BookDatabase dbHelper;
   private SQLiteDatabase database;

   public static final DatabaseManager getStoredInstance() {
      return instance;
   }

   public static final void setInstance(DatabaseManager manager) {
      DatabaseManager.instance = manager;
   }

   /**
    * The legacy file is opened with the same passphrase and with CipherHook. The returned cursor's
    * close also closes this database, so whoever closes the cursor frees both.
    */
   private final Cursor openInfoCursor(Context context) {
      String absolutePath = context.getDatabasePath("hxX21E").getAbsolutePath();
      CipherHook hook = new CipherHook();
      SQLiteDatabase database = SQLiteDatabase.openDatabase(absolutePath, DatabaseKey.passphrase(), null, 0, hook);
      net.sqlcipher.Cursor cursor = DbUtils.queryTable(database, "info", null, null, null, 8, null);
      return new CursorWrapper(cursor) {
         @Override
         public void close() {
            super.close();
            database.close();
         }
      };
   }

   // Bit 1 of the mask means the context was left out.
   public static SQLiteDatabase getDatabaseDefault(DatabaseManager manager, Context context, int mask, Object marker) {
      return manager.getDatabase((mask & 1) != 0 ? null : context);
   }

   public final synchronized void close() {
      SQLiteDatabase database = this.database;
      if (database != null) {
         database.close();
      }
      // The field keeps the closed database, so isOpen reports false and a later getDatabase on
      // this object opens a new one.
      instance = null;
   }

   public final void setDbHelper(BookDatabase dbHelper) {
      this.dbHelper = dbHelper;
   }

   public final BookDatabase getDbHelper() {
      BookDatabase dbHelper = this.dbHelper;
      if (dbHelper == null) {
         throw new IllegalStateException("mDbHelper has not been initialized");
      }
      return dbHelper;
   }

   public final synchronized boolean isOpen() {
      SQLiteDatabase database = this.database;
      return database == null ? false : database.isOpen();
   }

   // Moves the row of the "info" table of the "hxX21E" database into the preferences and deletes that database.
   public final boolean migrateInfo(Context context) {
      Cursor cursor;
      try {
         if (!DbUtils.databaseExists(context, "hxX21E")) {
            return false;
         }
         // A failure to check or open the legacy database is reported and gives false.
         cursor = this.openInfoCursor(context);
      } catch (Exception e) {
         AppUtilsKt.reportThrowable(e, false, true);
         return false;
      }
      try {
         boolean migrated = false;
         try {
            // Only the first row is read. Column 2 holds the secure value and column 5 the extra
            // value, and a null in either becomes "".
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
               String secureValue = cursor.getString(2);
               String extraValue = "";
               if (secureValue == null) {
                  secureValue = "";
               }
               String storedExtraValue = cursor.getString(5);
               if (storedExtraValue != null) {
                  extraValue = storedExtraValue;
               }
               InfoPreferences infoPreferences = InfoPreferences.INSTANCE;
               infoPreferences.saveSecureValue(context, secureValue);
               AppSecurePreferences.INSTANCE.setSecureValue(secureValue);
               infoPreferences.saveExtraValue(context, extraValue);
               AppPreferencesNonBackup preferences = AppPreferencesNonBackup.INSTANCE;
               // For example, secure value "abc" with extra value "" sets hasLegacyInfo to true
               // and extraValueBlank to true.
               preferences.setHasLegacyInfo(!StringsKt.isBlank(extraValue) || !StringsKt.isBlank(secureValue));
               preferences.setExtraValueBlank(StringsKt.isBlank(extraValue));
               // The file is deleted only after a row was copied. An empty table leaves it in
               // place, returns false, and is read again on the next call.
               DbUtils.deleteDatabase(context, "hxX21E");
               migrated = true;
            }
         } catch (Throwable e) {
            // The cursor, and with it the database, is closed on both paths; closeFinally attaches
            // a close failure to the original one.
            CloseableKt.closeFinally(cursor, e);
            throw e;
         }
         CloseableKt.closeFinally(cursor, null);
         return migrated;
      } catch (Exception e) {
         AppUtilsKt.reportThrowable(e, false, true);
         return false;
      }
   }

   public final synchronized SQLiteDatabase getDatabase(Context context) {
      if (!this.isOpen()) {
         try {
            // Reached only when there is no open database. When opening fails and no recovery
            // happens, the previous value is returned, which is null on a first open.
            this.database = this.getDbHelper().getWritableDatabase(DatabaseKey.passphrase());
         } catch (SQLException e) {
            try {
               String message = e.getMessage();
               // The file is rebuilt only when the message matches "file is not a database" and a
               // context was given. A null context, as from getDatabaseDefault with bit 1, skips
               // recovery, and any other failure is reported.
               if (Boolean.TRUE.equals(message == null ? null
                       : Boolean.valueOf(StringsKt.contains(message, "file is not a database", false)))
                       && context != null) {
                  // This call does not reassign the field after the rebuild, so the file is opened
                  // on a later call.
                  this.getDbHelper().deleteDatabase(context);
                  this.getDbHelper().createDatabase(context);
               } else {
                  AppUtilsKt.reportThrowable(e, true, true);
               }
            } catch (Exception e1) {
               AppUtilsKt.reportThrowable(e1, true, true);
            }
         }
      }
      return this.database;
   }

   public static final synchronized DatabaseManager getInstance(Context context) {
      return Companion.getOrCreate(context);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private final DatabaseManager createInstance(Context context) {
         // The native SQLCipher libraries are loaded before any database is built.
         SQLiteDatabase.loadLibs(context);
         DatabaseManager manager = new DatabaseManager();
         manager.setDbHelper(BookDatabase.Companion.getOrCreate(context));
         DatabaseManager.setInstance(manager);
         return manager;
      }

      /**
       * Returns the current manager without creating one, so the result may be null.
       */
      public final synchronized DatabaseManager peekInstance() {
         return DatabaseManager.getStoredInstance();
      }

      public final synchronized DatabaseManager getOrCreate(Context context) {
         DatabaseManager manager = DatabaseManager.getStoredInstance();
         return manager == null ? this.createInstance(context) : manager;
      }

      public final synchronized boolean isCreated() {
         return DatabaseManager.getStoredInstance() != null;
      }
   }
}

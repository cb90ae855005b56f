/*
 * Stores and queries name-to-work-spec-id pairs in the WorkName table through Room. insert writes
 * one pair inside a transaction. The two query methods look the pair up from either side: every
 * work spec id tagged with a name, or every name attached to a work spec id. Each call runs
 * synchronously on the caller's thread after asserting that no suspending transaction is active.
 */
package unnamed;

import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkNameDao;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WorkNameDao_Impl implements WorkNameDao {
  private final RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter<WorkName> insertionAdapter;

  public WorkNameDao_Impl(RoomDatabase db) {
    this.database = db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<WorkName>(db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a key or uniqueness constraint is skipped instead
        // of raising an error.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkName value) {
        // Null fields are bound as SQL NULL rather than rejected.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.workSpecId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.workSpecId);
        }
      }
    };
  }

  @Override
  public void insert(WorkName workName) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(workName);
      // The transaction is marked successful only after the insert returns; an exception skips
      // this, and endTransaction then rolls the write back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<String> getWorkSpecIdsWithName(String name) {
    final String _sql = "SELECT work_spec_id FROM workname WHERE name=?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, and because name=NULL is never true in SQL, the query then returns
    // an empty list.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // The list is presized to the row count. The finally block closes the cursor and releases
      // the pooled statement even if reading fails.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getNamesForWorkSpecId(String workSpecId) {
    final String _sql = "SELECT name FROM workname WHERE work_spec_id=?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // As in the name lookup, a null id binds NULL and matches no rows, so the result is empty.
    if (workSpecId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, workSpecId);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Stores calculation entries in the CalculationEntry table and reads them back, using
 * CalculationJsonConverter to turn each entry's data into a string when writing and back into a
 * Calculation when reading. Insert and update each send the entry through a reusable adapter
 * inside their own transaction. Clear borrows one shared DELETE statement that it must acquire
 * before its transaction and release afterwards. Reads build a fresh query on each call and
 * release it along with the cursor. Every suspend method runs its work through
 * CoroutinesRoom.execute: writes are flagged as transactional, and reads carry a cancellation
 * signal.
 */
package com.map.brilavio

import android.database.Cursor
import android.os.CancellationSignal
import app.ui.Calculation
import app.ui.CalculationDao
import app.ui.CalculationEntry
import app.ui.CalculationJsonConverter
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class CalculationDaoImpl(private val database: RoomDatabase) :
    CalculationDao {
    /**
     * One converter instance serves both adapters and the read, so whatever string fromObject
     * writes must be one that toCalculation can parse again.
     */
    private val converter = CalculationJsonConverter()

    private val __insertAdapterOfCalculationEntry: EntityInsertionAdapter<CalculationEntry> =
        object : EntityInsertionAdapter<CalculationEntry>(database) {
            protected override fun createQuery(): String {
                // OR ABORT means that inserting an entry whose key already exists fails instead of
                // replacing the stored row.
                return "INSERT OR ABORT INTO `CalculationEntry` (`data`,`key`) VALUES (?,?)"
            }

            // Parameter 1 is the converted data, bound as NULL when the converter returns null,
            // and parameter 2 is the key; this order must match the column list in createQuery.
            protected override fun bind(statement: SupportSQLiteStatement, entity: CalculationEntry) {
                val `_tmp`: String? = converter.fromObject(entity.data)
                if (`_tmp` == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, `_tmp`)
                }
                statement.bindLong(2, entity.dbKey)
            }
        }

    private val __updateAdapterOfCalculationEntry: EntityDeletionOrUpdateAdapter<CalculationEntry> =
        object : EntityDeletionOrUpdateAdapter<CalculationEntry>(database) {
            protected override fun createQuery(): String {
                // Rows are matched by key, so an entry whose dbKey matches no row changes nothing.
                return "UPDATE OR ABORT `CalculationEntry` SET `data` = ?,`key` = ? WHERE `key` = ?"
            }

            protected override fun bind(statement: SupportSQLiteStatement, entity: CalculationEntry) {
                val `_tmp`: String? = converter.fromObject(entity.data)
                if (`_tmp` == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, `_tmp`)
                }
                statement.bindLong(2, entity.dbKey)
                // The key is bound a second time for the WHERE clause, after being written back
                // unchanged as the new key value.
                statement.bindLong(3, entity.dbKey)
            }
        }

    /**
     * The DELETE is compiled once and handed out by acquire; each caller must give it back with
     * release.
     */
    private val __preparedStmtOfClearAll: SharedSQLiteStatement = object : SharedSQLiteStatement(database) {
        protected override fun createQuery(): String {
            return "DELETE FROM CalculationEntry"
        }
    }

    override suspend fun insert(calculation: CalculationEntry) {
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                // If the adapter throws, for example on a duplicate key, setTransactionSuccessful
                // is skipped and endTransaction rolls the insert back.
                database.beginTransaction()
                try {
                    __insertAdapterOfCalculationEntry.insert(calculation)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Rewrites the row with the entry's current data.
     */
    override suspend fun update(calculation: CalculationEntry): Unit {
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    // handle runs the UPDATE for this one entity, binding it through the update
                    // adapter.
                    __updateAdapterOfCalculationEntry.handle(calculation)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    override suspend fun clear() {
        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            public override fun call() {
                // The statement is acquired before the transaction and released in the finally
                // block after endTransaction, so it is returned even when the delete throws.
                val _stmt: SupportSQLiteStatement = __preparedStmtOfClearAll.acquire()
                database.beginTransaction()
                try {
                    // Removes every row; on an empty table this changes nothing.
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    __preparedStmtOfClearAll.release(_stmt)
                }
            }
        })
    }

    override suspend fun loadEntries(): List<CalculationEntry> {
        val _sql: String = "SELECT * FROM CalculationEntry"
        // A new query with zero arguments is acquired on each call and released in the finally
        // block together with the cursor.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // false marks this as a read outside a transaction; the cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<List<CalculationEntry>> {
            public override fun call(): List<CalculationEntry> {
                val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter;
                    // a missing column throws before any row is read.
                    val _cursorIndexOfData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "data")
                    val _cursorIndexOfDbKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "key")
                    // The list is presized to the row count, so an empty table returns an empty
                    // list.
                    val _result: MutableList<CalculationEntry> = ArrayList<CalculationEntry>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _tmpData: String?
                        if (_cursor.isNull(_cursorIndexOfData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _cursor.getString(_cursorIndexOfData)
                        }
                        // A row whose data column is NULL makes the non-null assertion throw, so
                        // the whole load fails instead of skipping that row.
                        var _tmpData2: Calculation =
                            converter.toCalculation(_tmpData!!)
                        val _item: CalculationEntry = CalculationEntry(_tmpData2)
                        val _tmpDbKey: Long
                        _tmpDbKey = _cursor.getLong(_cursorIndexOfDbKey)
                        // Copying the stored key onto the entry lets it be passed to update later,
                        // which finds its row by this key.
                        _item.dbKey = _tmpDbKey
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * COUNT(*) returns one row, so the result is read from column 0 of the first row.
     */
    override suspend fun count(): Int {
        val _sql: String = "SELECT COUNT(*) FROM CalculationEntry"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<Int> {
            public override fun call(): Int? {
                val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
                try {
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            return null
                        }
                        return _cursor.getInt(0)
                    }
                    return null
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }
}

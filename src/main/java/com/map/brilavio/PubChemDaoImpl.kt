/*
 * Stores compound entries in the PubChemEntry table and reads them back, using
 * PubChemJsonConverter to turn each entry's data into a string when writing and back into a
 * PubChem object when reading. saveItem sends the entry through a reusable insert adapter inside
 * its own transaction, run through CoroutinesRoom.execute as a write. loadItems builds a fresh
 * query on each call, runs it with a cancellation signal, and maps each row to an entry carrying
 * the row's key. The query and cursor are released whether or not the mapping succeeds.
 */
package com.map.brilavio

import android.database.Cursor
import android.os.CancellationSignal
import app.ui.PubChem
import app.ui.PubChemEntry
import app.ui.ItemRepository
import app.ui.PubChemJsonConverter
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class PubChemDaoImpl(private val database: RoomDatabase) : ItemRepository {
    /**
     * The same converter writes and reads, so strings from fromObject must be parseable by
     * toCompound.
     */
    private val converter = PubChemJsonConverter()
    private val initializationComplete = AtomicBoolean(false)

    private val __insertAdapterOfPubChemEntry: EntityInsertionAdapter<PubChemEntry> =
        object : EntityInsertionAdapter<PubChemEntry>(database) {

            protected override fun createQuery(): String {
                // OR REPLACE makes saving an entry whose key already exists overwrite that row, so
                // saveItem acts as insert-or-overwrite rather than failing on duplicates.
                return "INSERT OR REPLACE INTO `PubChemEntry` (`data`,`key`) VALUES (?,?)"
            }

            // Parameter 1 is the converted data, bound as NULL when the converter returns null,
            // and parameter 2 is the key, matching the column list above.
            protected override fun bind(statement: SupportSQLiteStatement, entity: PubChemEntry) {
                val `_tmp`: String? = converter.fromObject(entity.data)
                if (`_tmp` == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, `_tmp`)
                }
                statement.bindLong(2, entity.dbKey)
            }
        }

    override suspend fun saveItem(item: PubChemEntry): Unit {

        return CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the change back.
                database.beginTransaction()
                try {
                    __insertAdapterOfPubChemEntry.insert(item)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    override suspend fun loadItems(): List<PubChemEntry> {
        val _sql: String = "SELECT * FROM PubChemEntry"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The signal lets a cancelled coroutine stop the running query.
        val _cancellationSignal: CancellationSignal = CancellationSignal()

        return CoroutinesRoom.execute(database, false, _cancellationSignal, object :
            Callable<List<PubChemEntry>> {
            public override fun call(): List<PubChemEntry> {
                val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
                try {
                    // Columns are found by name, so their position in SELECT * does not matter; a
                    // missing column throws.
                    val _cursorIndexOfData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "data")
                    val _cursorIndexOfItemKey: Int = CursorUtil.getColumnIndexOrThrow(
                        _cursor,
                        "key"
                    )

                    // Presized to the row count, so an empty table returns an empty list.
                    val _result: MutableList<PubChemEntry> = ArrayList<PubChemEntry>(_cursor.getCount())

                    while (_cursor.moveToNext()) {

                        val _tmpData: String?
                        if (_cursor.isNull(_cursorIndexOfData)) {
                            _tmpData = null
                        } else {
                            _tmpData = _cursor.getString(_cursorIndexOfData)
                        }

                        // A NULL data column makes the non-null assertion throw, which fails the
                        // whole load.
                        var _tmpData2: PubChem = converter.toCompound(_tmpData!!)
                        val _item: PubChemEntry = PubChemEntry(_tmpData2)
                        val _tmpItemKey: Long = _cursor.getLong(_cursorIndexOfItemKey)
                        // The entry keeps its row key, so saving it again replaces the same row.
                        _item.dbKey = _tmpItemKey
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor is closed and the query released even when reading or converting
                    // a row throws.
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

}

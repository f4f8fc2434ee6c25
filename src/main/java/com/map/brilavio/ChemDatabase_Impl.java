/*
 * Room database backing two tables, CalculationEntry and PubChemEntry, each holding a non-null
 * text payload under an integer primary key. createOpenHelper wires a schema delegate into the
 * configured SQLite helper factory: the delegate creates or drops the tables, stores the schema
 * identity string in Room's master table, and on open checks that both tables still have the
 * expected columns. createInvalidationTracker tells Room which tables to watch for changes. Each
 * DAO accessor builds its implementation lazily, at most once per database instance, and passes
 * this database to it.
 */
package com.map.brilavio;

import android.content.Context;

import app.ui.CalculationDao;
import app.ui.ItemRepository;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChemDatabase_Impl extends ChemDatabase {

    /**
     * Volatile so the double-checked locking in the accessors hands other threads a fully built
     * DAO.
     */
    public volatile CalculationDao calculationDao;
    public volatile ItemRepository pubChemDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so only the two named tables are tracked.
        final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "CalculationEntry",
                "PubChemEntry");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the first string after the delegate must match the identity string
        // written to the master table in createAllTables.
        final RoomOpenHelper openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Both tables share one shape; an INTEGER PRIMARY KEY column becomes the SQLite
                // rowid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `CalculationEntry` (`data` TEXT NOT NULL, `key` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `PubChemEntry` (`data` TEXT NOT NULL, `key` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // The master table holds the identity string that later opens compare against.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery("75c6dae2c687953d79cae46140228274"));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `CalculationEntry`");
                db.execSQL("DROP TABLE IF EXISTS `PubChemEntry`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Runs on every open: Room keeps this handle and starts change tracking on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsCalculationEntry = new HashMap<String, TableInfo.Column>(2);
                // The fourth argument is the primary-key position: 0 means not part of the key, 1
                // the first key column.
                _columnsCalculationEntry.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                _columnsCalculationEntry.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCalculationEntry = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCalculationEntry = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCalculationEntry = new TableInfo("CalculationEntry", _columnsCalculationEntry, _foreignKeysCalculationEntry, _indicesCalculationEntry);
                final TableInfo _existingCalculationEntry = TableInfo.read(db, "CalculationEntry");
                // A mismatch returns failure with the expected and found table text, and Room
                // refuses to open the database; any column change needs a new version and
                // migration.
                if (!_infoCalculationEntry.equals(_existingCalculationEntry)) {
                    return new RoomOpenHelper.ValidationResult(false, "CalculationEntry(com.map.brilavio.CalculationEntry).\n"
                            + " Expected:\n" + _infoCalculationEntry + "\n"
                            + " Found:\n" + _existingCalculationEntry);
                }
                final HashMap<String, TableInfo.Column> _columnsPubChemEntry = new HashMap<String, TableInfo.Column>(2);
                _columnsPubChemEntry.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                _columnsPubChemEntry.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPubChemEntry = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPubChemEntry = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPubChemEntry = new TableInfo("PubChemEntry", _columnsPubChemEntry, _foreignKeysPubChemEntry, _indicesPubChemEntry);
                final TableInfo _existingPubChemEntry = TableInfo.read(db, "PubChemEntry");
                if (!_infoPubChemEntry.equals(_existingPubChemEntry)) {
                    return new RoomOpenHelper.ValidationResult(false, "PubChemEntry(com.map.brilavio.PubChemEntry).\n"
                            + " Expected:\n" + _infoPubChemEntry + "\n"
                            + " Found:\n" + _existingPubChemEntry);
                }
                // Both tables matched their expected shape.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "75c6dae2c687953d79cae46140228274", "3da3c26a95ad4176da62dcf6897c206a");
        final Context context = configuration.context;
        final String name = configuration.name;
        // The context is checked before the helper is built, since the SQLite configuration
        // builder needs it.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelperDelegate).build();
        // The configured factory picks the real SQLite helper, which calls the delegate to create,
        // open or upgrade.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Removes every row but keeps both tables and the master table row; getWritableDatabase
        // opens the database if it is not yet open.
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM `CalculationEntry`");
        db.execSQL("DELETE FROM `PubChemEntry`");
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // There are no automatic migrations, so version changes rely on migrations given
        // elsewhere.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Neither DAO needs type converters, so each maps to an empty list.
        _typeConvertersMap.put(CalculationDao.class, Collections.emptyList());
        _typeConvertersMap.put(ItemRepository.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public CalculationDao calculationDao() {
        // Lock-free fast path once built; the null check is repeated inside the lock so concurrent
        // first callers share one instance.
        if (calculationDao != null) {
            return calculationDao;
        } else {
            synchronized(this) {
                if(calculationDao == null) {
                    calculationDao = new CalculationDaoImpl(this);
                }
                return calculationDao;
            }
        }
    }

    @Override
    public ItemRepository pubChemDao() {
        // Same pattern as calculationDao, locking on this same database object, so the two
        // accessors wait on each other only during first creation.
        if (pubChemDao != null) {
            return pubChemDao;
        } else {
            synchronized(this) {
                if(pubChemDao == null) {
                    pubChemDao = new PubChemDaoImpl(this);
                }
                return pubChemDao;
            }
        }
    }
}

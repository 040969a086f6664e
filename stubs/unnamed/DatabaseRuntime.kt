// Replaces the library's database runtime (base class, open delegate, invalidation tracker, connection and statement) on android.database.sqlite.
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** A database: the subclass supplies its open delegate and tracker; reads, writes and table flows run on one file. */
abstract class BaseDatabase {
    abstract fun createOpenDelegate(): DatabaseOpenDelegate
    abstract fun createInvalidationTracker(): TableInvalidationTracker
    abstract fun getRequiredTypeConverters(): Map<*, *>
    abstract fun getRequiredAutoMigrationSpecs(): Set<*>
    abstract fun createAutoMigrations(autoMigrationSpecs: LinkedHashMap<*, *>): List<*>

    private lateinit var helper: SQLiteOpenHelper
    lateinit var invalidationTracker: TableInvalidationTracker
        private set

    /** Runs the query on a connection and returns its result. */
    fun read(query: (Any?) -> Any?): Any? = query.invoke(SqlConnection(helper.readableDatabase))

    /** Runs the block in a transaction, then tells the observers of the table it wrote. */
    fun write(table: String, block: (Any?) -> Any?): Any? {
        val db = helper.writableDatabase
        db.beginTransaction()
        val result = try {
            block.invoke(SqlConnection(db)).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
        invalidationTracker.notifyChanged(table)
        return result
    }

    /** The query's result now and again after each write to the table. */
    fun observe(table: String, query: (Any?) -> Any?): Flow<Any?> =
        invalidationTracker.versionOf(table).map { read(query) }.flowOn(Dispatchers.IO)

    fun close() = helper.close()

    companion object {
        /** Opens the database file [name] (in memory when null) as an instance of [type], creating its schema on first use. */
        @JvmStatic
        fun <T : BaseDatabase> open(context: Context, type: Class<T>, name: String?): T {
            val database = type.getDeclaredConstructor().newInstance()
            val delegate = database.createOpenDelegate()
            database.invalidationTracker = database.createInvalidationTracker()
            database.helper = object : SQLiteOpenHelper(context.applicationContext, name, null, delegate.version) {
                override fun onCreate(db: SQLiteDatabase) = delegate.createAllTables(SqlConnection(db))
                // One schema version so far: nothing to migrate.
                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }
            return database
        }
    }
}

/** Creates a database's schema when its file is new. */
abstract class DatabaseOpenDelegate(@JvmField val version: Int) {
    abstract fun createAllTables(connection: SqlConnection)
}

/** The app database's schema: the table day_stats, one row a day. */
class AppOpenDelegate(database: BaseDatabase) : DatabaseOpenDelegate(1) {
    override fun createAllTables(connection: SqlConnection) {
        connection.prepare("CREATE TABLE IF NOT EXISTS day_stats (date TEXT NOT NULL, connections INTEGER NOT NULL, " +
            "failed_connections INTEGER NOT NULL, inbound INTEGER NOT NULL, outbound INTEGER NOT NULL, PRIMARY KEY(date))")
            .use { it.step() }
    }
}

/** Keeps a version per tracked table; observers follow it. */
class TableInvalidationTracker(
    database: BaseDatabase, shadowTablesMap: Map<*, *>, viewTables: Map<*, *>, vararg tableNames: String
) {
    private val versions = tableNames.associateWith { MutableStateFlow(0L) }

    fun versionOf(table: String): Flow<Long> = versions[table] ?: throw IllegalArgumentException("no such table: $table")

    fun notifyChanged(table: String) {
        versions[table]?.update { it + 1 }
    }
}

class SqlConnection(private val db: SQLiteDatabase) {
    fun prepare(sql: String) = SqlStatement(db, sql)
}

/** One SQL statement: a query steps through its rows (its arguments bound as text); any other statement runs on its step. */
class SqlStatement(private val db: SQLiteDatabase, private val sql: String) : AutoCloseable {
    private val args = ArrayList<Any?>()
    private var cursor: Cursor? = null

    fun bindText(index: Int, value: String) = bind(index, value)
    fun bindLong(index: Int, value: Long) = bind(index, value)

    private fun bind(index: Int, value: Any) {
        while (args.size < index) args.add(null)
        args[index - 1] = value
    }

    private fun rows(): Cursor = cursor ?: db.rawQuery(sql, args.map { it?.toString() }.toTypedArray()).also { cursor = it }

    fun step(): Boolean {
        if (DatabaseUtils.getSqlStatementType(sql) == DatabaseUtils.STATEMENT_SELECT) return rows().moveToNext()
        db.execSQL(sql, args.toTypedArray())
        return false
    }

    fun getColumnCount(): Int = rows().columnCount
    fun getColumnName(index: Int): String = rows().getColumnName(index)
    fun getText(index: Int): String = rows().getString(index)
    fun getLong(index: Int): Long = rows().getLong(index)

    override fun close() {
        cursor?.close()
    }
}

object ClassReferences {
    /** The Kotlin class of [clazz]. */
    @JvmStatic
    fun of(clazz: Class<*>): Any = clazz.kotlin
}

class EmptyListValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE: List<Any?> = emptyList()
    }
}

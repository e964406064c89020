/*
 * Persists GameRecord snapshots as JSON text in one SQLite table, keyed by an integer slot index
 * with one row per slot. The constructor opens a writable database through the inner helper and
 * keeps it open. storeRecord overwrites a slot's row and stamps it with the current time, and
 * getRecord reads the row back and parses both the JSON and the timestamp. release closes the
 * database and the helper; after that the database is null, so hasRecord, getRecord and
 * storeRecord return false or null and clearStore skips its delete.
 */
package com.alritix.android.rich.record

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.alritix.android.data.BaseStore
import com.alritix.json.JsonUtility
import com.alritix.util.DateTimeFormatType
import com.alritix.util.DateTimeUtility
import java.text.SimpleDateFormat
import java.util.Date

class GameRecordStore constructor(aContext: Context) : BaseStore(aContext) {

    companion object {
        /**
         * storeRecord stamps this on each record it writes, and isVersionSupported compares
         * against it, so a record whose version is below 2 reads as unsupported.
         */
        public val CURRENT_VERSION: Int = 2
    }


    private var helper: GameRecordSQLiteHelper? = null
    private var db: SQLiteDatabase? = null

    init {
        this.helper = GameRecordSQLiteHelper(aContext)
        // The database is opened once and reused for every query and write until release sets it
        // to null.
        this.db = this.helper?.getWritableDatabase()
    }

    override fun clearStore(aClearData: Boolean) {
        if (aClearData)
        {
            // Null where arguments delete every slot, not just one.
            this.db?.delete("game_record", null, null)
        }

        super.clearStore(aClearData)
    }

    fun close() {
        this.release()
    }

    /**
     * Counts all rows, so this is true when any slot holds a record, whatever its index.
     */
    val hasRecord: Boolean
        get(){
            var hasData: Boolean = false
            val db: SQLiteDatabase? = this.db

            if (db != null)
            {
                val cursor: Cursor = db.rawQuery("SELECT COUNT(1) FROM game_record", null)

                if (cursor.moveToNext()) {
                    val count: Int = cursor.getInt(0)
                    hasData = (count > 0)
                }

                cursor.close()
            }

            return hasData
        }


    fun getRecord(anIndex: Int): Pair<GameRecord, Date>? {
        var date: Date? = null
        var record: GameRecord? = null
        val db: SQLiteDatabase? = this.db

        if (db != null)
        {
            // record_index is the primary key, so at most one row can match.
            val cursor: Cursor = db.rawQuery("SELECT record_content, update_time FROM game_record WHERE record_index=?",  arrayOf(anIndex.toString()))

            if (cursor.moveToNext()) {
                try {
                    val recordContent: String = cursor.getString(0)
                    record = JsonUtility.createGson(null).fromJson(recordContent, GameRecord::class.java)
                    val updateTimeStr: String = cursor.getString(1)
                    val format: String = DateTimeFormatType.DATETIME_COMPLETE.getPattern()
                    // If the timestamp cannot be parsed, date stays null and the method returns
                    // null even when the JSON parsed.
                    try{
                        date = SimpleDateFormat(format).parse(updateTimeStr)
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            cursor.close()
        }

        // Both parts are required, so a missing row, unreadable JSON or an unparseable time each
        // yields null.
        return if (record != null && date != null) Pair(record, date)  else null
    }


    override fun release() {
        // Each close has its own try block, so a failure closing the database still lets the
        // helper close and super.release run.
        SQLiteDatabase.releaseMemory()

        try {
            if (this.db != null) {
                this.db?.close()
                this.db = null
            }
        } catch (e: Exception) {
        }

        try {
            if (this.helper != null) {
                this.helper?.close()
                this.helper = null
            }
        } catch (e: Exception) {
        }

        super.release()
    }


    fun storeRecord(record: GameRecord, anIndex: Int): Boolean {
        var result: Boolean = false

        try {
            val db: SQLiteDatabase? = this.db

            if (db != null)
            {
                // Deleting first turns the insert into an overwrite, because the primary key on
                // record_index would otherwise reject a second row for the slot.
                db.delete("game_record", "record_index=?",  arrayOf(anIndex.toString()))
                // This changes the caller's object: its version is set to CURRENT_VERSION before
                // it is serialized.
                record.version = CURRENT_VERSION
                val values: ContentValues = ContentValues()
                values.put("record_index", anIndex)
                // The comment column is NOT NULL, so an empty string is stored.
                values.put("comment", "")
                // Uses the same DATETIME_COMPLETE pattern that getRecord parses, so the stored
                // time reads back as a Date.
                values.put("update_time", DateTimeUtility.formatDate(DateTimeFormatType.DATETIME_COMPLETE))
                values.put("record_content", JsonUtility.createGson(null).toJson(record))
                db.insert("game_record", "record_index", values)
                result = true
            }
        } catch (ignored: Exception) {
        }

        return result
    }


    protected override fun doRefreshStore() {
    }


    private inner class GameRecordSQLiteHelper constructor(aContext: Context) : SQLiteOpenHelper(
        aContext,
        "record.db",
        null,
        1
    ) {
        /**
         * Creates one row per slot; all four columns are required and record_index is the key.
         */
        public override fun onCreate(aDb: SQLiteDatabase) {
            val sql: StringBuilder = StringBuilder()

            sql.append("CREATE TABLE game_record (")
                .append("record_index INTEGER NOT NULL,")
                .append("comment TEXT NOT NULL,")
                .append("update_time TEXT NOT NULL,")
                .append("record_content TEXT NOT NULL,")
                .append("primary key(record_index) )")

            aDb.execSQL(sql.toString())
        }

        public override fun onUpgrade(aDb: SQLiteDatabase, anOldVersion: Int, aNewVersion: Int) {
            // Any change of schema version drops the table and every saved record, then rebuilds
            // it empty.
            aDb.execSQL("DROP TABLE IF EXISTS game_record")
            this.onCreate(aDb)
        }
    }
}

// Extension function to check version support
public fun GameRecord.isVersionSupported(): Boolean = version >= GameRecordStore.CURRENT_VERSION

/*
 * Gives media3 a DatabaseProvider backed by a SQLiteOpenHelper opened on the application context,
 * with a default file name and version 1.
 */
package com.calvivel.app.ui.video

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.media3.database.DatabaseProvider

/**
 * 视频缓存数据库
 */
class VideoDatabaseProvider(
    context: Context,
    databaseName: String = "calvivel_exoplayer_internal.db",
    version: Int = 1
) : SQLiteOpenHelper(context.applicationContext, databaseName, null, version),
    DatabaseProvider {

    /**
     * Left empty because the helper itself creates no tables.
     */
    override fun onCreate(db: SQLiteDatabase) {
    }

    /**
     * Empty, so raising the version leaves existing data untouched.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

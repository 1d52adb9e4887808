/*
 * Manages one ORMLite database, cst.db, at schema version 1, which holds tables for three entity
 * classes. Callers get a shared helper from getInstance, which obtains it from OpenHelperManager
 * using the application instance. Each use must be paired with release, which hands the helper
 * back and clears the cached reference, so the next getInstance fetches a fresh one. DAOs are
 * cached per helper and built when first requested.
 */
package com.quatavio.forhx.hxcsfw.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.searchmodel.DatabaseModel;
import com.quatavio.forhx.hxcsfw.searchmodel.LessonItem;
import com.quatavio.forhx.hxcsfw.searchmodel.SearchHistory;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper{
    private static final Logger logger = LoggerFactory.getLogger(DBHelper.class);
    private static DBHelper instance;
    private RuntimeExceptionDao<SearchHistory, Integer> searchHistoryDao = null;
    private RuntimeExceptionDao<LessonItem, Integer> lessonItemDao = null;
    private RuntimeExceptionDao<DatabaseModel, Integer> recordDao = null;

    public DBHelper(Context context) {
        super(context, "cst.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try{
            logger.info("DBHelper:onCreate");
            // If one table fails here, the exception skips the remaining createTable calls, so the
            // tables after it are not created and the error is only logged.
            TableUtils.createTable(connectionSource, SearchHistory.class);
            TableUtils.createTable(connectionSource, LessonItem.class);
            TableUtils.createTable(connectionSource, DatabaseModel.class);
        } catch (SQLException e) {
            logger.info("DBHelper:Can't create database");
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            logger.info("DBHelper:onUpgrade");
            // The true argument ignores errors for tables that don't exist. All three tables are
            // dropped and then recreated, so every stored row is lost on any version change.
            TableUtils.dropTable(connectionSource, SearchHistory.class, true);
            TableUtils.dropTable(connectionSource, LessonItem.class, true);
            TableUtils.dropTable(connectionSource, DatabaseModel.class, true);
            onCreate(db,connectionSource);
        } catch (SQLException e) {
            logger.info("DBHelper:Can't drop databases");
            e.printStackTrace();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void close() {
        super.close();
        // The cached DAOs belong to this helper's connection, so they are cleared here and rebuilt
        // on their next use.
        searchHistoryDao = null;
        lessonItemDao = null;
    }

    public static DBHelper getInstance() {
        // The outer check skips the lock once the instance is set, and the inner check stops two
        // threads that both saw null from fetching the helper twice.
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance =
                            OpenHelperManager.getHelper(MyApplication.getApplicationInstance(),
                                    DBHelper.class);
                    logger.info("DBHelper", "DBHelper:creat DBHelper......");
                }
            }
        }
        return instance;
    }

    public static void release() {
        // With no live instance, release does nothing, so calling it more than once has no further
        // effect.
        if (instance != null) {
            OpenHelperManager.releaseHelper();
            instance = null;
            Log.i("DBHelper", "DBHelper:release DBHelper......");
        }
    }


    public RuntimeExceptionDao<SearchHistory, Integer> getSearchHistoryDao() {
        // Built on the first call and reused until close sets it back to null.
        if (searchHistoryDao == null) {
            searchHistoryDao = getRuntimeExceptionDao(SearchHistory.class);
        }
        return searchHistoryDao;
    }

}

/*
 * Reads and writes SearchHistory rows through the shared DBHelper's cached DAO. Most methods fetch
 * the helper, run one operation and then call DBHelper.release in a finally block, so the helper
 * is handed back even when the operation throws. queryAllUnreleased does not release, so deleteAll
 * can call it while it still holds the helper.
 */
package com.quatavio.forhx.hxcsfw.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quatavio.forhx.hxcsfw.config.DBHelper;
import com.quatavio.forhx.hxcsfw.searchmodel.SearchHistory;

import java.sql.SQLException;
import java.util.List;

public class SearchHistoryDao {
    public int insert(SearchHistory s){
        RuntimeExceptionDao<SearchHistory,Integer> dao= DBHelper.getInstance().getSearchHistoryDao();
        try{ return dao.create(s); }finally{ DBHelper.release(); }
    }
    public void deleteAll(){
        RuntimeExceptionDao<SearchHistory,Integer> dao= DBHelper.getInstance().getSearchHistoryDao();
        // Loads every row and deletes them together as one collection; when the table is empty,
        // nothing is deleted.
        try{ dao.delete(queryAllUnreleased()); }finally{ DBHelper.release(); }
    }
    public int deleteBySearchContent(String s){
        int i =0;
        RuntimeExceptionDao<SearchHistory,Integer> dao= DBHelper.getInstance().getSearchHistoryDao();
        DeleteBuilder<SearchHistory,Integer> db=dao.deleteBuilder();
        try{
            // Matches the search_content column exactly. Returns the number of rows removed, or 0
            // if the statement throws.
            db.where().eq("search_content",s);
            i =db.delete();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return i;
    }
    public List<SearchHistory> queryRecent(){
        QueryBuilder<SearchHistory,Integer>qb=DBHelper.getInstance().getSearchHistoryDao().queryBuilder();
            List<SearchHistory> list = null;
            try{
                // false means descending order, so the latest search_time comes first. If the
                // query throws, list stays null and null is returned.
                qb.orderBy("search_time",false);
                qb.query();
                list = qb.query();
            }catch (SQLException e){
                e.printStackTrace();
            }finally {
                DBHelper.release();
            }
        return list;
    }
    public List<SearchHistory> queryAll(){
        RuntimeExceptionDao<SearchHistory,Integer> dao=DBHelper.getInstance().getSearchHistoryDao();
        try{
            return dao.queryForAll();
        }  finally {
            DBHelper.release();
        }
    }
    public List<SearchHistory> queryAllUnreleased(){
        RuntimeExceptionDao<SearchHistory,Integer> dao=DBHelper.getInstance().getSearchHistoryDao();
        return dao.queryForAll();
    }
}

/*
 * Generic base for ORMLite data access on one entity type, backed by the shared
 * DatabaseSQLiteHelper connection. The constructor makes sure the entity's table exists and
 * fetches its Dao, and every operation goes through getDao, which fetches the Dao again if the
 * stored one is null. Each operation catches its exception, reports it, and returns a fallback
 * instead: null for single results, an immutable empty list for list queries, -1 for delete and
 * update counts, 0 for countOf and false for exists. For a list query, a failure therefore looks
 * the same to the caller as a query with no matching rows.
 */
package org.ralronia.lib.db.dao;

import android.content.ContentValues;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.ralronia.lib.db.DatabaseSQLiteHelper;
import org.ralronia.lib.log.Logger;

public abstract class AbsSQLiteDao<T, ID> {

    /**
     * Kept so getDao can fetch the Dao again and so deleteAll can name the table.
     */
    private Class<T> mClazz;
    public Dao<T, ID> mDao = null;

    /**
     * The table must exist before the Dao is used. If either step throws, mDao stays null; getDao
     * later retries the Dao lookup but not the table creation.
     */
    public AbsSQLiteDao(Class<T> clazz) {
        try {
            mClazz = clazz;
            TableUtils.createTableIfNotExists(DatabaseSQLiteHelper.getInstance().getConnectionSource(), clazz);
            mDao = DatabaseSQLiteHelper.getInstance().getDao(clazz);
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * createIfNotExists inserts only when no row has the object's id, and otherwise returns the
     * stored row.
     */
    public T save(T object) {
        T mObject = null;
        try {
            mObject = getDao().createIfNotExists(object);
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mObject;
    }

    /**
     * There is no transaction: the loop stops at the first failing item, and the items before it
     * stay stored.
     */
    public void save(List<T> objects) {
        if (objects == null || objects.size() <= 0) {
            return;
        }
        try {
            for (T t : objects) {
                getDao().createIfNotExists(t);
            }
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Returns null on failure. A null Dao's NullPointerException is also caught here, because the
     * catch takes any Exception.
     */
    public Dao.CreateOrUpdateStatus saveOrUpdate(T object) {
        Dao.CreateOrUpdateStatus mObject = null;
        try {
            mObject = getDao().createOrUpdate(object);
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        return mObject;
    }

    /**
     * There is no null check, but a null list's NullPointerException is caught by the generic
     * catch and logged. As in the list save, items before a failure stay written.
     */
    public void saveOrUpdate(List<T> objects) {
        try {
            for (T t : objects) {
                getDao().createOrUpdate(t);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * The map's keys are column names, each matched by equality. All matching rows are loaded only
     * to test whether the list is non-empty.
     */
    public boolean exists(Map<String, Object> mapWhere) {
        try {
            List<T> list = getDao().queryForFieldValues(mapWhere);
            if (list.size() > 0) {
                return true;
            }
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return false;
    }

    /**
     * queryForFirst returns the first matching row, or null when none matches, so null can mean
     * either no match or a failure.
     */
    public T getForEq(String key, Object value) {
        T mObject = null;
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().eq(key, value);
            mObject = getDao().queryForFirst(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mObject;
    }

    public List<T> getListForNotNull(String key) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().isNotNull(key);
            mList = getDao().query(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    public List<T> getListForNull(String key) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().isNull(key);
            mList = getDao().query(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    public List<T> getListForNotEq(String key, Object value) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().ne(key, value);
            mList = getDao().query(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    public List<T> getListForEq(String key, Object value) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().eq(key, value);
            mList = getDao().query(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    /**
     * whereStr is inserted into the WHERE clause as raw SQL, so it must use the table's column
     * names and quoting.
     */
    public List<T> getListForRaw(String whereStr) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().raw(whereStr);
            mList = getDao().query(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    /**
     * Returns rows whose key column matches none of the given values.
     */
    public List<T> getListForNotIn(String key, Object... values) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().notIn(key, values);
            mList = getDao().query(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    public List<T> getListForIn(String key, Object... values) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().in(key, values);
            mList = getDao().query(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    /**
     * Only a prefix match: value "ab" becomes the pattern "ab%" and matches "abc" but not "xab". A
     * null value becomes "null%".
     */
    public List<T> getForLike(String key, Object value) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().like(key, value + "%");
            mList = getDao().query(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    /**
     * The inequality filter runs before grouping, so the result holds one row per distinct
     * groupByKey value among rows whose key differs from value.
     */
    public List<T> getListNotEqualAndGroupBy(String key, Object value, String groupByKey) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            Where<T, ID> where = qb.where();
            where.ne(key, value);
            qb.groupBy(groupByKey);
            mList = getDao().query(qb.prepare());
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    /**
     * This and the other range queries below catch any Exception, not only SQLException.
     */
    public List<T> getListForGe(String key, Object value) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().ge(key, value);
            mList = getDao().query(qb.prepare());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    public List<T> getListForGt(String key, Object value) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().gt(key, value);
            mList = getDao().query(qb.prepare());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    public List<T> getListForLe(String key, Object value) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().le(key, value);
            mList = getDao().query(qb.prepare());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    public List<T> getListForLt(String key, Object value) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().lt(key, value);
            mList = getDao().query(qb.prepare());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        return mList;
    }

    /**
     * Each map entry adds an equality condition on that column. Failures here are printed as a
     * stack trace rather than sent to Logger.
     */
    public List<T> getListForFieldValues(Map<String, Object> map) {
        List<T> mList = Collections.emptyList();
        try {
            mList = getDao().queryForFieldValues(map);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * The whole table is returned, sorted on one column; ascending false gives descending order.
     */
    public List<T> getAllOrderBy(String key, boolean ascending) {
        List<T> mList = Collections.emptyList();
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.orderBy(key, ascending);
            mList = getDao().query(qb.prepare());
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
        return mList;
    }

    public List<T> getAll() {
        List<T> mList = Collections.emptyList();
        try {
            mList = getDao().queryForAll();
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
        return mList;
    }

    /**
     * Deletes by the object's id and returns the number of rows removed, or -1 on failure.
     */
    public int delete(T mObject) {
        int result = -1;
        try {
            result = getDao().delete(mObject);
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    public int delete(List<T> list) {
        int result = -1;
        try {
            result = getDao().delete(list);
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    /**
     * Removes every row through TableUtils while keeping the table itself; mClazz identifies which
     * table.
     */
    public int deleteAll() {
        int result = -1;
        try {
            result = TableUtils.clearTable(getDao().getConnectionSource(), mClazz);
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    /**
     * Deletes every row whose key column equals value, not just the first.
     */
    public int delete(String key, Object value) {
        int result = -1;
        try {
            DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
            builder.where().eq(key, value);
            result = getDao().delete(builder.prepare());
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    /**
     * Deletes all rows whose key column holds any of the given values.
     */
    public int deleteFieldIn(String key, Object... values) {
        int result = -1;
        try {
            DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
            builder.where().in(key, values);
            result = getDao().delete(builder.prepare());
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    /**
     * Deletes all rows whose key column holds none of the given values.
     */
    public int deleteFieldNotIn(String key, Object... values) {
        int result = -1;
        try {
            DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
            builder.where().notIn(key, values);
            result = getDao().delete(builder.prepare());
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    /**
     * Sets each column in values on the rows where column "where" equals value. For example,
     * values {status: 1} with where "id" and value 5 sets status to 1 on the row whose id is 5.
     */
    public int update(ContentValues values, String where, Object value) {
        int result = -1;
        try {
            UpdateBuilder<T, ID> updateBuilder = getDao().updateBuilder();
            updateBuilder.where().eq(where, value);
            for (String key : values.keySet()) {
                updateBuilder.updateColumnValue(key, values.get(key));
            }
            result = updateBuilder.update();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    /**
     * There is no WHERE clause, so every row in the table receives these column values.
     */
    public int update(ContentValues values) {
        int result = -1;
        try {
            UpdateBuilder<T, ID> updateBuilder = getDao().updateBuilder();
            for (String key : values.keySet()) {
                updateBuilder.updateColumnValue(key, values.get(key));
            }
            result = updateBuilder.update();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    /**
     * Writes all of the object's fields to the row with the same id and returns the count of rows
     * changed.
     */
    public int update(T mObject) {
        int result = -1;
        try {
            result = getDao().update(mObject);
        } catch (SQLException e) {
            Logger.e(e.getMessage());
        }
        return result;
    }

    /**
     * As in the list save, the loop stops at the first failure, and the updates before it remain
     * applied.
     */
    public void update(List<T> objects) {
        if (objects == null || objects.size() <= 0) {
            return;
        }
        try {
            for (T t : objects) {
                getDao().update(t);
            }
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
    }

    /**
     * A result of 0 can mean an empty table or a failed count.
     */
    public long countOf() {
        long result = 0l;
        try {
            result = getDao().countOf();
        } catch (SQLException ex) {
            Logger.e(ex.getMessage());
        }
        return result;
    }

    /**
     * Fetches the Dao from the helper only while the stored one is null; a failed fetch is logged
     * and null is returned, which the callers' catch blocks then meet as an exception.
     */
    public Dao<T, ID> getDao() {
        if (mDao == null) {
            try {
                mDao = DatabaseSQLiteHelper.getInstance().getDao(mClazz);
            } catch (SQLException ex) {
                Logger.e(ex.getMessage());
            }
        }
        return mDao;
    }
}

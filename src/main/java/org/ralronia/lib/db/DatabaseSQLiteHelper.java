/*
 * Provides one process-wide ORMLite open helper whose database name and schema version come from
 * manifest meta-data, with fixed defaults when those keys are absent. The static fields and blocks
 * run in textual order: DB_NAME is read and then defaulted, then VERSION is read and then
 * defaulted. The instance is built lazily on the first getInstance call, after this class has
 * finished initializing. Schema upgrades are passed to an optional listener.
 */
package org.ralronia.lib.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import org.ralronia.lib.ApplicationConfig;
import org.ralronia.lib.BasicApplication;

public class DatabaseSQLiteHelper extends OrmLiteSqliteOpenHelper {
    private static final String DEFAULT_NAME = "basic.db";
    private static final int DEFAULT_VERSION = 1;
    private static String DB_NAME = ApplicationConfig.getString("db_name");

    static {
        // TextUtils.isEmpty covers both a null and an empty meta-data value, so either case
        // selects DEFAULT_NAME.
        DB_NAME = TextUtils.isEmpty(DB_NAME) ? DEFAULT_NAME : DB_NAME;
    }

    public static int VERSION = ApplicationConfig.getInt("db_version");

    /**
     * This holder class is only initialized when getInstance first reads sInstance, so the
     * constructor sees DB_NAME and VERSION already defaulted.
     */
    private static final class InstanceHolder {
        private static final DatabaseSQLiteHelper sInstance = new DatabaseSQLiteHelper();
    }

    static {
        // Bundle.getInt returns 0 for a missing key, so an absent db_version becomes
        // DEFAULT_VERSION.
        VERSION = VERSION == 0 ? DEFAULT_VERSION : VERSION;
    }

    public static DatabaseSQLiteHelper getInstance() {
        return InstanceHolder.sInstance;
    }

    private DatabaseSQLiteHelper() {
        super(BasicApplication.getInstance(), DB_NAME, null, VERSION);
    }

    /**
     * No tables are created here; AbsSQLiteDao creates each entity's table when a DAO is
     * constructed.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // The listener must be set before the database is first opened at a higher version, or the
        // upgrade passes with no callback.
        if (newVersion > oldVersion && mUpgradeListener != null) {
            mUpgradeListener.onUpgrade(sqLiteDatabase, connectionSource, oldVersion, newVersion);
        }
    }

    public void setDatabaseOnUpgradeListener(DatabaseOnUpgradeListener listener) {
        this.mUpgradeListener = listener;
    }

    private DatabaseOnUpgradeListener mUpgradeListener;

    public interface DatabaseOnUpgradeListener {

        public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion);
    }
}

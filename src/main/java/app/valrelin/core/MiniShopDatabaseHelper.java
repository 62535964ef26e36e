/*
 * Defines and maintains the local SQLite schema for the app: a customer profile table, an item
 * table, search history, several single-column JSON text tables and a live-show reminder table.
 * Android's open helper calls onCreate when the database file is new and onUpgrade when the stored
 * version is below DB_VERSION. Upgrades either add columns in place or drop some tables and replay
 * onCreate. Callers run reads through query, and columnExists checks a table's columns without
 * reading rows.
 */
package app.valrelin.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylarix.module.network.LogUtils;

public class MiniShopDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "minishop.db";

	/**
	 * Raising this number makes the helper call onUpgrade with the stored version as oldVersion on
	 * the next open, so any bump needs a matching case or falls into the rebuild path.
	 */
	private static final int DB_VERSION = 10;

	/**
	 * No database is opened here; the file is created or upgraded on the first getReadableDatabase
	 * or getWritableDatabase call.
	 */
	public MiniShopDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtils.debug("..........DBService.......onCreate...........>");
		// Columns declared not null without a default, such as shopid or session, must be given on
		// every insert or it fails; the later columns all have defaults or allow null, so inserts
		// may leave them out.
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append(" Create table IF NOT EXISTS [CustomerInfo] (");
		sqlCmd.append("[userid] int not null default 0,");
		sqlCmd.append("[shopid] varchar(200) not null,");
		sqlCmd.append("[usernick] varchar(200) not null,");
		sqlCmd.append("[topuserid] varchar(200) not null,");
		sqlCmd.append("[name] varchar(200) not null,");
		sqlCmd.append("[mobile] varchar(200) not null,");
		sqlCmd.append("[gender] varchar(10) not null,");
		sqlCmd.append("[refreshtoken] varchar(200) not null,");
		sqlCmd.append("[accesstoken] varchar(200) not null,");
		sqlCmd.append("[businessid] varchar(200) not null,");
		sqlCmd.append("[code] varchar(200) not null,");
		sqlCmd.append("[session] varchar(500) not null,");
		sqlCmd.append("[logourl] varchar(500) not null,");
		sqlCmd.append("[authenticated] varchar(200) not null,");
		sqlCmd.append("[shopFrom] varchar(200) not null,");
		sqlCmd.append("[guiderShopLogo] varchar(200) default '',");
		sqlCmd.append("[guiderShopName] varchar(200) default '',");
		sqlCmd.append("[guiderShopNotice] varchar(200) default '',");
		sqlCmd.append("[guiderShopBack] varchar(500) default '',");
		sqlCmd.append("[guiderId] guiderId default 0,");
		sqlCmd.append("[guiderShopId] guiderShopId default 0,");
		sqlCmd.append("[guiderCode] varchar(500) default '',");
		sqlCmd.append("[guiderRealName] varchar(500) default '',");
		sqlCmd.append("[guiderNick] varchar(500) default '',");
		sqlCmd.append("[guiderLogo] varchar(500) default '',");
		sqlCmd.append("[businessName] varchar(500) default '',");
		sqlCmd.append("[businessLogo] varchar(500) default '',");
		sqlCmd.append("[businessCode] varchar(500) default '',");
		sqlCmd.append("[bussinessInfo] varchar(500) default '',");
		sqlCmd.append("[targetAppKey] varchar(500) default '',");
		sqlCmd.append("[token] varchar(500) default '',");
		sqlCmd.append("[headImg] varchar(500) default '',");
		sqlCmd.append("[identityNo] varchar(500) default '',");
		sqlCmd.append("[showAgreement] int default 0,");
		sqlCmd.append("[sex] int not null default 1,");
		sqlCmd.append("[customerId] int not null default 0,");
		sqlCmd.append("[id] int not null default 0,");
		sqlCmd.append("[channelId] int default 0,");
		sqlCmd.append("[appLogo] varchar(500) default '',");
		sqlCmd.append("[appName] varchar(500) default '',");
		sqlCmd.append("[appType]  appType default 0,");
		sqlCmd.append("[guiderType] guiderType default 0,");
		sqlCmd.append("[appDownloadUrl] varchar(500) default '',");
		sqlCmd.append("[storeId] storeId default 0,");
		sqlCmd.append("[storeName] varchar(500) default '',");
		sqlCmd.append("[majorBusines] varchar(500) default '',");
		sqlCmd.append("[dynamicContentLine] dynamicContentLine default 0,");
		sqlCmd.append("[tmallShopName] varchar(200));");
		db.execSQL(sqlCmd.toString());

		// ID is assigned by SQLite on insert; commissionPrice, itemPrice and picaspectratio have
		// no default, so they read as null when an insert omits them.
		StringBuffer sqlCmd1 = new StringBuffer();
		sqlCmd1.append("CREATE TABLE IF NOT EXISTS BAIKE(");
		sqlCmd1.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlCmd1.append("itemWikipediaId int not null,");
		sqlCmd1.append("title TEXT default '',");
		sqlCmd1.append("summary TEXT default '', ");
		sqlCmd1.append("picurl TEXT default '',");
		sqlCmd1.append("sharetime TEXT default '',");
		sqlCmd1.append("created TEXT default '',");
		sqlCmd1.append("publisher TEXT default '',");
		sqlCmd1.append("businessId TEXT default '',");
		sqlCmd1.append("recommend  int default 0,");
		sqlCmd1.append("itemwikipediatype TEXT default '',");
		sqlCmd1.append("shareOrderPic TEXT default '', ");
		sqlCmd1.append("publisherId TEXT default '', ");
		sqlCmd1.append("publisherUrl TEXT default '',");
		sqlCmd1.append("tmallShopLogo TEXT default '',");
		sqlCmd1.append("productPrice TEXT default '', ");
		sqlCmd1.append("localItemId int default 0,");
		sqlCmd1.append("recommendTime TEXT default '',");
		sqlCmd1.append("tmallShopId int default 0,");
		sqlCmd1.append("createTime TEXT default '',");
		sqlCmd1.append("commissionPrice double,");
		sqlCmd1.append("canShareByCurrentAgent int default 0,");
		sqlCmd1.append("isFavorite int default 0,");
		sqlCmd1.append("itemPrice double,");
		sqlCmd1.append("picaspectratio double,");
		sqlCmd1.append("baikeType int default 0,");
		sqlCmd1.append("placeholder Text default '');");
		db.execSQL(sqlCmd1.toString());

		// Search history rows are keyed by an auto ID, and customerId lets one table hold entries
		// for more than one customer.
		StringBuffer sqlCmd2 = new StringBuffer();
		sqlCmd2.append("CREATE TABLE IF NOT EXISTS t_history(");
		sqlCmd2.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlCmd2.append("searchTime Text default '',");
		sqlCmd2.append("searchType int default 0,");
		sqlCmd2.append("customerId int default 0,");
		sqlCmd2.append("searchText Text default '',");
		sqlCmd2.append("placeholder Text default '');");
		db.execSQL(sqlCmd2.toString());

		// These cache tables each hold JSON text and are never dropped by dropAndRecreateTables,
		// so IF NOT EXISTS keeps their rows across a rebuild.
		StringBuffer sqlCmd3 = new StringBuffer();
		sqlCmd3.append("CREATE TABLE IF NOT EXISTS shopping_preview(");
		sqlCmd3.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlCmd3.append("dynamicTitle Text default '',");
		sqlCmd3.append("dynamicContents Text default '');");
		db.execSQL(sqlCmd3.toString());

		StringBuffer sqlCmd4 = new StringBuffer();
		sqlCmd4.append("CREATE TABLE IF NOT EXISTS newHomepage_Json(");
		sqlCmd4.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlCmd4.append("newHomepageAddJson Text default '',");
		sqlCmd4.append("newHomepageJson Text default '');");
		db.execSQL(sqlCmd4.toString());

		StringBuffer sqlCmd5 = new StringBuffer();
		sqlCmd5.append("CREATE TABLE IF NOT EXISTS productorString_json(");
		sqlCmd5.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlCmd5.append("productorDataJson Text default '');");
		db.execSQL(sqlCmd5.toString());

		StringBuffer sqlCmd6 = new StringBuffer();
		sqlCmd6.append("CREATE TABLE IF NOT EXISTS twoDimension_Json(");
		sqlCmd6.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlCmd6.append("CodeJson Text default '');");
		db.execSQL(sqlCmd6.toString());

		StringBuffer sqlCmd7 = new StringBuffer();
		sqlCmd7.append("CREATE TABLE IF NOT EXISTS noTwoDimension_Json(");
		sqlCmd7.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		sqlCmd7.append("CodeJson Text default '');");
		db.execSQL(sqlCmd7.toString());


		// Links a live show to a calendar entry id; both ids are required on insert.
		StringBuffer sqlCmd10 = new StringBuffer();
		sqlCmd10.append(" Create table IF NOT EXISTS LiveShowNotification (");
		sqlCmd10.append("t_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,");
		sqlCmd10.append("liveId int not null,");
		sqlCmd10.append("calendarId int not null);");
		db.execSQL(sqlCmd10.toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only oldVersion picks the path, and each case ends the switch, so exactly one branch
		// runs per upgrade.
		switch (oldVersion) {
		// From version 9 the existing CustomerInfo rows are kept and only the newer columns are
		// added; added columns have no default, so old rows read null in them.
		case 9:
			db.execSQL("ALTER table CustomerInfo ADD COLUMN token vachar(500)");
			db.execSQL("ALTER table CustomerInfo ADD COLUMN headImg vachar(500)");
			db.execSQL("ALTER table CustomerInfo ADD COLUMN identityNo vachar(500)");
			db.execSQL("ALTER table CustomerInfo ADD COLUMN showAgreement int");
			db.execSQL("ALTER table CustomerInfo ADD COLUMN sex int");
			db.execSQL("ALTER table CustomerInfo ADD COLUMN customerId int");
			db.execSQL("ALTER table CustomerInfo ADD COLUMN id int");
			db.execSQL("ALTER table CustomerInfo ADD COLUMN channelId int");
			break;
		// This adds the table, then drops and rebuilds the tables so CustomerInfo gets the current shape.
		case 6:
			StringBuffer sbs = new StringBuffer();
			sbs.append(" Create table IF NOT EXISTS LiveShowNotification (");
			sbs.append("t_id integer PRIMARY KEY AUTOINCREMENT NOT NULL,");
			sbs.append("liveId int not null,");
			sbs.append("calendarId int not null);");
			db.execSQL(sbs.toString());
			dropAndRecreateTables(db);
			break;
		// Any other stored version, for example 7 or 8, loses all CustomerInfo, BAIKE, t_history
		// and LiveShowNotification rows and gets the current table definitions.
		default:
			// 删除原有表结构后重建表结构
			dropAndRecreateTables(db);
		}
	}

	/**
	 * Drops only these four tables and then replays onCreate, which recreates them with the
	 * current columns while leaving the other tables and their data untouched.
	 */
	private void dropAndRecreateTables(SQLiteDatabase db) {
		StringBuffer sqlCmd = new StringBuffer();
		sqlCmd.append(" drop table IF EXISTS LiveShowNotification");
		db.execSQL(sqlCmd.toString());

		db.execSQL("drop table if exists CustomerInfo");
		db.execSQL("drop table if exists BAIKE");
		db.execSQL("drop table if exists t_history");
		// Must come after the drops, because onCreate uses IF NOT EXISTS and would otherwise leave
		// the old table definitions in place.
		onCreate(db);
	}


	/**
	 * The first call may trigger onCreate or onUpgrade; the returned Cursor belongs to the caller,
	 * who must close it.
	 */
	public Cursor query(String sql, String[] args) {
		return getReadableDatabase().rawQuery(sql, args);
	}

	/**
	 * 判断某张表中是否存在某个字段
	 *
	 * @param db
	 *            数据库
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            列名
	 * @return 是否存在该字段
	 */
	private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// Table names cannot be bound as ? arguments, so tableName goes into the SQL text
			// directly; LIMIT 0 returns no rows but still gives the cursor the table's column
			// names.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
			// getColumnIndex returns -1 when the name is absent, so for example asking
			// CustomerInfo for token gives true only once that column exists.
			if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
				result = true;
			}
		} catch (Exception e) {
			// A missing table makes rawQuery throw, which is reported as false rather than passed
			// on.
			return result;
		} finally {
			// Runs on both the normal and the exception path, so the cursor is closed even when
			// the method returns early.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}


}

/*
 * Stores app data in one SQLite database behind a lazily created, process-wide instance: search
 * history per customer and search type, a single-row customer profile, three single-row JSON
 * caches, article rows and live-show reminder pairs of live id and calendar id. Every query goes
 * through getDatabase, which reopens the writable connection whenever it is null or closed. Most
 * methods first check the closed flag and, once close() has run, return an empty list, false or
 * null, or write nothing. The two live-show readers skip that check, so they still reopen the
 * connection after close().
 */
package app.valrelin.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.valrelin.model.javabean.BaseBean;
import app.valrelin.model.javabean.homepage.ArticleInfoBean;
import app.valrelin.model.javabean.liveShow.LiveShowNotifyBean;
import app.valrelin.model.javabean.login.GuiderBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocalDatabase {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile LocalDatabase instance;

    /**
     * Shared by every caller of the singleton; getDatabase may swap in a freshly opened
     * connection, so read it through getDatabase rather than directly.
     */
    private MiniShopDatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Set only by close() and never reset, so after close() the methods that check it stay inert
     * for the life of the instance.
     */
    private boolean closed;

    /**
     * Opens the writable database eagerly, so the first getInstance call pays the open cost on the
     * calling thread.
     */
    private LocalDatabase(Context context) {
        dbHelper = new MiniShopDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument and return the existing one.
     */
    public static LocalDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalDatabase.class) {
                if (instance == null) {
                    instance = new LocalDatabase(context);
                }
            }
        }

        return instance;
    }

    /**
     * Marks the instance closed before closing the connection; a second call finds database null
     * and does nothing.
     */
    public void close() {
        if (null != database) {
            closed = true;
            database.close();
            database = null;
        }
    }

    public SQLiteDatabase getDatabase() {
        // Reopens lazily, so callers that skip the closed check still get a working connection
        // even after close().
        if (null == database || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    //--------------------搜索-----------------------------
    public ArrayList<BaseBean> getSearchHistory(int type, int customerId) {
        // Returns the customer's history for one search type, ordered by descending ID, with the
        // requested type copied into each bean; an empty list comes back when closed or when
        // nothing matches.
        ArrayList<BaseBean> searchTexts = new ArrayList<>();
        if (!closed) {
            // Both values are ints, so they go in as numeric literals: type 2 and customer 15 give
            // "where searchType = 2 and customerId = 15".
            String sql = "select * from t_history where searchType = " + type + " and customerId = " + customerId + " order by ID desc";
            LogUtils.debug(sql);
            SQLiteDatabase sqLiteDatabase = getDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            try {
                if (cursor != null) {
                    // Places the cursor before the first row, so the moveToNext loop starts at row
                    // 0 and includes it.
                    cursor.moveToPosition(-1);

                    while (cursor.moveToNext()) {
                        BaseBean bean = new BaseBean();
                        bean.setId(cursor.getInt(cursor.getColumnIndex("ID")));
                        bean.setContent(cursor.getString(cursor.getColumnIndex("searchText")));
                        bean.setType(type);

                        searchTexts.add(bean);
                    }
                }
            } catch (Exception e) {
                // A failure part-way leaves the beans already read in the list, so the caller may
                // get a partial history rather than an exception.
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        }

        return searchTexts;
    }

    /**
     * True when the customer has at least one history row of any search type.
     */
    public boolean hasHistory(int customerId) {
        int count = 0;
        if (!closed) {
            try {
                String sql = "select count(*)" + " from t_history where customerId = " + customerId;
                SQLiteDatabase sqLiteDatabase = getDatabase();
                Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
                cursor.moveToFirst();
                // count(*) always yields exactly one row, so column 0 of the first row holds the
                // total.
                count = cursor.getInt(0);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any exception, or a closed instance, leaves count at 0 and so reports false.
        return count > 0;
    }

    /**
     * Inserts a search text unless the same text already exists for this customer; returns true
     * only when a new row was written.
     */
    public boolean addSearchHistory(String searchText, int type, int customerId) {
        boolean successful = false;
        if (!closed) {
            // The duplicate check ignores searchType, so a text already saved under one type
            // blocks saving it under another type for the same customer.
            String sql = "select searchText from t_history where searchText=? and customerId = " + customerId;
            LogUtils.debug(sql);
            SQLiteDatabase sqLiteDatabase = getDatabase();
            // String.valueOf turns a null text into the four-letter string null for the lookup.
            Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(searchText)});

            try {
                if (null != cursor) {
                    cursor.moveToPosition(-1);
                    if (cursor.moveToNext()) {
                        //搜索记录已经存在
                        return false;
                    }

                    ContentValues cv = new ContentValues();
                    // searchTime is stored in epoch milliseconds.
                    cv.put("searchTime", System.currentTimeMillis());
                    cv.put("searchText", searchText);
                    cv.put("searchType", type);
                    cv.put("customerId", customerId);
                    long row = sqLiteDatabase.insert("t_history", null, cv);
                    // SQLite insert returns the new row id, or -1 on failure, so only a positive
                    // id counts as success.
                    if (row > 0) {
                        successful = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return successful;
    }

    /**
     * Clears only the rows matching both the search type and the customer; other types and
     * customers keep their history.
     */
    public void deleteSearchHistory(int type, int customerId) {
        if (!closed) {
            SQLiteDatabase sqLiteDatabase = getDatabase();
            sqLiteDatabase.delete("t_history", "searchType = ? and customerId = ?", new String[]{type + "", customerId + ""});
        }
    }

    /**
     * Replaces the stored profile outright; columns not put here, such as the guider and store
     * fields, come back at their column defaults until updateCustomerInfo writes them.
     */
    public void saveCustomerInfo(GuiderBean customerInfo) {
        if (customerInfo != null && !closed) {
            SQLiteDatabase db = getDatabase();
            // 清空CustomerInfo表中的所有数据保证该表中永远只有一条数据
            db.delete("CustomerInfo", null, null);
            ContentValues cv = new ContentValues();
            cv.put("userid", customerInfo.getUserId());
            cv.put("shopid", customerInfo.getShopId());
            cv.put("usernick", customerInfo.getUserNick());
            cv.put("topuserid", customerInfo.getTopUserId());
            cv.put("name", customerInfo.getName());
            cv.put("mobile", customerInfo.getMobile());
            cv.put("gender", customerInfo.getGender());
            cv.put("refreshtoken", customerInfo.getRefreshToken());
            cv.put("accesstoken", customerInfo.getAccessToken());
            cv.put("businessid", customerInfo.getBusinessId());
            cv.put("code", customerInfo.getCode());
            cv.put("session", customerInfo.getSession());
            cv.put("logourl", customerInfo.getLogourl());
            cv.put("authenticated", customerInfo.getAuthenticated());
            cv.put("shopFrom", customerInfo.getShopFrom());
            cv.put("tmallShopName", customerInfo.getTmallShopName());
            cv.put("businessName", customerInfo.getBusinessName());
            cv.put("businessLogo", customerInfo.getBusinessLogo());
            cv.put("targetAppKey", customerInfo.getTargetAppKey());
            cv.put("headImg", customerInfo.getHeadImg());
            cv.put("token", customerInfo.getToken());
            cv.put("id", customerInfo.getId());
            cv.put("channelId", customerInfo.getChannelId());
            cv.put("customerId", customerInfo.getCustomerId());
            cv.put("sex", customerInfo.getSex());
            cv.put("identityNo", customerInfo.getIdentityNo());
            // The boolean is stored as 1 or 0.
            cv.put("showAgreement", customerInfo.getShowAgreement() ? 1 : 0);

            // The insert result is not checked, so a failed write leaves the table empty after the
            // delete above.
            db.insert("CustomerInfo", null, cv);
        }
    }

    /**
     * Keeps only the latest homepage JSON by deleting the old row before inserting the new one.
     */
    public void saveHomepageJson(JSONObject homepageJson) {
        if (homepageJson != null && !closed) {
            SQLiteDatabase db = getDatabase();
            //清空newHomepage_Json表中的所有数据保证该表中永远只有一条数据
            if (db.isOpen()) {
                db.delete("newHomepage_Json", null, null);
            }
            ContentValues cv = new ContentValues();
            cv.put("newHomepageJson", homepageJson.toString());
            if (db.isOpen()) {
                db.insert("newHomepage_Json", null, cv);
            }
            LogUtils.error("insertHomePageJson");
        }
    }

    /**
     * The only synchronized method here; concurrent callers of this reader run one at a time, but
     * writers are not serialized against it.
     */
    public synchronized ArrayList<JSONObject> getHomepageJsonList() {
        ArrayList<JSONObject> jsonInfos = new ArrayList<>();

        if (!closed) {
            // After saveHomepageJson the table holds one row, so the list normally has at most one
            // element.
            String sql = "select * from newHomepage_Json order by ID desc";
            LogUtils.debug(sql);
            SQLiteDatabase db = getDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            try {
                cursor.moveToPosition(-1);
                if (cursor != null) {
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        // A row whose text is not valid JSON throws here and ends the loop,
                        // keeping only the objects parsed before it.
                        JSONObject json = new JSONObject(cursor.getString(cursor.getColumnIndex("newHomepageJson")));
                        jsonInfos.add(json);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return jsonInfos;
    }

    /*********************************** twoDimension ***********************************/
    public void saveTwoDimensionJson(JSONObject twoDimensionJson) {
        // Same delete-then-insert pattern as saveHomepageJson, storing the JSON text in the
        // CodeJson column, but without the isOpen checks.
        if (twoDimensionJson != null && !closed) {
            SQLiteDatabase db = getDatabase();
            db.delete("twoDimension_Json", null, null);// 清空表中的所有数据保证该表中永远只有一条数据
            ContentValues cv = new ContentValues();
            cv.put("CodeJson", twoDimensionJson.toString());
            db.insert("twoDimension_Json", null, cv);
            LogUtils.error("inserttwoDimensionJson");
        }
    }

    /**
     * Returns the stored JSON objects in descending ID order; empty when closed, when nothing is
     * saved, or when the first row fails to parse.
     */
    public ArrayList<JSONObject> getTwoDimensionJsonList() {
        ArrayList<JSONObject> jsonInfos = new ArrayList<>();
        if (!closed) {
            String sql = "select * from twoDimension_Json order by ID desc";
            LogUtils.debug(sql);
            SQLiteDatabase db = getDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            try {
                cursor.moveToPosition(-1);
                if (cursor != null) {
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        JSONObject json = new JSONObject(cursor.getString(cursor.getColumnIndex("CodeJson")));
                        jsonInfos.add(json);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return jsonInfos;
    }

    /*********************************** noTwoDimension ***********************************/
    public void saveNoTwoDimensionJson(JSONObject noTwoDimensionJson) {
        // Keeps a single row in noTwoDimension_Json, replacing any earlier one with the new JSON
        // text.
        if (noTwoDimensionJson != null && !closed) {
            SQLiteDatabase db = getDatabase();
            db.delete("noTwoDimension_Json", null, null);// 清空表中的所有数据保证该表中永远只有一条数据
            ContentValues cv = new ContentValues();
            cv.put("CodeJson", noTwoDimensionJson.toString());
            db.insert("noTwoDimension_Json", null, cv);
            LogUtils.error("insertnoTwoDimension_Json");
        }
    }

    /**
     * Reads noTwoDimension_Json the same way as getTwoDimensionJsonList, stopping at the first row
     * that fails to parse.
     */
    public ArrayList<JSONObject> getNoTwoDimensionJsonList() {
        ArrayList<JSONObject> jsonInfos = new ArrayList<>();
        if (!closed) {
            String sql = "select * from noTwoDimension_Json order by ID desc";
            LogUtils.debug(sql);
            SQLiteDatabase db = getDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            try {
                cursor.moveToPosition(-1);
                if (cursor != null) {
                    cursor.moveToPosition(-1);
                    while (cursor.moveToNext()) {
                        JSONObject json = new JSONObject(cursor.getString(cursor.getColumnIndex("CodeJson")));
                        jsonInfos.add(json);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return jsonInfos;
    }

    /**
     * Merges the bean into the stored profile: a field is written only when it holds a value,
     * otherwise the stored column keeps its old content.
     */
    public void updateCustomerInfo(GuiderBean customerInfo) {
        if (customerInfo != null && !closed) {
            ContentValues cv = new ContentValues();
            // Each numeric field has its own "unset" sentinel: 0 here and for the guider ids,
            // below 0 for appType and guiderType, 0 or less for storeId and dynamicContentLine,
            // and -1 for id, customerId, channelId and sex.
            if (customerInfo.getUserId() != 0) {
                cv.put("userid", customerInfo.getUserId());
            }
            // Strings count as unset when StringUtils.isEmpty says so, so an empty string can
            // never clear a stored value.
            if (!StringUtils.isEmpty(customerInfo.getShopId())) {
                cv.put("shopid", customerInfo.getShopId());
            }
            if (!StringUtils.isEmpty(customerInfo.getUserNick())) {
                cv.put("usernick", customerInfo.getUserNick());
            }
            if (!StringUtils.isEmpty(customerInfo.getTopUserId())) {
                cv.put("topuserid", customerInfo.getTopUserId());
            }
            if (!StringUtils.isEmpty(customerInfo.getName())) {
                cv.put("name", customerInfo.getName());
            }
            if (!StringUtils.isEmpty(customerInfo.getMobile())) {
                cv.put("mobile", customerInfo.getMobile());
            }
            if (!StringUtils.isEmpty(customerInfo.getGender())) {
                cv.put("gender", customerInfo.getGender());
            }
            if (!StringUtils.isEmpty(customerInfo.getRefreshToken())) {
                cv.put("refreshtoken", customerInfo.getRefreshToken());
            }
            if (!StringUtils.isEmpty(customerInfo.getAccessToken())) {
                cv.put("accesstoken", customerInfo.getAccessToken());
            }
            if (!StringUtils.isEmpty(customerInfo.getBusinessId())) {
                cv.put("businessid", customerInfo.getBusinessId());
            }
            if (!StringUtils.isEmpty(customerInfo.getCode())) {
                cv.put("code", customerInfo.getCode());
            }
            if (!StringUtils.isEmpty(customerInfo.getSession())) {
                cv.put("session", customerInfo.getSession());
            }
            if (!StringUtils.isEmpty(customerInfo.getLogourl())) {
                cv.put("logourl", customerInfo.getLogourl());
            }
            if (!StringUtils.isEmpty(customerInfo.getAuthenticated())) {
                cv.put("authenticated", customerInfo.getAuthenticated());
            }
            if (!StringUtils.isEmpty(customerInfo.getShopFrom())) {
                cv.put("shopFrom", customerInfo.getShopFrom());
            }
            if (!StringUtils.isEmpty(customerInfo.getTmallShopName())) {
                cv.put("tmallShopName", customerInfo.getTmallShopName());
            }
            if (customerInfo.getGuiderId() != 0) {
                cv.put("guiderId", customerInfo.getGuiderId());
            }
            if (customerInfo.getGuiderShopId() != 0) {
                cv.put("guiderShopId", customerInfo.getGuiderShopId());
            }
            if (!StringUtils.isEmpty(customerInfo.getGuiderCode())) {
                cv.put("guiderCode", customerInfo.getGuiderCode());
            }
            if (!StringUtils.isEmpty(customerInfo.getGuiderShopLogo())) {
                cv.put("guiderShopLogo", customerInfo.getGuiderShopLogo());
            }
            if (!StringUtils.isEmpty(customerInfo.getGuiderShopName())) {
                cv.put("guiderShopName", customerInfo.getGuiderShopName());
            }
            if (!StringUtils.isEmpty(customerInfo.getGuiderShopNotice())) {
                cv.put("guiderShopNotice", customerInfo.getGuiderShopNotice());
            }
            if (!StringUtils.isEmpty(customerInfo.getGuiderShopBack())) {
                cv.put("guiderShopBack", customerInfo.getGuiderShopBack());
            }
            if (!StringUtils.isEmpty(customerInfo.getGuiderRealName())) {
                cv.put("guiderRealName", customerInfo.getGuiderRealName());
            }
            if (!StringUtils.isEmpty(customerInfo.getGuiderNick())) {
                cv.put("guiderNick", customerInfo.getGuiderNick());
            }
            if (!StringUtils.isEmpty(customerInfo.getGuiderLogo())) {
                cv.put("guiderLogo", customerInfo.getGuiderLogo());
            }
            if (!StringUtils.isEmpty(customerInfo.getBusinessName())) {
                cv.put("businessName", customerInfo.getBusinessName());
            }
            if (!StringUtils.isEmpty(customerInfo.getBusinessLogo())) {
                cv.put("businessLogo", customerInfo.getBusinessLogo());
            }
            if (!StringUtils.isEmpty(customerInfo.getBusinessCode())) {
                cv.put("businessCode", customerInfo.getBusinessCode());
            }
            if (!StringUtils.isEmpty(customerInfo.getBusinessInfo())) {
                cv.put("bussinessInfo", customerInfo.getBusinessInfo());
            }
            if (!StringUtils.isEmpty(customerInfo.getTargetAppKey())) {
                cv.put("targetAppKey", customerInfo.getTargetAppKey());
            }
            if (!StringUtils.isEmpty(customerInfo.getAppLogo())) {
                cv.put("appLogo", customerInfo.getAppLogo());
            }
            if (!StringUtils.isEmpty(customerInfo.getAppName())) {
                cv.put("appName", customerInfo.getAppName());
            }
            // Zero is a valid value for these two, so only a negative number leaves the stored
            // value alone.
            if (customerInfo.getAppType() >= 0) {
                cv.put("appType", customerInfo.getAppType());
            }
            if (customerInfo.getGuiderType() >= 0) {
                cv.put("guiderType", customerInfo.getGuiderType());
            }
            if (!StringUtils.isEmpty(customerInfo.getAppDownloadUrl())) {
                cv.put("appDownloadUrl", customerInfo.getAppDownloadUrl());
            }
            if (customerInfo.getStoreId() > 0) {
                cv.put("storeId", customerInfo.getStoreId());
            }
            if (!StringUtils.isEmpty(customerInfo.getStoreName())) {
                cv.put("storeName", customerInfo.getStoreName());
            }
            if (!StringUtils.isEmpty(customerInfo.getMajorBusines())) {
                cv.put("majorBusines", customerInfo.getMajorBusines());
            }
            if (customerInfo.getDynamicContentLine() > 0) {
                cv.put("dynamicContentLine", customerInfo.getDynamicContentLine());
            }
            if (!StringUtils.isEmpty(customerInfo.getHeadImg())) {
                cv.put("headImg", customerInfo.getHeadImg());
            }
            if (!StringUtils.isEmpty(customerInfo.getToken())) {
                cv.put("token", customerInfo.getToken());
            }
            // With -1 as the sentinel, an id of 0 is still written; for example sex 0 overwrites
            // while sex -1 keeps the old value.
            if (customerInfo.getId() != -1) {
                cv.put("id", customerInfo.getId());
            }
            if (customerInfo.getCustomerId() != -1) {
                cv.put("customerId", customerInfo.getCustomerId());
            }
            if (customerInfo.getChannelId() != -1) {
                cv.put("channelId", customerInfo.getChannelId());
            }
            // ContentValues keeps one value per key, so a key put twice ends up written once with
            // the last value.
            if (!StringUtils.isEmpty(customerInfo.getName())) {
                cv.put("name", customerInfo.getName());
            }
            if (customerInfo.getSex() != -1) {
                cv.put("sex", customerInfo.getSex());
            }
            if (!StringUtils.isEmpty(customerInfo.getIdentityNo())) {
                cv.put("identityNo", customerInfo.getIdentityNo());
            }
            if (customerInfo.getChannelId() != -1) {
                cv.put("channelId", customerInfo.getChannelId());
            }
            // Always written, so cv is never empty and the update always has at least one column
            // to set.
            cv.put("showAgreement", customerInfo.getShowAgreement() ? 1 : 0);
            if (!StringUtils.isEmpty(customerInfo.getBusinessName())) {
                cv.put("businessName", customerInfo.getBusinessName());
            }

            SQLiteDatabase db = getDatabase();
            // A null where clause updates every row; with saveCustomerInfo keeping one row that is
            // the profile, and if no profile was ever saved nothing changes.
            db.update("CustomerInfo", cv, null, null);
        }
    }

    /**
     * Appends each article as a new BAIKE row; a null or empty list, or a closed instance, writes
     * nothing.
     */
    public void saveArticles(List<ArticleInfoBean> articles) {
        if (articles != null && articles.size() != 0 && !closed) {
            // Twenty-five columns matched by twenty-five placeholders in the same order; changing
            // a column means changing both the list and the bind index.
            StringBuffer insertSql = new StringBuffer();
            insertSql.append("INSERT INTO BAIKE(").append("itemWikipediaId,summary,title,picurl,")
                    .append("sharetime,created,publisher,businessId,")
                    .append("recommend,itemwikipediatype,picaspectratio,shareOrderPic,")
                    .append("publisherId,publisherUrl,tmallShopLogo,productPrice,")
                    .append("localItemId,recommendTime,tmallShopId,createTime,")
                    .append("commissionPrice,canShareByCurrentAgent,isFavorite,itemPrice,").append("baikeType)")
                    .append("VALUES(").append("?, ?, ?, ?,").append("?, ?, ?, ?,").append("?, ?, ?, ?,")
                    .append("?, ?, ?, ?,").append("?, ?, ?, ?,").append("?, ?, ?, ?,?)");

            System.currentTimeMillis();
            for (int i = 0; i < articles.size(); i++) {
                ArticleInfoBean articleInfo = articles.get(i);
                // Articles flagged with isTop equal to 1 are never stored.
                if (articleInfo.getIsTop() == 1) {
                    continue;
                }

                LogUtils.debug(articleInfo.getTitle());

                // A new statement is compiled and closed for each article, so every insert stands
                // alone and commits by itself.
                SQLiteStatement stat = getDatabase().compileStatement(insertSql.toString());

                stat.bindLong(1, articleInfo.getItemWikipediaId());
                // Text getters go through bindText, which stores a null string as NULL.
                bindText(stat, 2, articleInfo.getIntroduction());
                bindText(stat, 3, articleInfo.getTitle());
                bindText(stat, 4, articleInfo.getPicUrl());
                bindText(stat, 5, articleInfo.getCreated());
                bindText(stat, 6, articleInfo.getAddTime());
                bindText(stat, 7, articleInfo.getComeFrom());
                // The shop id is stored as text under businessId, for example 42 becomes "42", and
                // again as a number at index 19.
                stat.bindString(8, "" + articleInfo.getTmallShopId());
                // The recommend flag is stored as 1 for true and 0 for false.
                if (!articleInfo.getRecomm()) {
                    stat.bindLong(9, 0L);
                } else {
                    stat.bindLong(9, 1L);
                }
                bindText(stat, 10, articleInfo.getItemWikipediaType());
                stat.bindDouble(11, articleInfo.getPicAspectRatio());
                bindText(stat, 12, articleInfo.getShareOrderPic());
                stat.bindLong(13, articleInfo.getPublisherId());
                bindText(stat, 14, articleInfo.getPublisherUrl());
                bindText(stat, 15, articleInfo.getTmallShopLogo());
                // productPrice gets the price as text, for example 9.5 becomes "9.5", while
                // itemPrice at index 24 keeps it as a number.
                stat.bindString(16, "" + articleInfo.getItemPrice());
                stat.bindLong(17, articleInfo.getLocalItemId());
                // addTime also fills recommendTime and createTime, so created, recommendTime and
                // createTime all hold the same value.
                bindText(stat, 18, articleInfo.getAddTime());
                stat.bindLong(19, articleInfo.getTmallShopId());
                bindText(stat, 20, articleInfo.getAddTime());
                stat.bindDouble(21, articleInfo.getCommissionPrice());
                stat.bindLong(22, articleInfo.getCanShareByCurrentAgent());
                stat.bindLong(23, articleInfo.getIsFavorite());
                stat.bindDouble(24, articleInfo.getItemPrice());
                stat.bindLong(25, articleInfo.getBaiKeType());

                // With no catch, an insert failure propagates to the caller after the statement is
                // closed, and articles inserted before it stay in the table.
                try {
                    stat.executeInsert();
                } finally {
                    stat.close();
                }
            }
            System.currentTimeMillis();
        }
    }

    /**
     * Android's bindString does not accept null, so null must be bound as SQL NULL instead.
     */
    private static void bindText(SQLiteStatement stat, int index, String value) {
        if (value == null) {
            stat.bindNull(index);
        } else {
            stat.bindString(index, value);
        }
    }

    /**
     * Records that a reminder for a live show was put on a calendar; -1 for either id means there
     * is nothing to store.
     */
    public void addLiveShowNotification(int liveId, int calendarId) {
        if (liveId == -1 || calendarId == -1) {
            return;
        }

        if (closed) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("liveId", liveId);
        cv.put("calendarId", calendarId);
        // 插入数据
        int result = (int) getDatabase().insert("LiveShowNotification", null, cv);

        // insert returns -1 on failure, which after the cast is still not positive and so logs the
        // failure message.
        if (result > 0) {
            LogUtils.debug("插入直播提醒表成功");
        } else {
            LogUtils.debug("插入直播提醒表失败");
        }
    }

    /**
     * Removes every reminder row for the live id; -1 or a closed instance does nothing.
     */
    public void deleteLiveShowNotification(int liveId) {
        if (liveId == -1) {
            return;
        }

        if (closed) {
            return;
        }

        // 删除指定liveId数据
        int result = getDatabase().delete("LiveShowNotification", "liveId = ?", new String[]{liveId + ""});
        // delete returns the number of rows removed, so 0 means there was no reminder for that id.
        if (result > 0) {
            LogUtils.debug("删除直播提醒" + liveId);
        } else {
            LogUtils.debug("删除直播提醒失败");
        }
    }

    /**
     * 获取直播提醒列表
     */
    public List<LiveShowNotifyBean> getLiveShowNotifications() {

        // Unlike most methods this skips the closed check and reads through getDatabase, reopening
        // the connection if needed.
        Cursor cursor = null;

        // All null arguments select every column of every row in table order; an empty table gives
        // an empty list.
        cursor = getDatabase().query("LiveShowNotification", null, null, null, null, null, null);

        List<LiveShowNotifyBean> list = new ArrayList<>();
        if (cursor != null) {
            try {
                LiveShowNotifyBean liveShowNotifyBean = null;

                while (cursor.moveToNext()) {
                    int liveid = cursor.getInt(cursor.getColumnIndex("liveId"));
                    int calendarid = cursor.getInt(cursor.getColumnIndex("calendarId"));

                    liveShowNotifyBean = new LiveShowNotifyBean();
                    liveShowNotifyBean.setLiveId(liveid);
                    liveShowNotifyBean.setCalendarId(calendarid);
                    list.add(liveShowNotifyBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return list;
    }

    /**
     * 获取是否提醒
     */
    public LiveShowNotifyBean getLiveShowNotification(int liveId) {
        // Returns the reminder for one live id, or null when there is none; the closed flag is not
        // checked.
        Cursor cursor = null;
        cursor = getDatabase().query("LiveShowNotification", null, "liveId = ?", new String[]{liveId + ""}, null, null, null);

        LiveShowNotifyBean liveShowNotifyBean = null;
        if (cursor != null) {
            try {

                // Each row replaces the bean, so when addLiveShowNotification stored a live id
                // twice the last row read is returned.
                while (cursor.moveToNext()) {
                    int liveid = cursor.getInt(cursor.getColumnIndex("liveId"));
                    int calendarid = cursor.getInt(cursor.getColumnIndex("calendarId"));

                    LogUtils.debug("查询到liveId=" + liveid + " ,calendarId = " + calendarid);

                    liveShowNotifyBean = new LiveShowNotifyBean();
                    liveShowNotifyBean.setLiveId(liveid);
                    liveShowNotifyBean.setCalendarId(calendarid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        return liveShowNotifyBean;
    }
}

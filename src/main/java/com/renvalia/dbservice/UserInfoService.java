/*
 * Stores and reads the current user's row in the local user_info table, keyed by the cardid value
 * read through MySharedData. addUserInfo first removes duplicated cardids and then updates or
 * inserts; getUserInfoById and upUserInfo read or write single columns of that row. Every cardid
 * match is a prefix match, so cardid 12 also matches 123. The readers reassign the sql field, and
 * the public methods are synchronized on the shared instance.
 */
package com.renvalia.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvalia.connect.DBHelper;
import com.renvalia.publics.MySharedData;

import java.util.Map;

/**
 * 用户信息数据库操作类 本地数据库查询操作
 */
public class UserInfoService {

    /** 单例对象 */
    private static UserInfoService mInstance = null;
    private Context context;
    private String sql = "SELECT * FROM user_info";

    public UserInfoService(Context context) {
        this.context = context;
    }

    /**
     * 单例实现
     */
    public static synchronized UserInfoService getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UserInfoService(context);
        }
        return mInstance;
    }


    /**
     * 增加记录，不存在，则增加，存在就进行更新
     */
    public synchronized void addUserInfo(ContentValues cv) {
        String cardid = MySharedData.sharedata_ReadString(context, "cardid");

        // 将记录存表是，首先去重
        removeSameData();
        // 已有该卡号的记录则更新
        if (judgeUserInfo(cardid)) {

            // The update uses the same cardid prefix as the check, so cv is written to every
            // matching row.
            upUserInfos(cv);
        } else {

            DBHelper.getInstance(context).insert("user_info", null, cv);
        }

    }

    /**
     * 判断数据库里是否有用户存入本地
     */
    public synchronized boolean judgeUserInfo(String cardid) {
        // Resetting the field before appending the WHERE clause keeps the clause from being added
        // twice across calls.
        sql = "SELECT * FROM user_info";
        sql = sql + " WHERE cardid LIKE " + "'" + String.valueOf(cardid).replace("'", "''") + "%'";
        Cursor cur = DBHelper.getInstance(context).querySql(sql);

        // True when at least one row's cardid starts with the given value.
        return cur.moveToNext();
    }

    public synchronized Map<String, String> getUserInfos(String cardId) {
        return null;

    }

    /**
     * 根据列明获取相应数据
     */
    public synchronized String getUserInfoById(String colunmName) {
        String userId = MySharedData.sharedata_ReadString(context, "cardid");
        String result = "";
        sql = "SELECT * FROM user_info";
        sql = sql + " WHERE cardid LIKE" + " " + "'" + String.valueOf(userId).replace("'", "''") + "%'";

        Cursor cur = DBHelper.getInstance(context).querySql(sql);
        if (cur != null) {
            while (cur.moveToNext()) {
                // With several matching rows, the last row's value is returned; with none, the
                // empty string.
                result = cur.getString(cur.getColumnIndex(colunmName));
            }
        }
        return result;

    }

    /**
     * 用户登录时，用户数据相关信息写数据存供后续调用 根据列名和新信息进行数据更新
     **/
    public synchronized void upUserInfo(String infoName, String newInfo) {
        String cardid = MySharedData.sharedata_ReadString(context, "cardid");
        // 新值中的单引号转义
        String sql = "UPDATE user_info SET " + infoName + "='" + String.valueOf(newInfo).replace("'", "''")
                + "' WHERE cardid LIKE" + " " + "'" + String.valueOf(cardid).replace("'", "''") + "%'";
        // newInfo has its single quotes doubled (it's becomes it''s), while infoName is placed
        // into the statement as the column name.
        DBHelper.getInstance(context).execSql(sql);
    }

    /**
     * 用户登录时，用户存在时，进行信息更新操作，
     */
    public synchronized void upUserInfos(ContentValues cv) {
        String cardid = MySharedData.sharedata_ReadString(context, "cardid");
        String[] where={cardid + "%"};
        // The pattern ends with %, so this update matches cardid by prefix, as in the other queries.
        DBHelper.getInstance(context).update("user_info", cv, " cardid like ?", where);

    }

    /**
     * 有时会出现数据重复情况，在插入数据之前删除卡号重复的记录
     */
    public synchronized void removeSameData() {
        // Every row of a duplicated cardid is deleted, not all but one; so when the current cardid
        // was stored twice, addUserInfo then finds no row and inserts a fresh one.
        String sql = "delete from user_info where cardid in (select cardid from user_info group by cardid having count(cardid) > 1)";
        DBHelper.getInstance(context).execSql(sql);
    }
}

/*
 * Keeps the logged-in user's row in the user_info table, keyed by the card id stored in shared
 * preferences. Each lookup and update matches rows whose cardid begins with that stored id, and
 * single quotes in values are doubled before being spliced into SQL. Saving first deletes every
 * cardid that occurs more than once, then updates the matching row or inserts a new one. The
 * methods are synchronized on the shared instance because they reuse one sql field.
 */
package com.renvalia.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvalia.connect.DBHelper;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;

import java.util.Map;

/**
 * 功能描述：SQL语句增删改查类
 */

public class UserInfoService {
    private Context context;
    private static UserInfoService mInstance;
    static final Object lock = new Object();
    private String sql = "SELECT * FROM user_info";

    public UserInfoService(Context context) {
        this.context = context;
    }

    /**
     * 单例模式
     */
    public static UserInfoService getInstance(Context context) {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new UserInfoService(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }
    /**
     * 插入登录信息
     */
    public synchronized void addUserInfo(ContentValues values) {
        String cardID = MySharedData.sharedata_ReadString(context, "cardid");
        // The dedupe runs before the existence check. If cardid A had two rows, both are deleted
        // and the values are inserted as a fresh single row.
        removeSameData();
        if(judgeUserInfo(cardID)){
            upUserInfos(values);
        }else {
            DBHelper.getInstance(context).insert("user_info", null, values);
        }
    }
    /**
     * 判断有没有用户存入
     */
    public synchronized boolean judgeUserInfo(String str) {
        sql = "SELECT * FROM user_info";
        // The trailing % makes this a prefix match: a stored id of 123 also matches cardid 1234.
        sql += " WHERE cardid LIKE '" + escapeSql(str) + "%'";
        Cursor cs = DBHelper.getInstance(context).querySql(sql);
        if (cs.moveToNext()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 登录信息
     */
    public synchronized Map<String, String> getUserInfos(String notificationId) {

        return null;
    }
    /**
     * 根据卡号查询用户某字段信息
     */
    public synchronized String getUserInfoById(String strKey) {
        String cardID = MySharedData.sharedata_ReadString(context, "cardid");
        String strValue = "";
        sql = "SELECT * FROM user_info";
        sql += " WHERE cardid LIKE '" + escapeSql(cardID) + "%'";
        try {
            try (Cursor cs = DBHelper.getInstance(context).querySql(sql)) {
                if (cs != null) {
                    // When several rows match, the last one read wins.
                    while (cs.moveToNext()) {
                        strValue = cs.getString(cs.getColumnIndex(strKey));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A read failure, such as an unknown column, leaves strValue empty and reaches this check,
        // where email and password get fixed defaults.
        if (StringUtils.isEmpty(cardID) || StringUtils.isEmpty(strValue)) {
            if ("email".equals(strKey)) {
                strValue = "service@mail.example";
            }
            if ("password".equals(strKey)) {
                strValue = Tools.M("88888888");
            }
        }
        return strValue;
    }

    /**
     * 更新用户某字段信息
     *
     */
    public synchronized void upUserInfo(String str, String strValue) {
        String cardID = MySharedData.sharedata_ReadString(context, "cardid");
        String sql = "UPDATE user_info SET " + str + "='" + escapeSql(strValue) + "' WHERE cardid LIKE '" + escapeSql(cardID) + "%'";
        DBHelper.getInstance(context).execSql(sql);
    }
    /**
     * 更新用户所有信息
     */
    public synchronized void upUserInfos(ContentValues values) {
        String cardID = MySharedData.sharedata_ReadString(context, "cardid");
        String[] args = {cardID + "%"};
        DBHelper.getInstance(context).update("user_info", values, " cardid like ?", args);
    }
    /**
     * 删除表里面相同的数据
     *
     */
    public synchronized void removeSameData() {
        try {
            if(context!=null) {
                // Every row of a duplicated cardid is removed, not all but one.
                DBHelper.getInstance(context).execSql("delete from user_info where cardid in (select cardid from user_info group by cardid having count(cardid) > 1)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 转义单引号，防止拼接进SQL字符串字面量时被注入
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }
}

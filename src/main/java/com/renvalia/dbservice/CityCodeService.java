/*
 * Reads the local city_code table in three shapes: a map from city_id to city_name, a list of
 * CityCodeEntity for all rows, and a single entity for a city_id prefix. It also reorders a
 * caller's list of maps by their amdName values using Chinese-locale collation. Every query starts
 * from the shared SELECT in the sql field, and the public methods are synchronized on the one
 * instance that getInstance returns.
 */
package com.renvalia.dbservice;

import android.content.Context;
import android.database.Cursor;

import com.renvalia.connect.DBHelper;
import com.renvalia.model.CityCodeEntity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 城市编码数据库操作类 本地数据库查询操作
 */
public class CityCodeService {

    /** 单例对象 */
    private static CityCodeService mInstance = null;

    private Context context;

    /**
     * Base query reused by all three readers; selInfoByCityidForMap appends its WHERE clause to a
     * local copy, so this field itself never changes.
     */
    private String sql = "SELECT * FROM city_code";

    public CityCodeService(Context context) {
        this.context = context;
    }

    /**
     * 单例实现
     */
    public static synchronized CityCodeService getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CityCodeService(context);
        }
        return mInstance;
    }

    /** 城市编号与城市名称对照表 **/
    public synchronized HashMap<String, String> selInfosForMap()
            throws Exception {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        Cursor cur = DBHelper.getInstance(context).querySql(sql);
        if (cur != null) {
            while (cur.moveToNext()) {
                // A city_id that appears on more than one row keeps the name from the last row
                // read, since put replaces the earlier value.
                hashMap.put(cur.getString(cur.getColumnIndex("city_id")),
                        cur.getString(cur.getColumnIndex("city_name")));
            }
        }
        return hashMap;
    }

    /** 城市编号，城市名称实体类返回 **/
    public synchronized List<CityCodeEntity> selInfosForList()
            throws Exception {
        Cursor cur = DBHelper.getInstance(context).querySql(sql);
        List<CityCodeEntity> list = new ArrayList<CityCodeEntity>();
        if (cur != null) {
            while (cur.moveToNext()) {
                CityCodeEntity cityCodeEntity = new CityCodeEntity();
                cityCodeEntity.setId(cur.getInt(cur.getColumnIndex("id")));
                cityCodeEntity.setCityName(cur.getString(cur
                        .getColumnIndex("city_name")));
                cityCodeEntity.setCityCode(cur.getString(cur
                        .getColumnIndex("city_code")));
                cityCodeEntity.setCityId(cur.getString(cur
                        .getColumnIndex("city_id")));
                list.add(cityCodeEntity);
            }
        }
        return list;
    }

    /**
     * 根据城市编码查询城市具体信息
     */
    public synchronized CityCodeEntity selInfoByCityidForMap(String cityId) {
        CityCodeEntity cityCodeEntity = new CityCodeEntity();
        // Prefix match: cityId 41 builds city_id LIKE '41%', which matches 41, 4101 and so on;
        // single quotes in cityId are doubled.
        String query = sql + " WHERE city_id LIKE " + " " + "'" + String.valueOf(cityId).replace("'", "''") + "%'";
        Cursor cur = DBHelper.getInstance(context).querySql(query);
        Map<String, String> map = new HashMap<String, String>();
        if (cur != null) {
            // Each matching row overwrites the same entity, so the last row read wins; with no
            // match the entity comes back as newly constructed.
            while (cur.moveToNext()) {
                cityCodeEntity.setId(cur.getInt(cur.getColumnIndex("id")));
                cityCodeEntity.setCityName(cur.getString(cur
                        .getColumnIndex("city_name")));
                cityCodeEntity.setCityCode(cur.getString(cur
                        .getColumnIndex("city_code")));
                cityCodeEntity.setCityId(cur.getString(cur
                        .getColumnIndex("city_id")));
            }
        }
        return cityCodeEntity;

    }

    /** 按城市名称（中文排序规则）排序 **/
    public synchronized List<Map<String, String>> cityPaiXu(
            List<Map<String, String>> list) {
        List<Map<String, String>> reslut = new ArrayList<Map<String, String>>();
        Comparator<String> cmp = new Comparator<String>() {

            public int compare(String o1, String o2) {
                // Orders by Chinese-locale collation rather than by the strings' char values.
                Collator cmt = Collator.getInstance(Locale.CHINESE);
                return cmt.compare(o1, o2);
            }

        };

        List<String> strList = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            strList.add(list.get(i).get("amdName"));
        }
        // Only the names are sorted; the input is then scanned once per sorted name, which puts
        // the maps in name order. For example, names b, a give strList a, b and the result [map a,
        // map b].
        Collections.sort(strList, cmp);
        for (int j = 0; j < strList.size(); j++) {
            for (int k = 0; k < list.size(); k++) {
                if (strList.get(j).equals(list.get(k).get("amdName"))) {
                    reslut.add(list.get(k));
                }
            }
        }

        return reslut;
    }
}

/*
 * Maintains the local auto_location table of service stations and lists them nearest first.
 * Callers take the shared instance from getInstance, clear and refill the table with delData and
 * addData, and query it with selInfosForList. That query filters by name and optionally by
 * address, measures each row's distance from the lat_ and lon_ values read through MySharedData,
 * and sorts the result. The public methods are synchronized, so calls on the instance run one at a
 * time.
 */
package com.renvalia.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvalia.connect.DBHelper;
import com.renvalia.model.AutoLocation;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.countDistance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 服务站信息数据库操作类 本地数据库查询操作
 */
public class AutoLocationService {

    /** 单例对象 */
    private static AutoLocationService mInstance = null;

    private Context context;

    public AutoLocationService(Context context) {
        this.context = context;
    }

    /**
     * 单例实现
     */
    public static synchronized AutoLocationService getInstance(Context context) {
        // Only the first call creates the instance; later calls return it and ignore their context
        // argument.
        if (mInstance == null) {
            mInstance = new AutoLocationService(context);
        }
        return mInstance;
    }

    /** 删除服务站数据 **/
    public synchronized void delData() {
        DBHelper.getInstance(context).execSql("delete from auto_location");
    }

    /** 增加服务站数据 **/
    public synchronized void addData(ContentValues cv) {
        DBHelper.getInstance(context).insert("auto_location", null, cv);
    }

    /** 服务站数据列表，按距离排序 **/
    public synchronized ArrayList<AutoLocation> selInfosForList(String cityName,
                                                                String searchText) throws Exception {
        ArrayList<AutoLocation> list = new ArrayList<AutoLocation>();
        String lat = MySharedData.sharedata_ReadString(context, "lat_");
        String lng = MySharedData.sharedata_ReadString(context, "lon_");
        String sql="";
        // An empty search text searches by name only; a non-empty one also requires the address to
        // contain it.
        if("".equals(searchText)) {
            // cityName is matched as a substring of termname, with each single quote doubled so
            // the literal stays closed (a'b becomes a''b); distinct drops rows that are identical
            // in every column.
            sql = "SELECT distinct * FROM auto_location WHERE termname LIKE '%"
                    + String.valueOf(cityName).replace("'", "''") + "%'";
        }else {
            // 搜索词中的单引号转义
            sql = "SELECT distinct * FROM auto_location WHERE termname LIKE '%"
                    + String.valueOf(cityName).replace("'", "''") + "%' AND termaddress LIKE '%"+String.valueOf(searchText).replace("'", "''")+"%'";
        }
        Cursor cur = DBHelper.getInstance(context).querySql(sql);
        if (cur != null) {
            try {
            while (cur.moveToNext()) {
                // Rows whose termlocation is the empty string are left out of the list.
                if (!"".equals(cur.getString(cur
                        .getColumnIndex("termlocation")))) {
                    AutoLocation autoLocation = new AutoLocation();
                    autoLocation.setTelephone(cur.getString(cur.getColumnIndex("telephone")));
                    autoLocation.setTermlocation(cur.getString(cur.getColumnIndex("termlocation")));
                    autoLocation.setTermaddress(cur.getString(cur.getColumnIndex("termaddress")));
                    autoLocation.setTermname(cur.getString(cur.getColumnIndex("termname")));
                    autoLocation.setTermno(cur.getString(cur.getColumnIndex("termno")));
                    if (!"".equals(cur.getString(cur
                            .getColumnIndex("termlocation")))) {
                        // termlocation 格式为 "经度,纬度"
                        String[] lats = cur
                                .getString(cur.getColumnIndex("termlocation"))
                                .split(",");
                        // Arguments go in the order device latitude, station latitude, device
                        // longitude, station longitude; for "120.1,30.2" the station latitude is
                        // lats[1] = "30.2" and the longitude is lats[0] = "120.1".
                        double distance = countDistance.getDistance(lat,
                                lats[1], lng, lats[0]);
                        autoLocation.setDistance(distance);
                    }
                    list.add(autoLocation);
                }

            }
            } finally {
                // Closing in finally releases the cursor even if a column lookup or the distance
                // calculation throws.
                cur.close();
            }
        }
        // Returns 1, 0 or -1 as o1 is farther than, equal to or nearer than o2, so the nearest
        // station comes first; Collections.sort is stable, so equal distances keep cursor order.
        Collections.sort(list,new Comparator<AutoLocation>() {
            public int compare(AutoLocation o1, AutoLocation o2) {
                return (o1.getDistance() > o2.getDistance()) ? 1 : ((o1.getDistance() == o2.getDistance()) ? 0 : -1);
            }
        });
        return list;
    }
}

/*
 * Maintains the local oilcard_station table of fuel card sites and lists them nearest first.
 * Callers use the shared instance from getInstance, replace rows with delData and addData, and
 * query with selInfosForList. That query filters by sitename and optionally by siteaddress, takes
 * each site's position from sitezb, measures its distance from the lat_ and lon_ values read
 * through MySharedData, and sorts ascending.
 */
package com.renvalia.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvalia.connect.DBHelper;
import com.renvalia.model.OilcardLocation;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.countDistance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 加油卡站信息数据库操作类 本地数据库查询操作
 */
public class OilcardLocationService {

	/** 单例对象 */
	private static OilcardLocationService mInstance = null;
	private Context context;

	public OilcardLocationService(Context context) {
		this.context = context;
	}

	/**
	 * 单例实现
	 */
	public static synchronized OilcardLocationService getInstance(Context context) {
		// Only the first call creates the instance; later calls ignore their context argument.
		if (mInstance == null) {
			mInstance = new OilcardLocationService(context);
		}
		return mInstance;
	}

	/** 删除加油卡站数据 **/
	public synchronized void delData() {
		DBHelper.getInstance(context).execSql("delete from oilcard_station");
	}

	/** 增加加油卡站数据 **/
	public synchronized void addData(ContentValues cv) {
		DBHelper.getInstance(context).insert("oilcard_station", null, cv);
	}

	/** 加油卡站数据列表 **/
	public synchronized ArrayList<OilcardLocation> selInfosForList(String cityName,
			String searchText) throws Exception {
		ArrayList<OilcardLocation> list = new ArrayList<OilcardLocation>();
		String lat = MySharedData.sharedata_ReadString(context, "lat_");
		String lng = MySharedData.sharedata_ReadString(context, "lon_");
        String sql="";
		// An empty search text filters on site name only; otherwise the address must also contain
		// it.
		if("".equals(searchText)){
			 // cityName must appear within sitename; single quotes are doubled (a'b becomes a''b),
			 // and distinct drops rows that are identical in every column.
			 sql = "SELECT distinct * FROM oilcard_station WHERE sitename LIKE '%"
					+ String.valueOf(cityName).replace("'", "''") + "%'";
		}else{
			 // 搜索词中的单引号转义
			 sql = "SELECT distinct * FROM oilcard_station WHERE sitename LIKE '%"
					+ String.valueOf(cityName).replace("'", "''") + "%' AND siteaddress LIKE '%"+String.valueOf(searchText).replace("'", "''")+"%'";
		}
		Cursor cur = DBHelper.getInstance(context).querySql(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				// Sites with an empty sitezb have no position and are left out.
				if (!"".equals(cur.getString(cur.getColumnIndex("sitezb")))) {
					OilcardLocation oilcardLocation = new OilcardLocation();
					oilcardLocation.setSiteno(cur.getString(cur.getColumnIndex("siteno")));
					oilcardLocation.setSitename(cur.getString(cur.getColumnIndex("sitename")));
					oilcardLocation.setSitezb(cur.getString(cur.getColumnIndex("sitezb")));
					oilcardLocation.setSiteaddress(cur.getString(cur
							.getColumnIndex("siteaddress")));
					oilcardLocation.setTelephone(cur
							.getString(cur.getColumnIndex("telephone")));
					if (!"".equals(cur.getString(cur.getColumnIndex("sitezb")))) {
						// sitezb 格式为 "经度,纬度"
						String[] lats = cur
								.getString(cur.getColumnIndex("sitezb"))
								.split(",");
						// Arguments go as device latitude, site latitude, device longitude, site
						// longitude; sitezb "120.1,30.2" gives the latitude "30.2" from lats[1].
						double distance = countDistance.getDistance(lat,
								lats[1], lng, lats[0]);
						oilcardLocation.setDistance(distance);
					}
					list.add(oilcardLocation);
				}

			}
			cur.close();
		}
		Collections.sort(list,new Comparator<OilcardLocation>() {
			// Returns 1, 0 or -1 as oil1 is farther than, equal to or nearer than oil2, so the
			// nearest site comes first.
			public int compare(OilcardLocation oil1, OilcardLocation oil2) {
				return (oil1.getDistance() > oil2.getDistance()) ? 1 : ((oil1.getDistance() == oil2.getDistance()) ? 0 : -1);
			}
		});
		return list;
	}
}

/*
 * Maintains the local shop_location table and lists every shop that has a position, nearest first,
 * relative to a latitude and longitude passed in by the caller. Unlike the station lists, it
 * applies no name or address filter and takes the reference point from its arguments. Rows go in
 * through addData and are cleared by delData on the instance from getInstance.
 */
package com.renvalia.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvalia.connect.DBHelper;
import com.renvalia.model.ShopLocation;
import com.renvalia.publics.countDistance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 店铺信息数据库操作类 本地数据库查询操作
 */
public class ShopLocationService {

	/** 单例对象 */
	private static ShopLocationService mInstance = null;
	private Context context;

	public ShopLocationService(Context context) {
		this.context = context;
	}

	/**
	 * 单例实现
	 */
	public static synchronized ShopLocationService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ShopLocationService(context);
		}
		return mInstance;
	}

	/** 删除店铺数据 **/
	public synchronized void delData() {
		DBHelper.getInstance(context).execSql("delete from shop_location");
	}

	/** 增加店铺数据 **/
	public synchronized void addData(ContentValues cv) {
		DBHelper.getInstance(context).insert("shop_location", null, cv);
	}

	/** 店铺站数据列表 **/
	public synchronized ArrayList<ShopLocation> selInfosForList(String lat, String lng)
			throws Exception {
		ArrayList<ShopLocation> list = new ArrayList<ShopLocation>();
		// 无定位时使用默认坐标
		if("".equals(lat)){
			// Each empty coordinate is replaced on its own, so a known latitude is kept even when
			// the longitude falls back to its default.
			lat ="34.76803";
		}
		if("".equals(lng)){
			lng ="113.66706";
		}
		String sql = "SELECT distinct * FROM shop_location";
		Cursor cur = DBHelper.getInstance(context).querySql(sql);
		if (cur != null) {
			while (cur.moveToNext()) {
				// A row is skipped only when both lat and lng are empty; one empty value alone
				// still adds the shop.
				if("".equals(cur.getString(cur.getColumnIndex("lat")))&&
						"".equals(cur.getString(cur.getColumnIndex("lng")))){
					continue;
				}else{
					ShopLocation shopLocation = new ShopLocation();
					shopLocation.setAddress(cur.getString(cur.getColumnIndex("address")));
					shopLocation.setId(cur.getString(cur.getColumnIndex("id")));
					shopLocation.setLat(cur.getString(cur.getColumnIndex("lat")));
					shopLocation.setLng(cur.getString(cur.getColumnIndex("lng")));
					shopLocation.setLogo(cur.getString(cur.getColumnIndex("logo")));
					shopLocation.setName(cur.getString(cur.getColumnIndex("name")));
					shopLocation.setSid(cur.getString(cur.getColumnIndex("sid")));
					shopLocation.setTel(cur.getString(cur.getColumnIndex("tel")));
					shopLocation.setCommendInfo(cur.getString(cur.getColumnIndex("commendInfo")));
					// Distance is set only when the shop's latitude is non-empty, in the order
					// caller latitude, shop latitude, caller longitude, shop longitude; otherwise
					// the shop keeps the distance it was constructed with.
					if (!"".equals(shopLocation.getLat())) {
						double distance = countDistance.getDistance(lat,
								shopLocation.getLat(), lng, shopLocation.getLng());
						shopLocation.setDistance(distance);
					}
					list.add(shopLocation);
				}
			}
			cur.close();
		}
		Collections.sort(list,new Comparator<ShopLocation>() {
			// Ascending by distance, so the nearest shop comes first.
			public int compare(ShopLocation o1, ShopLocation o2) {
				return (o1.getDistance() > o2.getDistance()) ? 1 : ((o1.getDistance() == o2.getDistance()) ? 0 : -1);
			}
		});
		return list;
	}


}

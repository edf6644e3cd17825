package com.renvalia.model;

/**
 * 附近店铺：本地 shop_location 表的一行，distance 为到当前位置的距离
 */
public class ShopLocation {
	private String id;
	private String sid;
	private String name;
	private String address;
	/**
	 * lat and lng are strings and may be null, so parse and check them before any distance work.
	 */
	private String lat;
	private String lng;
	private String logo;
	private String tel;
	private String commendInfo;
	/**
	 * Stays 0 until setDistance is called.
	 */
	private double distance;

	public void setId(String id) {
		this.id = id;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setCommendInfo(String commendInfo) {
		this.commendInfo = commendInfo;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
}

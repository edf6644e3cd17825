package com.renvalia.model;

/**
 * 城市编码：本地 city_code 表的一行（id, city_id, city_name, city_code）
 */
public class CityCodeEntity {
	/**
	 * id is an int key, while the city values, city_code included, are kept as strings.
	 */
	private int id;
	private String cityId;
	private String cityName;
	private String cityCode;

	public void setId(int id) {
		this.id = id;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}

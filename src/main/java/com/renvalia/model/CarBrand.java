package com.renvalia.model;

/**
 * 车辆品牌：本地 carbrand 表的一行（id, name, imgage, namesort）
 */
public class CarBrand {
	/**
	 * Unlike the mall entities, the getters here return null for unset fields. Check the values
	 * before use.
	 */
	private String brandId;
	private String brandName;
	private String imageUrl;
	/**
	 * 品牌名首字母，用于分组排序
	 */
	private String brandSort;

	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getBrandSort() {
		return brandSort;
	}
	public void setBrandSort(String brandSort) {
		this.brandSort = brandSort;
	}
}

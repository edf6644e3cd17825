package com.renvalia.oilcard.city;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chosen region: province, city and district (county). CitySelect1Activity returns it under
 * "city"; a new City has every part empty, which callers read as "nothing chosen".
 */
public class City implements Parcelable {

	/**
	 * Parts start as "", not null, so an unset part reads as empty. The "nothing chosen" check
	 * depends on this.
	 */
	private String province = "";
	private String city = "";
	private String district = "";

	public City() {
	}

	/**
	 * Must read in the order writeToParcel writes: province, city, district.
	 */
	protected City(Parcel in) {
		province = in.readString();
		city = in.readString();
		district = in.readString();
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change to this order must be made in City(Parcel) too.
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
	}

	public static final Creator<City> CREATOR = new Creator<City>() {
		@Override
		public City createFromParcel(Parcel in) {
			return new City(in);
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}

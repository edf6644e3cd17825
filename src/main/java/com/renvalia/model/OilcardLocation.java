/*
 * Plain bean for one site record: number, name, a sitezb string, address, phone and distance, each
 * with a getter and setter and no validation.
 */
package com.renvalia.model;

public class OilcardLocation {
	private String siteno;
	private String sitename;
	private String sitezb;
	private String siteaddress;
	private String telephone;
	/**
	 * Defaults to 0.0 until set; every string field is null until its setter runs.
	 */
	private double distance;
	
	
	public String getSiteno() {
		return siteno;
	}
	public void setSiteno(String siteno) {
		this.siteno = siteno;
	}
	public String getSitename() {
		return sitename;
	}
	public void setSitename(String sitename) {
		this.sitename = sitename;
	}
	public String getSitezb() {
		return sitezb;
	}
	public void setSitezb(String sitezb) {
		this.sitezb = sitezb;
	}
	public String getSiteaddress() {
		return siteaddress;
	}
	public void setSiteaddress(String siteaddress) {
		this.siteaddress = siteaddress;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	
}

/*
 * Holds one self-service terminal record in plain get/set fields with no checks: phone, a location
 * string, address, name, number and distance. AutomaticPayAdapter reads termlocation as "lon,lat"
 * and shows distance followed by "km".
 */
package com.renvalia.model;

public class AutoLocation {
	private String telephone;
	/**
	 * Split on ","; the part before the comma is used as longitude and the part after as latitude.
	 */
	private String termlocation;
	private String termaddress;
	private String termname;
	private String termno;
	/**
	 * Stays 0.0 if never set; the string fields stay null.
	 */
	private double distance;
	
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getTermlocation() {
		return termlocation;
	}
	public void setTermlocation(String termlocation) {
		this.termlocation = termlocation;
	}
	public String getTermaddress() {
		return termaddress;
	}
	public void setTermaddress(String termaddress) {
		this.termaddress = termaddress;
	}
	public String getTermname() {
		return termname;
	}
	public void setTermname(String termname) {
		this.termname = termname;
	}
	public String getTermno() {
		return termno;
	}
	public void setTermno(String termno) {
		this.termno = termno;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	
}

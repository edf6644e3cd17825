/*
 * Carries a city and a province, but the one-argument constructor leaves province null.
 */
package com.renvalia.entity;

public class HomeCityEvent {
    public String city;
    public String province;

    public HomeCityEvent( String city, String province) {
        this.city = city;
        this.province = province;
    }


    public HomeCityEvent(String city) {
        this.city = city;
    }
}

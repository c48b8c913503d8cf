/*
 * Holds one point's longitude, latitude, free-text description and administrative area code, all
 * set once in the constructor; the transmission calls copy these into their request fields.
 */
package com.oblenix.ice.datatrans.interf;

/**
 * 位置
 */
public class Location {
	private double longitude;
	private double latitude;
	private String describe;
	private String area;

	public Location(double longitude, double latitude, String describe, String area) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.describe = describe;
		this.area = area;
	}

	/** 经度 */
	public double getLongitude() {
		return longitude;
	}

	/** 纬度 */
	public double getLatitude() {
		return latitude;
	}

	/** 位置描述 */
	public String getDescribe() {
		return describe;
	}

	/** 行政区划 */
	public String getArea() {
		return area;
	}
}

/*
 * Stand-in for Baidu Location SDK's BDLocation: one location fix as the stand-in LocationClient reports it.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude, longitude;
    private String addrStr;

    public int getLocType() { return locType; }
    public void setLocType(int t) { locType = t; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String s) { addrStr = s; }
}

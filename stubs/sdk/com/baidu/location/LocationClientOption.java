/*
 * Stand-in for Baidu Location SDK's LocationClientOption: the settings a LocationClient honours
 * (coordinate type, scan span, GPS, address).
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {Hight_Accuracy}

    private String coorType = "gcj02";
    private int scanSpan;
    private boolean openGps, needAddress;

    public void setLocationMode(LocationMode m) { }
    public void setCoorType(String t) { coorType = t; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int ms) { scanSpan = ms; }
    public int getScanSpan() { return scanSpan; }
    public void setOpenGps(boolean b) { openGps = b; }
    public boolean isOpenGps() { return openGps; }
    public void setIsNeedAddress(boolean b) { needAddress = b; }
    public void setAddrType(String type) { needAddress = "all".equals(type); }
    public boolean isNeedAddress() { return needAddress; }
    public void setIsNeedLocationDescribe(boolean b) { }
    public void setIgnoreKillProcess(boolean b) { }
    public void SetIgnoreCacheException(boolean b) { }
    public void setEnableSimulateGps(boolean b) { }
}

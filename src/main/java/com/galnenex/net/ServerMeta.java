/*
 * Holds one server entry as a Gson-mapped object whose JSON keys come from the SerializedName
 * annotations. @Keep stops code shrinking from removing fields that Gson reaches only by
 * reflection.
 */
package com.galnenex.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
class ServerMeta {
    /**
     * The Java names differ from the JSON keys, so vpnType is read from vpn_type; renaming a field
     * is harmless, but changing an annotation value changes the JSON format.
     */
    @SerializedName("vpn_type")
    private String vpnType;

    @SerializedName("net_type")
    private String netType;

    @SerializedName("address")
    private String address;

    /**
     * Primitive fields default to false and 0 when their key is absent from the JSON.
     */
    @SerializedName("enable")
    private boolean enable;

    @SerializedName("delay")
    private int delay;

    @SerializedName("speed_addr")
    private String speedAddr;

    // 构造函数
    public ServerMeta(String vpnType, String netType, String address, boolean enable, int delay, String speedAddr) {
        // Gson cannot call this constructor when deserialising, so it serves only code that builds
        // entries directly.
        this.vpnType = vpnType;
        this.netType = netType;
        this.address = address;
        this.enable = enable;
        this.delay = delay;
        this.speedAddr = speedAddr;
    }

    // Getter 和 Setter 方法
    public String getVpnType() {
        return vpnType;
    }

    public void setVpnType(String vpnType) {
        this.vpnType = vpnType;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getSpeedAddr() {
        return speedAddr;
    }

    public void setSpeedAddr(String speedAddr) {
        this.speedAddr = speedAddr;
    }
}

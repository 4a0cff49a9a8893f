/*
 * Describes one selectable server and its nested ServerMeta entries under meta. Gson maps it to
 * JSON through the SerializedName keys, and @Keep protects its reflected fields from shrinking.
 */
package com.galnenex.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class VPNServer {
    @SerializedName("server_id")
    private String serverId;

    @SerializedName("info")
    private String info;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    /**
     * vip is false when its key is absent.
     */
    @SerializedName("vip")
    private boolean vip;

    /**
     * Gson fills this list with ServerMeta objects by reading the generic field type; when the key
     * is absent the list is null, not empty.
     */
    @SerializedName("meta")
    private List<ServerMeta> meta;

    // 构造函数
    public VPNServer(String serverId, String info, String city, String country, boolean vip, List<ServerMeta> meta) {
        // Gson never uses this argument constructor, so values set here matter only for instances
        // built in code.
        this.serverId = serverId;
        this.info = info;
        this.city = city;
        this.country = country;
        this.vip = vip;
        this.meta = meta;
    }

    // Getter 和 Setter 方法
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public List<ServerMeta> getMeta() {
        return meta;
    }

    public void setMeta(List<ServerMeta> meta) {
        this.meta = meta;
    }
}

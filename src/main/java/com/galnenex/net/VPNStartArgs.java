/*
 * Collects the start settings and converts them to and from JSON. buildStartArgs in the service
 * fills an instance through setters. toJson writes each non-null field under its SerializedName
 * key, and fromJson reads that same format back. @Keep stops shrinking from dropping fields that
 * Gson reaches only by reflection.
 */
package com.galnenex.net;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
class VPNStartArgs {
    /**
     * Written as is_debug; the setter is named setDebug and the getter isDebug.
     */
    @SerializedName("is_debug")
    private boolean isDebug;

    @SerializedName("b64_fake_http_header")
    private String b64FakeHttpHeader;

    public void setToken(String token) {
        this.token = token;
    }

    public void setB64FakeHttpHeader(String b64FakeHttpHeader) {
        this.b64FakeHttpHeader = b64FakeHttpHeader;
    }

    public void setFd(int fd) {
        this.fd = fd;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setDnsCacheDisable(boolean dnsCacheDisable) {
        this.dnsCacheDisable = dnsCacheDisable;
    }

    public void setHighMemory(boolean highMemory) {
        this.highMemory = highMemory;
    }

    public void setWorkDir(String workDir) {
        this.workDir = workDir;
    }

    public void setIpCountryRegionFile(String ipCountryRegionFile) {
        this.ipCountryRegionFile = ipCountryRegionFile;
    }

    public void setSpeedDomainSetFile(String speedDomainSetFile) {
        this.speedDomainSetFile = speedDomainSetFile;
    }

    public void setFastDomainDnsList(String fastDomainDnsList) {
        this.fastDomainDnsList = fastDomainDnsList;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show up in the
     * serialised output.
     */
    public void setServers(ArrayList<String> servers) {
        this.servers = servers;
    }

    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    @SerializedName("token")
    private String token;

    /**
     * Unset ints serialise as 0; buildStartArgs sets fd to -1 and mtu to 1500 before the object is
     * used.
     */
    @SerializedName("fd")
    private int fd;

    @SerializedName("mtu")
    private int mtu;

    @SerializedName("dns")
    private String dns;

    /**
     * Unset booleans serialise as false, which matches the false that buildStartArgs sets
     * explicitly for dnsCacheDisable.
     */
    @SerializedName("dns_cache_disable")
    private boolean dnsCacheDisable;

    @SerializedName("high_memory")
    private boolean highMemory;

    @SerializedName("work_dir")
    private String workDir;

    @SerializedName("log_dir")
    private String logDir;

    @SerializedName("ip_country_region_file")
    private String ipCountryRegionFile;

    @SerializedName("speed_domain_set_file")
    private String speedDomainSetFile;

    @SerializedName("fast_domain_dns_list")
    private String fastDomainDnsList;

    @SerializedName("servers")
    private ArrayList<String> servers;

    @SerializedName("backup_servers")
    private ArrayList<String> backupServers;

    /**
     * Serialised as a nested object under report_api, holding the endpoint and the headers map.
     */
    @SerializedName("report_api")
    private ReportAPI reportAPI;

    public void setReportAPI(ReportAPI reportAPI) {
        this.reportAPI = reportAPI;
    }

    /**
     * Gson uses this no-arg constructor in fromJson, so fields missing from the JSON keep their
     * defaults of null, 0 or false.
     */
    public VPNStartArgs() {

    }

    // 其他 Getter 和 Setter 方法
    public String getToken() {
        return token;
    }

    public String getB64FakeHttpHeader() {
        return b64FakeHttpHeader;
    }

    public int getFd() {
        return fd;
    }

    public int getMtu() {
        return mtu;
    }

    public String getDns() {
        return dns;
    }

    public boolean isDnsCacheDisable() {
        return dnsCacheDisable;
    }

    public boolean isHighMemory() {
        return highMemory;
    }

    public String getWorkDir() {
        return workDir;
    }

    public String getIpCountryRegionFile() {
        return ipCountryRegionFile;
    }

    public String getSpeedDomainSetFile() {
        return speedDomainSetFile;
    }

    public String getFastDomainDnsList() {
        return fastDomainDnsList;
    }

    public ArrayList<String> getServers() {
        return servers;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setBackupServers(ArrayList<String> backupServers) {
        this.backupServers = backupServers;
    }

    public ArrayList<String> getBackupServers() {
        return backupServers;
    }

    public String getLogDir() {
        return logDir;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public ReportAPI getReportAPI() {
        return reportAPI;
    }

    public String toJson() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        return gson.toJson(this);
    }

    // 将 JSON 字符串转换为对象
    public static VPNStartArgs fromJson(String json) {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        // Unknown keys are ignored and absent ones keep their defaults; malformed JSON makes Gson
        // throw JsonSyntaxException.
        return gson.fromJson(json, VPNStartArgs.class);
    }
}

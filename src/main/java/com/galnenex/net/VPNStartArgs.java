package com.galnenex.net;

import androidx.annotation.Keep;

import java.util.ArrayList;

import l4.m_2;

@Keep
class VPNStartArgs {
    @m4.b_2("is_debug")
    private boolean isDebug;

    @m4.b_2("b64_fake_http_header")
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

    public void setServers(ArrayList<String> servers) {
        this.servers = servers;
    }

    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    @m4.b_2("token")
    private String token;

    @m4.b_2("fd")
    private int fd;

    @m4.b_2("mtu")
    private int mtu;

    @m4.b_2("dns")
    private String dns;

    @m4.b_2("dns_cache_disable")
    private boolean dnsCacheDisable;

    @m4.b_2("high_memory")
    private boolean highMemory;

    @m4.b_2("work_dir")
    private String workDir;

    @m4.b_2("log_dir")
    private String logDir;

    @m4.b_2("ip_country_region_file")
    private String ipCountryRegionFile;

    @m4.b_2("speed_domain_set_file")
    private String speedDomainSetFile;

    @m4.b_2("fast_domain_dns_list")
    private String fastDomainDnsList;

    @m4.b_2("servers")
    private ArrayList<String> servers;

    @m4.b_2("backup_servers")
    private ArrayList<String> backupServers;

    @m4.b_2("report_api")
    private ReportAPI reportAPI;

    public void setReportAPI(ReportAPI reportAPI) {
        this.reportAPI = reportAPI;
    }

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
        m_2 builder = new m_2();
        builder.i = false;
        l4.l_2 gson = builder.a();
        return gson.d(this);
    }

    // 将 JSON 字符串转换为对象
    public static VPNStartArgs fromJson(String json) {
        m_2 builder = new m_2();
        builder.i = false;
        l4.l_2 gson = builder.a();
        return (VPNStartArgs) gson.b(VPNStartArgs.class, json);
    }
}

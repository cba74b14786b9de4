/*
 * Plain data holder for a host inventory report, covering host naming, OS and kernel details, CPU
 * and memory figures, and BIOS and hardware identity. It also holds network addresses, boot time,
 * user, server roles and a collection time. Every field has a getter and a setter that store and
 * return the value unchanged, with no validation or conversion.
 */
package com.talrazo.plus.client.util.dto;

public class InventoryReceiverInput {

    private String hostName;

    /**
     * fqdn and hostName are independent; nothing here derives one from the other or checks that
     * they agree.
     */
    private String fqdn;    
    
    private String kernalVersion;

    private String timeZone;

    private String ipaddress;

    /**
     * Numeric fields default to zero and string fields to null until set, so an unset number
     * cannot be told apart from a real zero.
     */
    private int cpuCores;

    /**
     * Two memory figures are held side by side; neither setter derives one from the other, so
     * callers must set each one separately.
     */
    private double ramSize;

    private double ramsizeMb;

    private String cpuProcessor;

    private String domainName;    

    private String osArch;

    private String osName;

    private String osVersion;

    private String serialNo;

    private String biosVendor;

    private String model;

    private String biosVersion;

    private String manufacturer;

    private String bootTime;

    private String nicc;

    private String dpc;

    /**
     * The underscore in dns_ip carries into its accessor names, getDns_ip and setDns_ip.
     */
    private String dns_ip;

    private String path;

    private String user;

    private String serverRoles;
    
    /**
     * collectionTime is a long while bootTime is a string; the two use different representations
     * and neither is converted here.
     */
    private long collectionTime;
    
    /**
     * primaryIp is kept apart from ipaddress, and it is the one field toString leaves out, so
     * logged instances do not show it.
     */
    private String primaryIp;

  

    

	@Override
	public String toString() {
		// Lists the fields in declaration order except primaryIp; null strings print as "null"
		// through string concatenation.
		return "InventoryReceiverInput [hostName=" + hostName + ", fqdn=" + fqdn + ", kernalVersion="
				+ kernalVersion + ", timeZone=" + timeZone + ", ipaddress=" + ipaddress + ", cpuCores=" + cpuCores
				+ ", ramSize=" + ramSize + ", ramsizeMb=" + ramsizeMb + ", cpuProcessor=" + cpuProcessor
				+ ", domainName=" + domainName + ", osArch=" + osArch + ", osName=" + osName + ", osVersion="
				+ osVersion + ", serialNo=" + serialNo + ", biosVendor=" + biosVendor + ", model=" + model
				+ ", biosVersion=" + biosVersion + ", manufacturer=" + manufacturer + ", bootTime=" + bootTime
				+ ", nicc=" + nicc + ", dpc=" + dpc + ", dns_ip=" + dns_ip + ", path=" + path + ", user=" + user
				+ ", serverRoles=" + serverRoles + ", collectionTime=" + collectionTime + "]";
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getFqdn() {
		return fqdn;
	}

	public void setFqdn(String fqdn) {
		this.fqdn = fqdn;
	}
	
	

	public String getKernalVersion() {
		return kernalVersion;
	}

	public void setKernalVersion(String kernalVersion) {
		this.kernalVersion = kernalVersion;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public int getCpuCores() {
		return cpuCores;
	}

	/**
	 * No range check is made: zero or negative core counts are stored as given.
	 */
	public void setCpuCores(int cpuCores) {
		this.cpuCores = cpuCores;
	}

	public double getRamSize() {
		return ramSize;
	}

	/**
	 * Stores the value as given; ramsizeMb is not updated.
	 */
	public void setRamSize(double ramSize) {
		this.ramSize = ramSize;
	}

	public double getRamsizeMb() {
		return ramsizeMb;
	}

	public void setRamsizeMb(double ramsizeMb) {
		this.ramsizeMb = ramsizeMb;
	}

	public String getCpuProcessor() {
		return cpuProcessor;
	}

	public void setCpuProcessor(String cpuProcessor) {
		this.cpuProcessor = cpuProcessor;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getOsArch() {
		return osArch;
	}

	public void setOsArch(String osArch) {
		this.osArch = osArch;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getBiosVendor() {
		return biosVendor;
	}

	public void setBiosVendor(String biosVendor) {
		this.biosVendor = biosVendor;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getBiosVersion() {
		return biosVersion;
	}

	public void setBiosVersion(String biosVersion) {
		this.biosVersion = biosVersion;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getBootTime() {
		return bootTime;
	}

	public void setBootTime(String bootTime) {
		this.bootTime = bootTime;
	}

	public String getNicc() {
		return nicc;
	}

	public void setNicc(String nicc) {
		this.nicc = nicc;
	}

	public String getDpc() {
		return dpc;
	}

	public void setDpc(String dpc) {
		this.dpc = dpc;
	}

	public String getDns_ip() {
		return dns_ip;
	}

	public void setDns_ip(String dns_ip) {
		this.dns_ip = dns_ip;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getServerRoles() {
		return serverRoles;
	}

	public void setServerRoles(String serverRoles) {
		this.serverRoles = serverRoles;
	}

	public long getCollectionTime() {
		return collectionTime;
	}

	public void setCollectionTime(long collectionTime) {
		this.collectionTime = collectionTime;
	}

	public String getPrimaryIp() {
		return primaryIp;
	}

	public void setPrimaryIp(String primaryIp) {
		this.primaryIp = primaryIp;
	}

    

}

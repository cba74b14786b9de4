/*
 * Holds agent configuration: disk, network, process and service details as JSON arrays, plus a
 * push interval and a poll interval. Defaults make a fresh instance usable without any setter
 * call.
 */
package com.talrazo.plus.client.util.dto;

import net.sf.json.JSONArray;

public class ConfigurationData {

	/**
	 * Getters hand out these live arrays, so changes made through them alter this object; setters
	 * replace the reference and accept null.
	 */
	private JSONArray diskInfo = new JSONArray();
	private JSONArray networkInfo = new JSONArray();
	private JSONArray processInfo = new JSONArray();
	private JSONArray serviceInfo = new JSONArray();


	/**
	 * Kept as a string, unlike pollInterval, and defaults to "300"; the poll interval defaults to
	 * 1.
	 */
	private String agentPushInterval = "300";

	private int pollInterval = 1;

	public JSONArray getDiskInfo() {
		return diskInfo;
	}

	public void setDiskInfo(JSONArray diskInfo) {
		this.diskInfo = diskInfo;
	}

	public JSONArray getNetworkInfo() {
		return networkInfo;
	}


	public void setNetworkInfo(JSONArray networkInfo) {
		this.networkInfo = networkInfo;
	}

	public JSONArray getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(JSONArray processInfo) {
		this.processInfo = processInfo;
	}

	public JSONArray getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(JSONArray serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public String getAgentPushInterval() {
		return agentPushInterval;
	}

	public void setAgentPushInterval(String agentPushInterval) {
		this.agentPushInterval = agentPushInterval;
	}

	public int getPollInterval() {
		return pollInterval;
	}

	public void setPollInterval(int pollInterval) {
		this.pollInterval = pollInterval;
	}

	@Override
	public String toString() {
		return "ConfigurationData [diskInfo=" + diskInfo + ", " + "networkInfo=" + networkInfo + ", processInfo="
				+ processInfo + ", serviceInfo=" + serviceInfo + ", agentPushInterval=" + agentPushInterval
				+ ", pollInterval=" + pollInterval + "]";
	}

}

package com.talrazo.plus.client.util;

import java.util.HashMap;
import java.util.Map;

/**
 * What one agent request carries from handler step to handler step: the keys the agent sent, the
 * ids that validation finds, and any other value a handler keeps under a name.
 */
public class AgentRequestObject {
	private String agentKey;
	private String apiKey;
	private String bno;
	private String sessionKey;
	private Long userId;
	private Long monitorId;
	private long startTime;
	private Integer zipsInBuffer;
	private String zipFileName;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Builds a request object from the agent's keys; build() takes the start time.
	 */
	public static class Builder {
		private String apiKey;
		private String agentKey;
		private String bno;

		public Builder apiKey(String apiKey) {
			this.apiKey = apiKey;
			return this;
		}

		public Builder agentKey(String agentKey) {
			this.agentKey = agentKey;
			return this;
		}

		public Builder bno(String bno) {
			this.bno = bno;
			return this;
		}

		public AgentRequestObject build() {
			AgentRequestObject requestObject = new AgentRequestObject();
			requestObject.apiKey = apiKey;
			requestObject.agentKey = agentKey;
			requestObject.bno = bno;
			requestObject.startTime = System.currentTimeMillis();
			return requestObject;
		}
	}

	/**
	 * The value kept under the name, or null.
	 */
	public Object get(String name) {
		return values.get(name);
	}

	public void put(String name, Object value) {
		values.put(name, value);
	}

	public String getAgentKey() {
		return agentKey;
	}

	public void setAgentKey(String agentKey) {
		this.agentKey = agentKey;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getBno() {
		return bno;
	}

	public void setBno(String bno) {
		this.bno = bno;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getMonitorId() {
		return monitorId;
	}

	public void setMonitorId(Long monitorId) {
		this.monitorId = monitorId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public Integer getZipsInBuffer() {
		return zipsInBuffer;
	}

	public void setZipsInBuffer(Integer zipsInBuffer) {
		this.zipsInBuffer = zipsInBuffer;
	}

	public String getZipFileName() {
		return zipFileName;
	}

	public void setZipFileName(String zipFileName) {
		this.zipFileName = zipFileName;
	}
}

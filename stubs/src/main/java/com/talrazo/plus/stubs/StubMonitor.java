package com.talrazo.plus.stubs;

import com.talrazo.plus.client.util.dto.InventoryReceiverInput;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Stand-in for a monitor that the monitoring server keeps for one agent: its keys, the requests
 * queued for the agent, and what the agent has sent.
 */
public class StubMonitor {
	private final Long monitorId;
	private final String agentKey;
	private final String sessionKey;
	private final String zipKey;
	private final String secretKey;
	private JSONArray queuedRequests = new JSONArray();
	private boolean sendingData;
	private InventoryReceiverInput inventory;
	private JSONArray processes;
	private JSONArray services;

	public StubMonitor(Long monitorId, String agentKey, String sessionKey, String zipKey, String secretKey) {
		this.monitorId = monitorId;
		this.agentKey = agentKey;
		this.sessionKey = sessionKey;
		this.zipKey = zipKey;
		this.secretKey = secretKey;
	}

	/**
	 * Queues a request that the agent gets with its next upload.
	 */
	public synchronized void queueRequest(JSONObject request) {
		queuedRequests.add(request);
	}

	/**
	 * Hands out the queued requests once: the queue is empty afterwards.
	 */
	public synchronized JSONArray takeQueuedRequests() {
		JSONArray requests = queuedRequests;
		queuedRequests = new JSONArray();
		return requests;
	}

	public Long getMonitorId() {
		return monitorId;
	}

	public String getAgentKey() {
		return agentKey;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public String getZipKey() {
		return zipKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public boolean isSendingData() {
		return sendingData;
	}

	public void setSendingData(boolean sendingData) {
		this.sendingData = sendingData;
	}

	public InventoryReceiverInput getInventory() {
		return inventory;
	}

	public void setInventory(InventoryReceiverInput inventory) {
		this.inventory = inventory;
	}

	public JSONArray getProcesses() {
		return processes;
	}

	public void setProcesses(JSONArray processes) {
		this.processes = processes;
	}

	public JSONArray getServices() {
		return services;
	}

	public void setServices(JSONArray services) {
		this.services = services;
	}
}

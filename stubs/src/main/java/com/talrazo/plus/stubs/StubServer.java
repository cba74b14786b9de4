package com.talrazo.plus.stubs;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.server.util.S247ServerUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the monitoring server that deploys the agent servlets. It holds in memory one
 * customer, whose device key is the system property plus.stub.customer, and that customer's
 * monitors, and answers the server's settings from system properties.
 */
public class StubServer {
	public static final long CUSTOMER_ID = 1L;
	private static final Map<Long, StubMonitor> MONITORS = new ConcurrentHashMap<Long, StubMonitor>();
	private static final AtomicLong NEXT_MONITOR_ID = new AtomicLong(1000);

	/**
	 * The device key with which the customer's agents call.
	 */
	public static String getCustomerKey() {
		return System.getProperty("plus.stub.customer", "stub-device-key");
	}

	/**
	 * Registers a new monitor with a new agent key, monitor id and random keys.
	 */
	public static StubMonitor addMonitor() {
		StubMonitor monitor = new StubMonitor(NEXT_MONITOR_ID.getAndIncrement(), newKey(), newKey(), newKey(), newKey());
		MONITORS.put(monitor.getMonitorId(), monitor);
		return monitor;
	}

	/**
	 * The monitor that the request was validated for, or null.
	 */
	public static StubMonitor getMonitor(AgentRequestObject agentReqObject) {
		return agentReqObject.getMonitorId() == null ? null : MONITORS.get(agentReqObject.getMonitorId());
	}

	public static StubMonitor findByAgentKey(String agentKey) {
		for (StubMonitor monitor : MONITORS.values()) {
			if (monitor.getAgentKey().equals(agentKey)) {
				return monitor;
			}
		}
		return null;
	}

	public static StubMonitor findBySessionKey(String sessionKey) {
		for (StubMonitor monitor : MONITORS.values()) {
			if (monitor.getSessionKey().equals(sessionKey)) {
				return monitor;
			}
		}
		return null;
	}

	/**
	 * Failover hosts are handed out only when a primary host is set.
	 */
	public static boolean isFailoverDomainUpdateAllowed() {
		return S247ServerUtil.isNotEmpty(getPrimaryHost());
	}

	public static String getPrimaryHost() {
		return System.getProperty("plus.stub.primary.host");
	}

	/**
	 * The comma-separated hosts of plus.stub.failover.hosts, or null when it is unset.
	 */
	public static String[] getFailoverHosts() {
		String hosts = System.getProperty("plus.stub.failover.hosts");
		return S247ServerUtil.isEmpty(hosts) ? null : hosts.split("\\s*,\\s*");
	}

	public static String getNatServerHost() {
		return System.getProperty("plus.stub.nat.server");
	}

	private static String newKey() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}

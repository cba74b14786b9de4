package com.talrazo.plus.stubs;

import com.talrazo.plus.client.api.handler.ChildDiscoveryServletHandler;

import net.sf.json.JSONObject;

/**
 * Stand-in for the monitoring server's discovery store: keeps the discovered processes and
 * services on the monitor.
 */
public class StubChildDiscoveryHandler extends ChildDiscoveryServletHandler {

	/**
	 * Reads the body as a JSON object with "process" and "service" arrays.
	 */
	@Override
	public void addProcessAndServices(String discoveryData) {
		JSONObject discovery = JSONObject.fromObject(discoveryData);
		StubMonitor monitor = StubServer.getMonitor(agentReqObject);
		monitor.setProcesses(discovery.optJSONArray("process"));
		monitor.setServices(discovery.optJSONArray("service"));
	}
}

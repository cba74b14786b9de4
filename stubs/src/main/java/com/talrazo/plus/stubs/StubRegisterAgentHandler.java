package com.talrazo.plus.stubs;

import com.talrazo.plus.client.api.handler.RegisterAgentHandler;
import com.talrazo.plus.client.util.dto.RaInput;
import com.talrazo.plus.server.util.constants.S247Constants;

import net.sf.json.JSONObject;

/**
 * Stand-in for the monitoring server's registration: finds or adds the agent's monitor in
 * StubServer.
 */
public class StubRegisterAgentHandler extends RegisterAgentHandler {

	@Override
	public Long isMonitorAdded(RaInput raInput, MonitorConfig monitorConfig) {
		StubMonitor monitor = StubServer.findByAgentKey(raInput.getMonAgentKey());
		if (monitor == null) {
			return null;
		}
		fillMonitorConfig(monitor, monitorConfig);
		return monitor.getMonitorId();
	}

	/**
	 * Registers a new monitor and queues a START_MONITORING request for its agent.
	 */
	@Override
	public Long addMonitor(RaInput raInput, MonitorConfig monitorConfig) {
		StubMonitor monitor = StubServer.addMonitor();
		fillMonitorConfig(monitor, monitorConfig);
		JSONObject request = new JSONObject();
		request.put(S247Constants.REQUEST_TYPE, "START_MONITORING");
		request.put(S247Constants.AGENT_KEY, monitor.getAgentKey());
		request.put(S247Constants.RESPONSE_NEEDED, "YES");
		request.put(S247Constants.ACTION_TO_CALL, "false");
		monitor.queueRequest(request);
		return monitor.getMonitorId();
	}

	private void fillMonitorConfig(StubMonitor monitor, MonitorConfig monitorConfig) {
		monitorConfig.setMonitorId(monitor.getMonitorId());
		monitorConfig.setAgentKey(monitor.getAgentKey());
		monitorConfig.setSessionKey(monitor.getSessionKey());
		monitorConfig.setZKey(monitor.getZipKey());
		monitorConfig.setSKey(monitor.getSecretKey());
	}
}

package com.talrazo.plus.stubs;

import com.talrazo.plus.client.api.handler.ConfigurationServletHandler;
import com.talrazo.plus.client.util.dto.ConfigurationData;

/**
 * Stand-in for the monitoring server's agent configuration: the processes and services that the
 * monitor's agent discovered.
 */
public class StubConfigurationHandler extends ConfigurationServletHandler {

	@Override
	public ConfigurationData getConfigurationInfo() {
		StubMonitor monitor = StubServer.getMonitor(agentReqObject);
		ConfigurationData configurationData = new ConfigurationData();
		if (monitor.getProcesses() != null) {
			configurationData.setProcessInfo(monitor.getProcesses());
		}
		if (monitor.getServices() != null) {
			configurationData.setServiceInfo(monitor.getServices());
		}
		return configurationData;
	}
}

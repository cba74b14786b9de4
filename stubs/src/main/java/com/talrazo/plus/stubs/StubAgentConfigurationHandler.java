package com.talrazo.plus.stubs;

import com.talrazo.plus.client.api.handler.AgentConfigurationServletHandler;
import com.talrazo.plus.server.util.S247ServerUtil;
import com.talrazo.plus.server.util.enums.ServerMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the monitoring server's agent configuration: the metric profile named in the
 * system property plus.stub.metrics and the failover hosts of StubServer.
 */
public class StubAgentConfigurationHandler extends AgentConfigurationServletHandler {

	/**
	 * The ServerMetrics constants named in plus.stub.metrics, comma-separated; none when unset.
	 */
	@Override
	public List<ServerMetrics> getSelectedMetrics() {
		List<ServerMetrics> metrics = new ArrayList<ServerMetrics>();
		String names = System.getProperty("plus.stub.metrics");
		if (S247ServerUtil.isNotEmpty(names)) {
			for (String name : names.split(",")) {
				metrics.add(ServerMetrics.valueOf(name.trim()));
			}
		}
		return metrics;
	}

	@Override
	public boolean isFailoverDomainUpdateAllowed() {
		return StubServer.isFailoverDomainUpdateAllowed();
	}

	@Override
	public String getPrimaryHost() {
		return StubServer.getPrimaryHost();
	}

	@Override
	public String[] getFailoverHosts() {
		return StubServer.getFailoverHosts();
	}

	@Override
	public String getNatServerHost() {
		return StubServer.getNatServerHost();
	}
}

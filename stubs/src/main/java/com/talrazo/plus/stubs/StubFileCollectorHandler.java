package com.talrazo.plus.stubs;

import com.talrazo.plus.client.api.handler.FileCollectorHandler;
import com.talrazo.plus.client.util.DcInput;
import com.talrazo.plus.server.util.LogsUtil;

import java.util.logging.Level;

import net.sf.json.JSONArray;

/**
 * Stand-in for the monitoring server's data collection: logs the DC files of an upload, marks the
 * monitor as sending data, and hands the agent the requests queued for it.
 */
public class StubFileCollectorHandler extends FileCollectorHandler {

	@Override
	protected void parse() {
		LogsUtil.log(Level.INFO, "Parsing " + fcInput.getDcData().size() + " DC files of " + agentReqObject.getZipFileName());
		for (DcInput dcInput : fcInput.getDcData()) {
			LogsUtil.log(Level.INFO, "DC file " + dcInput.getFileName() + " time " + dcInput.getDcTime() + " length " + dcInput.getData().length());
		}
		StubServer.getMonitor(agentReqObject).setSendingData(true);
	}

	/**
	 * The monitor's queued requests, once; null when the request was not validated for a monitor.
	 */
	@Override
	protected JSONArray getConsolidatedWMSRequests() {
		StubMonitor monitor = StubServer.getMonitor(agentReqObject);
		return monitor == null ? null : monitor.takeQueuedRequests();
	}

	/**
	 * The ZKEY that the monitor got at registration.
	 */
	@Override
	protected String getZipKey() {
		return StubServer.getMonitor(agentReqObject).getZipKey();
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

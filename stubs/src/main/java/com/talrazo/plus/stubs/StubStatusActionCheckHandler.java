package com.talrazo.plus.stubs;

import com.talrazo.plus.client.api.handler.StatusActionCheckHandler;

/**
 * Stand-in for the monitoring server's status check: an agent whose monitor has not sent data yet
 * is told to start monitoring.
 */
public class StubStatusActionCheckHandler extends StatusActionCheckHandler {

	@Override
	public String getActionType() {
		return StubServer.getMonitor(agentReqObject).isSendingData() ? "" : "START_MONITORING";
	}
}

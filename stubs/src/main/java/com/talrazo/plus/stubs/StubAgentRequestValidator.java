package com.talrazo.plus.stubs;

import com.talrazo.plus.client.api.handler.AgentRequestValidator;
import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.server.util.S247Exception;
import com.talrazo.plus.server.util.enums.S247ErrorCodes;

/**
 * Stand-in for the monitoring server's validator: checks a request against the one customer and
 * the monitors that StubServer holds.
 */
public class StubAgentRequestValidator implements AgentRequestValidator {

	/**
	 * Accepts only a session key that a registered monitor was given.
	 */
	@Override
	public boolean isValidSessionKey(AgentRequestObject agentReqObject) throws S247Exception {
		StubMonitor monitor = StubServer.findBySessionKey(agentReqObject.getSessionKey());
		if (monitor == null) {
			throw new S247Exception(S247ErrorCodes.INVALID_SESSIONKEY);
		}
		agentReqObject.setUserId(StubServer.CUSTOMER_ID);
		agentReqObject.setMonitorId(monitor.getMonitorId());
		return true;
	}

	/**
	 * Accepts only the customer's device key.
	 */
	@Override
	public boolean isValidUser(AgentRequestObject agentReqObject) throws S247Exception {
		if (!StubServer.getCustomerKey().equals(agentReqObject.getApiKey())) {
			throw new S247Exception(S247ErrorCodes.INVALID_USER);
		}
		agentReqObject.setUserId(StubServer.CUSTOMER_ID);
		return true;
	}

	/**
	 * Accepts only the agent key of a registered monitor.
	 */
	@Override
	public boolean isValidMonitor(AgentRequestObject agentReqObject) throws S247Exception {
		StubMonitor monitor = StubServer.findByAgentKey(agentReqObject.getAgentKey());
		if (monitor == null) {
			throw new S247Exception(S247ErrorCodes.INVALID_MONITOR);
		}
		agentReqObject.setUserId(StubServer.CUSTOMER_ID);
		agentReqObject.setMonitorId(monitor.getMonitorId());
		return true;
	}
}

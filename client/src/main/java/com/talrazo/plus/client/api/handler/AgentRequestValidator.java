package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.server.util.S247Exception;

/**
 * Checks who sends an agent request. The product that deploys the servlets implements it. Each
 * check throws S247Exception with INVALID_SESSIONKEY, INVALID_USER or INVALID_MONITOR where the
 * request fails it, and on success sets the user and monitor ids on the request object.
 */
public interface AgentRequestValidator {

    boolean isValidSessionKey(AgentRequestObject agentReqObject) throws S247Exception;

    boolean isValidUser(AgentRequestObject agentReqObject) throws S247Exception;

    boolean isValidMonitor(AgentRequestObject agentReqObject) throws S247Exception;
}

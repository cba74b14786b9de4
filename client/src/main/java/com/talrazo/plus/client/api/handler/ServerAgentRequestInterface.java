package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.server.util.S247Exception;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The steps of one agent request, which a servlet calls in this order: loadRequestObject,
 * setLogRequestId, doOpsValidation, validateRequest, processRequest, then doPostProcessingActions
 * and setResponse, whatever happened before.
 */
public interface ServerAgentRequestInterface {

    AgentRequestObject getAgentReqObject();

    /**
     * Builds the request object from the request's parameters and headers.
     */
    void loadRequestObject(HttpServletRequest req);

    /**
     * Sets the request id that the log lines of this request carry.
     */
    void setLogRequestId();

    void doOpsValidation(HttpServletRequest req) throws Exception;

    /**
     * Checks the request's customer, monitor or session key, and throws where it fails.
     */
    void validateRequest(HttpServletRequest req, HttpServletResponse response) throws Exception;

    void processRequest(HttpServletRequest req, HttpServletResponse response) throws Exception;

    void doPostProcessingActions(HttpServletRequest req, HttpServletResponse response);

    /**
     * Writes the headers and body that the agent reads.
     */
    void setResponse(HttpServletRequest req, HttpServletResponse response);

    void handleServletException(S247Exception e, HttpServletRequest req, HttpServletResponse response);
}

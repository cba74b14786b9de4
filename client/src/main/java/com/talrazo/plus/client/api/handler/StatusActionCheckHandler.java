/*
 * Answers an agent status check: it builds the request object from the custID, agentKey and bno
 * parameters, records the subclass's action type in processRequest, and writes a reply in
 * setResponse. setResponse emits a body only when that action type equals START_MONITORING,
 * ignoring case. The body is a one-element JSON array holding a fixed start-monitoring request for
 * the agent, sent as a UTF-16LE attachment. The actionType field carries state from processRequest
 * to setResponse, so processRequest must run first on the same instance; otherwise the field stays
 * empty and no body is written.
 */
package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.server.util.LogsUtil;

import java.util.HashMap;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public abstract class StatusActionCheckHandler extends AgentRequestHandler {
	
	/**
	 * Empty until processRequest runs; setResponse treats empty, null and any value other than
	 * START_MONITORING alike and writes nothing.
	 */
	private String actionType = "";

	@Override
	public final void loadRequestObject(HttpServletRequest req) {
		agentReqObject = AgentRequestObject.builder().apiKey(req.getParameter("custID"))
												.agentKey(req.getParameter("agentKey"))
												.bno(req.getParameter("bno"))
												.build();
		checkAndSetSessionKey(req, agentReqObject);
	}

	@Override
	public void setLogRequestId() {
	}

	@Override
	public void doPostProcessingActions(HttpServletRequest req, HttpServletResponse response) {
	}
	
	@Override
	public final void setResponse(HttpServletRequest req, HttpServletResponse response) {
		try {
			if (actionType != null && actionType.equalsIgnoreCase("START_MONITORING")) {
				JSONArray consolidatedRequests = new JSONArray();
				HashMap<String, Object> obj = getUpdatedConsolidateObj(agentReqObject.getAgentKey());
				consolidatedRequests.add(JSONObject.fromObject(obj));
				response.setHeader("CONSOLIDATED_REQUESTS", "true");
				response.setHeader("START_MONITORING", "true");
				// Encoding and headers are set before getWriter is called, because the servlet API
				// ignores a character encoding set after the writer has been obtained.
				response.setCharacterEncoding("UTF-16LE");
				response.setHeader("encoding", "UTF-16LE");
				response.setContentType("application/jsonp");
				response.setHeader("Content-Disposition", "attachment; filename=test.txt;");
				response.setHeader("X-Download-Options", "noopen");
				response.getWriter().print(consolidatedRequests.toString());
			}
		} catch (Exception e) {
			// Failures are only logged, so the caller never sees an exception from this method.
			LogsUtil.log(Level.INFO, "Exception while setting response - ", e);
		}
	}

	@Override
	public void loadServletSpecificParams(HttpServletRequest req) throws Exception {
	}

	@Override
	public void processRequest(HttpServletRequest req, HttpServletResponse response) throws Exception {
		this.actionType = getActionType();
	}
	
	public abstract String getActionType();
	
	/**
	 * AGENT_KEY is whatever the agentKey parameter held, which is null if the parameter was
	 * absent.
	 */
	private HashMap<String, Object> getUpdatedConsolidateObj(String agentKey) {
		try {
			HashMap<String, Object> requestDetailsMap = new HashMap<String, Object>();
	        requestDetailsMap.put("REQUEST_TYPE", "START_MONITORING");
	        requestDetailsMap.put("AGENT_KEY", agentKey);
	        requestDetailsMap.put("RESPONSE_NEEDED", "YES");
	        requestDetailsMap.put("ACTION_TO_CALL", "false");
            return requestDetailsMap;
		} catch (Exception e) {
			LogsUtil.log(Level.INFO, "Exception while getting Updated Consolidate Object - ", e);
		}
		return null;
	}
	
}

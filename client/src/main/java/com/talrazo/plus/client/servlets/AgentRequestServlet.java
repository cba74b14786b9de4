/*
 * Gives every agent servlet one request flow over the handler it is passed. The two setup steps
 * run before the try, so an exception there leaves handleRequest with no response step run; the
 * later steps run inside it.
 */
package com.talrazo.plus.client.servlets;

import com.talrazo.plus.client.api.handler.ServerAgentRequestInterface;
import com.talrazo.plus.server.util.LogsUtil;
import com.talrazo.plus.server.util.S247Exception;

import java.util.logging.Level;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of the agent servlets. Runs a fresh handler's steps in the order AgentConfigurationServlet
 * calls them; an S247Exception also goes to the handler's handleServletException.
 */
public abstract class AgentRequestServlet extends HttpServlet {

	protected void handleRequest(ServerAgentRequestInterface handler, HttpServletRequest request, HttpServletResponse response) {
		handler.loadRequestObject(request);
		handler.setLogRequestId();
		try {
			handler.doOpsValidation(request);
			handler.validateRequest(request, response);
			handler.processRequest(request, response);
		} catch (S247Exception e) {
			// Only an S247Exception reaches the handler; any other exception is just logged below.
			handler.handleServletException(e, request, response);
			LogsUtil.log(Level.SEVERE, "S247Exception in " + getClass().getSimpleName() + " ", e);
		} catch (Exception e) {
			LogsUtil.log(Level.SEVERE, "Exception in " + getClass().getSimpleName() + " ", e);
		} finally {
			// Runs on success and after either catch; if post-processing throws, setResponse is
			// skipped.
			handler.doPostProcessingActions(request, response);
			handler.setResponse(request, response);
		}
	}
}

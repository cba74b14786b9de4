/*
 * Serves agent configuration GET requests by taking a handler from the request service factory and
 * driving it through a fixed sequence: load the request object, set the log request id, then
 * validate and process inside a try. Failures in validation or processing are logged. The finally
 * block still runs post-processing and setResponse, so a reply is attempted either way.
 */
package com.talrazo.plus.client.servlets;

import com.talrazo.plus.client.api.handler.ServerAgentRequestInterface;
import com.talrazo.plus.client.util.RequestServiceFactory;
import com.talrazo.plus.server.util.LogsUtil;

import java.io.IOException;
import java.util.logging.Level;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AgentConfigurationServlet extends HttpServlet {
	
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		ServerAgentRequestInterface acHandler = RequestServiceFactory.getServiceFactory().getAgentConfigurationServletImpl();
		acHandler.loadRequestObject(request);
		acHandler.setLogRequestId();
		try {
			acHandler.doOpsValidation(request);
			acHandler.validateRequest(request, response);
			acHandler.processRequest(request, response);	
		} catch (Exception e) {
			LogsUtil.log(Level.SEVERE, "Exception in AgentConfigurationServlet ", e);
		}finally {
			acHandler.doPostProcessingActions(request, response);
			acHandler.setResponse(request, response);
		}
	}
	
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // POST is not handled; it only logs and leaves the response empty.
        LogsUtil.log(Level.INFO, "MetricsDataCollector: unSupport method:doPost");
    }
}

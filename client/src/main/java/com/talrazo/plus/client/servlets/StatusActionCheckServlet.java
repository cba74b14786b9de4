/*
 * Hands each agent GET to a status-check handler fetched from the registered factory on every
 * request.
 */
package com.talrazo.plus.client.servlets;

import com.talrazo.plus.client.util.RequestServiceFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Tells an agent whether it should start monitoring.
 */
public class StatusActionCheckServlet extends AgentRequestServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// getServiceFactory is called before handleRequest, so an unregistered factory throws
		// outside its try.
		handleRequest(RequestServiceFactory.getServiceFactory().getStatusActionCheckServletImpl(), request, response);
	}
}

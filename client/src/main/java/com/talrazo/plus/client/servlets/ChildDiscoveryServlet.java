/*
 * Hands each agent POST to a discovery handler fetched from the registered factory per request.
 */
package com.talrazo.plus.client.servlets;

import com.talrazo.plus.client.util.RequestServiceFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Takes the processes and services that an agent discovered.
 */
public class ChildDiscoveryServlet extends AgentRequestServlet {

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		// The factory lookup runs before handleRequest, so its IllegalStateException, thrown when
		// no factory is registered, escapes to the container.
		handleRequest(RequestServiceFactory.getServiceFactory().getChildDiscoveryServletImpl(), request, response);
	}
}

package com.talrazo.plus.client.servlets;

import com.talrazo.plus.client.util.RequestServiceFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers an agent with its configuration: the processes and services to watch, poll and push intervals.
 */
public class ConfigurationServlet extends AgentRequestServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		handleRequest(RequestServiceFactory.getServiceFactory().getConfigurationServletImpl(), request, response);
	}
}

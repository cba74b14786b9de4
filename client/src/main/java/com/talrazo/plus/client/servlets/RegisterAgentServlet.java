package com.talrazo.plus.client.servlets;

import com.talrazo.plus.client.util.RequestServiceFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Registers an agent, or answers an agent that registers again, with its keys and settings.
 */
public class RegisterAgentServlet extends AgentRequestServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		handleRequest(RequestServiceFactory.getServiceFactory().getRegisterAgentServletImpl(), request, response);
	}
}

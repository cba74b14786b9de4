/*
 * Hands each agent POST to an inventory handler fetched from the registered factory on every
 * request.
 */
package com.talrazo.plus.client.servlets;

import com.talrazo.plus.client.util.RequestServiceFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Takes the inventory of an agent's host.
 */
public class InventoryReceiverServlet extends AgentRequestServlet {

	/**
	 * Only POST is handled; other methods fall back to HttpServlet's defaults.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		handleRequest(RequestServiceFactory.getServiceFactory().getInventoryReceiverServletImpl(), request, response);
	}
}

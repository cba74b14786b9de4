package com.talrazo.plus.client.servlets;

import com.talrazo.plus.client.util.RequestServiceFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Takes a zip of DC files uploaded by an agent; the zip's name ends the path.
 */
public class FileCollectorServlet extends AgentRequestServlet {

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		handleRequest(RequestServiceFactory.getServiceFactory().getFileCollectorServletImpl(), request, response);
	}
}

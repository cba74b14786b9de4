package com.talrazo.plus.client.util.dto;

import javax.servlet.http.HttpServletRequest;

/**
 * The parameters of a registration request.
 */
public class RaInput {
	/**
	 * A default product code for a new agent, or the agent key it got at registration.
	 */
	private String monAgentKey;

	public void loadParams(HttpServletRequest req) {
		monAgentKey = req.getParameter("monagentKey");
	}

	public String getMonAgentKey() {
		return monAgentKey;
	}
}

/*
 * Handles agent registration. It looks up an existing monitor, adds one when the rules allow, and
 * answers with headers plus a JSON body. processRequest calls the subclass's isMonitorAdded and
 * addMonitor with a shared MonitorConfig that they fill in. setResponse then turns that config
 * into headers (agent key, keys, poll value, clock difference) and a body with fixed settings.
 * Error codes from a suspended addition, the config or an S247Exception are gathered in
 * responseObj under ERROR_CODE.
 */
package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.client.util.RequestServiceFactory;
import com.talrazo.plus.client.util.dto.RaInput;
import com.talrazo.plus.server.util.LogsUtil;
import com.talrazo.plus.server.util.S247Exception;
import com.talrazo.plus.server.util.S247ServerUtil;
import com.talrazo.plus.server.util.enums.S247ErrorCodes;

import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public abstract class RegisterAgentHandler extends AgentRequestHandler{
	public RaInput raInput;
	public MonitorConfig monitorConfig;
	/**
	 * Created on first use by updateResponseObj; it holds "settings" and "ERROR_CODE", and is
	 * printed only when a monitor id above zero is set.
	 */
	private JSONObject responseObj = null;

	/**
	 * Mutable result that the subclass hooks fill and setResponse reads; pollInterval starts at 1,
	 * which setResponse turns into a poll header of "60".
	 */
	protected class MonitorConfig{
		private Long monitorId;
		private String agentKey;
		private boolean forceAddition;
		private int pollInterval = 1;
		private boolean suspendedAfterAddition;
		private S247ErrorCodes errorCode;
		private String sKey;
		private String zKey;
		private String sessionKey;
		private boolean isUptimeMonitor;
		private boolean isReInstall;
		private String agentVersion;

		public String getAgentVersion() {
			return agentVersion;
		}

		public void setAgentVersion(String agentVersion) {
			this.agentVersion = agentVersion;
		}

		public boolean isUptimeMonitor() {
			return isUptimeMonitor;
		}

		public void setUptimeMonitor(boolean uptimeMonitor) {
			isUptimeMonitor = uptimeMonitor;
		}

		public String getSKey() {
			return sKey;
		}

		public void setSKey(String sKey) {
			this.sKey = sKey;
		}

		public String getZKey() {
			return zKey;
		}

		public void setZKey(String zKey) {
			this.zKey = zKey;
		}

		public String getSessionKey() {
			return sessionKey;
		}

		public void setSessionKey(String sessionKey) {
			this.sessionKey = sessionKey;
		}

		public Long getMonitorId() {
			return monitorId;
		}

		public void setMonitorId(Long monitorId) {
			this.monitorId = monitorId;
		}

		public String getAgentKey() {
			return agentKey;
		}

		public void setAgentKey(String agentKey) {
			this.agentKey = agentKey;
		}

		public boolean isForceAddition() {
			return forceAddition;
		}

		public void setForceAddition(boolean forceAddition) {
			this.forceAddition = forceAddition;
		}

		public int getPollInterval() {
			return pollInterval;
		}

		public void setPollInterval(int pollInterval) {
			this.pollInterval = pollInterval;
		}

		public boolean isSuspended() {
			return suspendedAfterAddition;
		}

		public void setSuspended(boolean suspended) {
			this.suspendedAfterAddition = suspended;
		}

		public S247ErrorCodes getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(S247ErrorCodes errorCode) {
			this.errorCode = errorCode;
		}

		public boolean isReInstall() {
			return isReInstall;
		}

		public void setReInstall(boolean reInstall) {
			isReInstall = reInstall;
		}
	}
	
	public abstract Long isMonitorAdded(RaInput raInput, MonitorConfig monitorConfig) throws Exception;
	
	public abstract Long addMonitor(RaInput raInput, MonitorConfig monitorConfig) throws Exception;

	@Override
	public void setLogRequestId() {
		String reqId = String.format("RA_%s_%s", getAgentReqObject().getAgentKey(),
				getAgentReqObject().getStartTime());
		LogsUtil.resetRequestID();
		LogsUtil.setRequestId(reqId);
	
	}
	
	@Override
	public final void loadRequestObject(HttpServletRequest req) {
		
		this.agentReqObject = AgentRequestObject.builder()
				.apiKey(req.getParameter("custID"))
				.agentKey(req.getParameter("monagentKey"))
				.bno(req.getParameter("bno"))
				.build();
		checkAndSetSessionKey(req, agentReqObject);
	}	
	
	@Override
	public final void loadServletSpecificParams(HttpServletRequest request) {
		raInput = new RaInput();
		raInput.loadParams(request);
	}
	
	@Override
	public final void processRequest(HttpServletRequest req, HttpServletResponse response) throws Exception {
		loadServletSpecificParams(req);
		
		Long monid = null;
		monitorConfig = new MonitorConfig();

		// The subclass gets the fresh MonitorConfig here, and forceAddition is read afterwards, so
		// this call is the place to set it.
		monid = isMonitorAdded(raInput, monitorConfig);
		// A monitor is added only when the lookup returns null and the agent key equals one of the
		// two default product codes, or forceAddition is set; a null lookup with any other key
		// takes the existing-monitor branch.
		if (monid == null && (RequestServiceFactory.getDefaultProdCode().equals(raInput.getMonAgentKey()) || RequestServiceFactory.getDefaultProdNewCode().equals(raInput.getMonAgentKey()) || monitorConfig.isForceAddition())) {
			monid = addMonitor(raInput, monitorConfig);

			// Overwrites the request's agent key with whatever addMonitor left in the config,
			// which may be null.
			this.agentReqObject.setAgentKey(monitorConfig.getAgentKey());
			
			// Checks the monitor id in the config, not the value addMonitor returned, so follow-up
			// actions need the subclass to set it there.
			if (monitorConfig != null && monitorConfig.getMonitorId() != null) {
				postAdditionActions();
				// A suspended addition still counts as registered but adds the LICENSE_EXCEEDS
				// error ("3001") to the body.
				if (monitorConfig.isSuspended())
					loadErrorCodeDetails(S247ErrorCodes.LICENSE_EXCEEDS);
			}
		} 
		else {
			this.agentReqObject.setAgentKey(monitorConfig.getAgentKey());
			doExistingMonitorActions();
		}
	}

	protected void postAdditionActions() {}
	

	@Override
	public void doPostProcessingActions(HttpServletRequest req, HttpServletResponse response) {
		
	}
	
	private void updateResponseObj(String key, Object val) {
		if(responseObj == null) {
			responseObj = new JSONObject();
		}
		responseObj.put(key, val);
	}
	
	@Override
	public final void handleServletException(S247Exception s247Exception,HttpServletRequest req, HttpServletResponse response)	{
		// An exception without an error code adds nothing to the response.
		if(s247Exception.getErrorCode() != null) {
			loadErrorCodeDetails(s247Exception.getErrorCode());
		}	
	}

	@Override
	public final void setResponse(HttpServletRequest req, HttpServletResponse response) {
		LogsUtil.log(Level.INFO, "Setting response to agent");


		// These three headers are set on every response, including failed registrations; errorCode
		// stays "0" even when an error object is added to the body.
		response.setHeader("NSPORT", "8330");
		response.setHeader("errorCode", "0");
		response.setHeader("SNMPTimeout", "5");

		// A null, zero or negative monitor id counts as failure: only the fixed headers are sent
		// and a log line is written.
		if (monitorConfig != null 
				&& monitorConfig.getMonitorId() != null && monitorConfig.getMonitorId() > 0) {

			try {
				String timestamp = req.getParameter("timeStamp");
				if (timestamp != null) {
					// Example: agent time 1000 and server time 1500 give timeDiff "500", which
					// goes negative when the agent clock is ahead. Non-numeric text throws, is
					// caught below and skips every later header and the body.
					Long agentTime = Long.parseLong(timestamp);
					Long serverTime = System.currentTimeMillis();

					response.setHeader("timeDiff", String.valueOf(serverTime - agentTime));
				}else {
					response.setHeader("timeDiff", "0");
				}
				response.setHeader("status", "success");
				response.setHeader("agentKey", monitorConfig.getAgentKey());

				// Each of the three keys is sent only when not empty; otherwise a warning is
				// logged and that header is left out.
				if(S247ServerUtil.isEmpty(monitorConfig.getZKey())) {
					LogsUtil.log(Level.WARNING,"zKey is not set in MonitorConfig for "+ monitorConfig.getMonitorId());

				}
				else {

					response.setHeader("ZKEY", monitorConfig.getZKey());
				}


				if(S247ServerUtil.isEmpty(monitorConfig.getSessionKey())) {
					LogsUtil.log(Level.WARNING,"sessionKey is not set in MonitorConfig for "+ monitorConfig.getMonitorId());
				}else {
					response.setHeader("AGENTCOMKEY", monitorConfig.getSessionKey());
				}


				if (S247ServerUtil.isEmpty(monitorConfig.getSKey())) {
					LogsUtil.log(Level.WARNING,"sKey is not set in MonitorConfig for "+ monitorConfig.getMonitorId());
				} else {
					response.setHeader("SKEY", monitorConfig.getSKey());
				}			
				if (monitorConfig.isUptimeMonitor())
					response.setHeader("UPTIME_MONITORING", "true");

				if (monitorConfig.isForceAddition())
					response.setHeader("CLRAPPDETAILS", "true");



				// Multiplies the stored interval by 60 and sends it as text.
				response.setHeader("poll", (monitorConfig.getPollInterval()*60)+"");
				
				if (monitorConfig.getErrorCode() != null) {
					loadErrorCodeDetails(monitorConfig.getErrorCode());
				}


				response.setHeader("agent_settings","true");

				JSONObject settings = new JSONObject();
				settings.put("proc_dis", "1");
				settings.put("ser_dis", "1");
				settings.put("dc", "1");
				settings.put("apps_dis", "0");
				settings.put("metrics", "0");
				settings.put("applogs", "0");
				settings.put("it_aut", "0");
				settings.put("metric_profile", "1");

				// Settings are always added here, so a successful registration always writes a
				// JSON body.
				updateResponseObj("settings", settings);



				if (responseObj != null && !responseObj.isEmpty()) {
					// Encoding is set before getWriter so the writer uses UTF-16LE.
					response.setCharacterEncoding("UTF-16LE");
					response.setContentType("text/json");

					response.getWriter().print(responseObj);
					LogsUtil.log(Level.INFO,String.format("Writing response %s",responseObj));


				}

			} catch (Exception e) {
				LogsUtil.log(Level.SEVERE, "PlusException:setResponse: ", e);
			}
		}else {
			LogsUtil.log(Level.INFO, 
					"Registration Failed: don't sent agentKey param");
		}
	}
	
	/**
	 * Maps the error to a one-entry object keyed by a numeric string; INVALID_SESSIONKEY and
	 * INVALID_MONITOR share one entry, and any other code stores an empty object. Each call
	 * replaces the earlier ERROR_CODE value.
	 */
	private void loadErrorCodeDetails(S247ErrorCodes errorCode) {
		JSONObject error = new JSONObject();
		switch(errorCode ) {
		case INVALID_USER:
			error.put("3000", "Invalid device key");
			break;
		case LICENSE_EXCEEDS:
			error.put("3001", "Insufficient License");
			break;
		case INVALID_SESSIONKEY:
		case INVALID_MONITOR:
			error.put("3002", "Invalid Agent");
			break;
		case SERVER_ADDITION_PAUSED:
			error.put("3003", "Server Monitor Addition paused");
			break;
		case INVALID_AGENT_VERSION:
			error.put("4000", "INVALID AGENT VERSION");
			break;
		default:
			break;
		}
		
		updateResponseObj("ERROR_CODE", error);
		
		
	}
	
	/**
	 * Hook for the branch where no monitor was added; it does nothing by default.
	 */
	public void doExistingMonitorActions() { }
}

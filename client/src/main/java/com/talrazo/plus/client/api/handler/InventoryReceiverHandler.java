/*
 * Receives an agent's server inventory as JSON and copies fixed fields into an
 * InventoryReceiverInput. loadRequestObject reads the CUSTOMERID, agentKey and bno parameters and
 * checks the session key. processRequest fills inventoryInput from the request body and then calls
 * the subclass's processInventoryData. Response writing and post-processing do nothing here.
 */
package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.client.util.S247Util;
import com.talrazo.plus.client.util.dto.InventoryReceiverInput;
import com.talrazo.plus.client.util.enums.PlusOperationsConfig;
import com.talrazo.plus.server.util.LogsUtil;
import com.talrazo.plus.server.util.ServerMonitorParser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public abstract class InventoryReceiverHandler extends AgentRequestHandler {
	/**
	 * Null until loadServletSpecificParams runs; processInventoryData is called only after it is
	 * set.
	 */
	public InventoryReceiverInput inventoryInput;
	

	public abstract void processInventoryData();

	@Override
	public final void loadRequestObject(HttpServletRequest req) {
		this.agentReqObject = AgentRequestObject.builder()
				.apiKey(req.getParameter("CUSTOMERID"))
				.agentKey(req.getParameter("agentKey"))
				.bno(req.getParameter("bno"))
				.build();
		checkAndSetSessionKey(req, agentReqObject);
	}	
	
	@Override
	public void setLogRequestId() {
		// Builds the log tag from agent key and start time, for example "RA_k1_42" for agent key
		// k1 and start time 42, using the same RA_ prefix as RegisterAgentHandler.
		String reqId = String.format("RA_%s_%s", getAgentReqObject().getAgentKey(),
				getAgentReqObject().getStartTime());
		LogsUtil.resetRequestID();
		LogsUtil.setRequestId(reqId);
	
	}
	@Override
	public void doPostProcessingActions(HttpServletRequest req, HttpServletResponse response) {
		
	}

	@Override
	public void setResponse(HttpServletRequest req, HttpServletResponse response) {
		
	}
	
	@Override
	public final void loadServletSpecificParams(HttpServletRequest req) throws Exception{
		inventoryInput = getData(req);
	}

	@Override
	public void processRequest(HttpServletRequest req, HttpServletResponse response) throws Exception {
		loadServletSpecificParams(req);
		processInventoryData();	
	}
	
	private InventoryReceiverInput getData(HttpServletRequest req) throws Exception {
		InventoryReceiverInput inv = new InventoryReceiverInput();
		try {
			String data = S247Util.getDataFromRequest(req, PlusOperationsConfig.INPUTSTREAM_JSON,  false);
			// Text that is not a JSON object makes org.json throw here, and that exception reaches
			// the caller unchanged through the rethrow below.
			JSONObject inventoryReceiver = new JSONObject(data);
			// Called before the parser is built, so an override sees the whole body, including any
			// server_inventory wrapper.
			logJSONDataForDebugging(inventoryReceiver);
			ServerMonitorParser parser=null;
			if (inventoryReceiver != null) {
				// When a server_inventory object is present only that nested object is parsed;
				// otherwise the top-level object is. Both are passed to the parser as text.
				if(inventoryReceiver.has("server_inventory") && inventoryReceiver.get("server_inventory")!=null) {
					parser = new ServerMonitorParser(inventoryReceiver.getJSONObject("server_inventory").toString());
				}else {
					parser = new ServerMonitorParser(inventoryReceiver.toString());
				}
				
				// Keys are passed exactly as written, some upper case and some lower case
				// (boot_time, nicc). Each is paired with "-" for strings or a zero of the getter's
				// type.
				inv.setHostName(parser.getFieldValueAsString("HOSTNAME", "-"));
				inv.setFqdn(parser.getFieldValueAsString("FQDN", "-"));
				inv.setKernalVersion(parser.getFieldValueAsString("KERNEL_VERSION", "-"));
				inv.setTimeZone(parser.getFieldValueAsString("TIME_ZONE", "-"));
				inv.setIpaddress(parser.getFieldValueAsString("IP_ADDRESS", "-"));
				inv.setCpuCores(parser.getFieldValueAsInt("CPU_CORES", 0));
				inv.setRamSize(parser.getFieldValueAsDouble("RAM_SIZE", 0.0));
				inv.setRamsizeMb(parser.getFieldValueAsDouble("RAM_SIZE_MB", 0.0));
				inv.setCpuProcessor(parser.getFieldValueAsString("CPU_PROCESSOR", "-"));
				inv.setDomainName(parser.getFieldValueAsString("DOMAIN_NAME", "-"));
				inv.setOsArch(parser.getFieldValueAsString("OS_ARCH", "-"));
				inv.setOsName(parser.getFieldValueAsString("OS_NAME", "-"));
				inv.setOsVersion(parser.getFieldValueAsString("OS_VERSION", "-"));
				inv.setSerialNo(parser.getFieldValueAsString("SERIAL_NO", "-"));
				inv.setBiosVendor(parser.getFieldValueAsString("BIOS_VENDOR", "-"));
				inv.setModel(parser.getFieldValueAsString("MODEL", "-"));
				inv.setBiosVersion(parser.getFieldValueAsString("BIOS_VERSION", "-"));
				inv.setManufacturer(parser.getFieldValueAsString("MANUFACTURER", "-"));
				inv.setBootTime(parser.getFieldValueAsString("boot_time", "-"));
				inv.setNicc(parser.getFieldValueAsString("nicc", "-"));
				inv.setDpc( parser.getFieldValueAsString("dpc", "-"));
				inv.setDns_ip( parser.getFieldValueAsString("dns_ip", "-"));
				inv.setPath( parser.getFieldValueAsString("path", "-"));
				inv.setUser( parser.getFieldValueAsString("user", "-"));
				inv.setServerRoles(parser.getFieldValueAsString("SERVER_ROLES", "-"));
				inv.setCollectionTime(parser.getFieldValueAsLong("collection_time", 0L));
				inv.setPrimaryIp(parser.getFieldValueAsString("PRIMARY_IP", "-"));

			}
		} catch (Exception e) {
			throw e;
		}
		return inv;
		
	}
	
	/**
	 * Empty hook that subclasses can override to log the parsed request body.
	 */
	public void logJSONDataForDebugging(JSONObject data) {
	}
}

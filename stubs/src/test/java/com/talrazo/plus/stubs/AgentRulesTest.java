package com.talrazo.plus.stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrazo.plus.client.util.S247Util;
import com.talrazo.plus.client.util.enums.PlusOperationsConfig;
import com.talrazo.plus.server.util.constants.S247Constants;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The rules and error paths that the agents' jobs rest on.
 */
public class AgentRulesTest extends AgentServerTestSupport {

	@Test
	public void registrationNeedsTheDeviceKeyAndAKnownAgentKey() throws Exception {
		Reply unknownCustomer = get("/RegisterAgent?custID=other-key&monagentKey=PLUS_AGENT_DEFAULT");
		assertNull(unknownCustomer.header("SUSPEND_MONITORING"));
		assertNull(unknownCustomer.header("agentKey"));
		Reply unknownAgent = get("/RegisterAgent?custID=" + CUSTOMER + "&monagentKey=unknown-agent");
		assertNull(unknownAgent.header("SUSPEND_MONITORING"));
		assertNull(unknownAgent.header("agentKey"));
	}

	@Test
	public void sessionKeyAndCustomerHeaderWinOverParameters() throws Exception {
		Reply registration = register();
		String agentKey = registration.header("agentKey");
		Reply knownSession = get("/Configuration?CUSTOMERID=other-key", "AGENTCOMKEY", registration.header("AGENTCOMKEY"));
		assertEquals("FALSE", knownSession.header("SUSPEND_MONITORING"));
		assertEquals("true", knownSession.header("CONFIGURATION_DATA"));
		assertNull(get("/Configuration?CUSTOMERID=" + CUSTOMER + "&AGENTKEY=" + agentKey, "AGENTCOMKEY", "unknown-session")
				.header("SUSPEND_MONITORING"));

		assertEquals("FALSE", get("/Configuration?CUSTOMERID=other-key&AGENTKEY=" + agentKey, "customer-id", CUSTOMER)
				.header("SUSPEND_MONITORING"));
		assertNull(get("/Configuration?CUSTOMERID=" + CUSTOMER + "&AGENTKEY=" + agentKey, "customer-id", "other-key")
				.header("SUSPEND_MONITORING"));
	}

	@Test
	public void zipsOfMoreThanHundredFilesAnOverLongFileOrACutOffFileAreRefused() throws Exception {
		String agentKey = register().header("agentKey");
		String[] names = new String[101];
		for (int i = 0; i < names.length; i++) {
			names[i] = "SMData_millis_" + (1000 + i) + ".json";
		}
		LOG.clear();
		post(upload(agentKey), zip(Arrays.copyOf(names, 100)));
		assertEquals(100, parsedFiles().size());

		LOG.clear();
		post(upload(agentKey), zip(names));
		assertTrue(logged("File count in zip exceeds 100"));
		assertFalse(logged("Parsing"));

		char[] longFile = new char[(int) PlusOperationsConfig.DATA_COLLECTION_FILE.getMaxSize() + 1];
		Arrays.fill(longFile, 'a');
		LOG.clear();
		post(upload(agentKey), zipOf(new String(longFile), "SMData_millis_1000.json"));
		assertTrue(logged("FC: DC File size greater than"));
		assertFalse(logged("Parsing"));

		// The first file whole, the second cut two bytes into its data, as an upload cut off midway.
		byte[] whole = zip("SMData_millis_1000.json", "SMData_millis_2000.json");
		int second = new String(whole, StandardCharsets.ISO_8859_1).indexOf("SMData_millis_2000.json");
		LOG.clear();
		post(upload(agentKey), Arrays.copyOf(whole, second + "SMData_millis_2000.json".length() + 2));
		assertTrue(logged("Exception in reading dc data from zip"));
		assertFalse(logged("Parsing"));
	}

	@Test
	public void encryptedZipWithAnotherKeyIsRefused() throws Exception {
		String agentKey = register().header("agentKey");
		LOG.clear();
		post("/FileCollector/Agentpp_1000.zip?CUSTOMERID=" + CUSTOMER + "&AGENTKEY=" + agentKey,
				encryptedZip("another-key", "SMData_millis_1000.json"));
		assertTrue(logged("Exception in reading dc data from zip"));
		assertFalse(logged("Parsing"));
	}

	@Test
	public void uploadAnswersTellTheAgentToHoldBackAndToSwitchHost() throws Exception {
		String agentKey = register().header("agentKey");
		Reply overLimit = post(upload(agentKey) + "&ZIPS_IN_BUFFER=6", zip("SMData_millis_1000.json"), "FAILOVER", "1");
		assertEquals("true", overLimit.header("SUSPEND_UPLOAD_FLAG"));
		assertEquals("300", overLimit.header("SUSPEND_UPLOAD_TIME"));
		assertEquals("primary.test", overLimit.header("SWITCH_PRIMARY_HOST"));

		Reply atLimit = post(upload(agentKey) + "&ZIPS_IN_BUFFER=5", zip("SMData_millis_2000.json"), "FAILOVER", "0");
		assertNull(atLimit.header("SUSPEND_UPLOAD_FLAG"));
		assertNull(atLimit.header("SWITCH_PRIMARY_HOST"));
	}

	@Test
	public void oversizedOrCutOffDiscoveryBodyIsNotStored() throws Exception {
		String agentKey = register().header("agentKey");
		char[] padding = new char[(int) PlusOperationsConfig.INPUTSTREAM_JSON.getMaxSize()];
		Arrays.fill(padding, ' ');
		post("/ChildDiscovery?custID=" + CUSTOMER + "&agentKey=" + agentKey,
				utf16("{\"process\":[{\"name\":\"java\"}],\"service\":[]}" + new String(padding)));
		assertTrue(logged("File size greater than"));
		assertNull(StubServer.findByAgentKey(agentKey).getProcesses());

		postCutOff("/ChildDiscovery?custID=" + CUSTOMER + "&agentKey=" + agentKey,
				utf16("{\"process\":[{\"name\":\"java\"}],\"service\":[]}" + new String(padding, 0, 100)));
		assertNull(StubServer.findByAgentKey(agentKey).getProcesses());
	}

	@Test
	public void configurationThatCannotBeLookedUpIsLogged() throws Exception {
		LOG.clear();
		Reply reply = get("/Configuration?CUSTOMERID=" + CUSTOMER + "&AGENTKEY=unknown-agent");
		assertNull(reply.header("CONFIGURATION_DATA"));
		assertTrue(logged("Exception in setting response unknown-agent"));
	}

	@Test
	public void unknownAgentConfigurationTypeSendsNoConfiguration() throws Exception {
		Reply reply = get("/AgentConfiguration?CUSTOMERID=" + CUSTOMER + "&AGENTKEY=" + register().header("agentKey") + "&type=OTHER");
		assertNull(reply.header("METRIC_PROFILE"));
		assertNull(reply.header("FAILOVER_CONFIG"));
	}

	@Test
	public void remoteAddressComesFromTheBalancerHeaderWhenPresent() {
		assertArrayEquals(new String[] {"agent-host", "balancer-host"}, S247Util.getRemoteAddrInfo(request("balancer-host", "agent-host")));
		assertArrayEquals(new String[] {"agent-host", ""}, S247Util.getRemoteAddrInfo(request("agent-host", null)));
	}

	@Test
	public void dcTimeNeedsTheMarkersAndANumber() {
		assertEquals(Long.valueOf(1700), S247Util.getDcTimeFromFCFileName("SMData_millis_1700.json"));
		assertNull(S247Util.getDcTimeFromFCFileName("Data_1700.json"));
		assertNull(S247Util.getDcTimeFromFCFileName("SMData_millis_now.json"));
	}

	/**
	 * A request from the socket address, with the balancer header where it is given.
	 */
	private static HttpServletRequest request(final String remoteAddr, final String balancerHeader) {
		// Every call to this request except getRemoteAddr, and getHeader for the balancer header
		// name, answers null, where a servlet container's request gives real values such as
		// getMethod's. A method with a primitive return type, such as getContentLength, would make
		// the proxy throw NullPointerException instead of returning a number.
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
					if (method.getName().equals("getRemoteAddr")) {
						return remoteAddr;
					}
					return method.getName().equals("getHeader") && S247Constants.REMOTEIP_HEADER_NAME.equals(args[0]) ? balancerHeader : null;
				});
	}
}

package com.talrazo.plus.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talrazo.plus.client.util.dto.InventoryReceiverInput;

import java.util.Arrays;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * One test for each job that agents ask of the servlets.
 */
public class AgentJobsTest extends AgentServerTestSupport {

	@Test
	public void newAgentRegistersAndRegistersAgainUnderItsAgentKey() throws Exception {
		Reply registration = register();
		String agentKey = registration.header("agentKey");
		StubMonitor monitor = StubServer.findByAgentKey(agentKey);
		assertEquals(monitor.getSessionKey(), registration.header("AGENTCOMKEY"));
		assertEquals(monitor.getZipKey(), registration.header("ZKEY"));
		assertEquals(monitor.getSecretKey(), registration.header("SKEY"));
		assertEquals("60", registration.header("poll"));
		assertEquals("1", JSONObject.fromObject(registration.text()).getJSONObject("settings").getString("dc"));

		Reply again = get("/RegisterAgent?custID=" + CUSTOMER + "&monagentKey=" + agentKey);
		assertEquals(agentKey, again.header("agentKey"));
		assertEquals(monitor.getSessionKey(), again.header("AGENTCOMKEY"));
	}

	@Test
	public void agentConfigurationSendsMetricProfileAndFailoverHosts() throws Exception {
		String query = "/AgentConfiguration?CUSTOMERID=" + CUSTOMER + "&AGENTKEY=" + register().header("agentKey");
		Reply profile = get(query + "&type=METRIC_PROFILE");
		assertEquals("true", profile.header("METRIC_PROFILE"));
		assertEquals("{\"disk\":{\"dused\":1,\"dfree\":1},\"cper\":1,\"agent\":{\"a_cpu\":1,\"a_mem\":1}}", profile.text());

		Reply failover = get(query + "&type=FAILOVER_CONFIG");
		assertEquals("true", failover.header("FAILOVER_CONFIG"));
		JSONObject config = JSONObject.fromObject(failover.text());
		assertEquals("primary.test", config.getString("SWITCH_PRIMARY_HOST"));
		assertEquals("{\"1\":\"failover1.test\",\"2\":\"failover2.test\"}", config.getJSONObject("FAILOVER").toString());
		assertEquals("nat.test", config.getString("NAT_SERVER"));
	}

	@Test
	public void uploadedZipsReachParseOldestFirstAndAnswerWithQueuedRequests() throws Exception {
		Reply registration = register();
		String agentKey = registration.header("agentKey");
		LOG.clear();
		Reply reply = post(upload(agentKey), zip("SMData_millis_2000.json", "SMData_millis_1000.json"));
		assertEquals(Arrays.asList("DC file SMData_millis_1000.json time 1000 length 2",
				"DC file SMData_millis_2000.json time 2000 length 2"), parsedFiles());
		assertEquals("true", reply.header("CONSOLIDATED_REQUESTS"));
		JSONObject request = JSONArray.fromObject(reply.text()).getJSONObject(0);
		assertEquals("START_MONITORING", request.getString("REQUEST_TYPE"));
		assertEquals(agentKey, request.getString("AGENT_KEY"));

		LOG.clear();
		post("/FileCollector/Agentpp_3000.zip?CUSTOMERID=" + CUSTOMER + "&AGENTKEY=" + agentKey,
				encryptedZip(registration.header("ZKEY"), "SMData_millis_3000.json"));
		assertEquals(Arrays.asList("DC file SMData_millis_3000.json time 3000 length 2"), parsedFiles());
	}

	@Test
	public void inventoryReachesTheServerWithDefaultsForMissingFields() throws Exception {
		String agentKey = register().header("agentKey");
		post("/InventoryReceiver?CUSTOMERID=" + CUSTOMER + "&agentKey=" + agentKey, utf16(
				"{\"server_inventory\":{\"HOSTNAME\":\"web1\",\"CPU_CORES\":4,\"RAM_SIZE\":15.5,\"collection_time\":1700}}"));
		InventoryReceiverInput inventory = StubServer.findByAgentKey(agentKey).getInventory();
		assertEquals("web1", inventory.getHostName());
		assertEquals(4, inventory.getCpuCores());
		assertEquals(15.5, inventory.getRamSize(), 0);
		assertEquals(1700L, inventory.getCollectionTime());
		assertEquals("-", inventory.getOsName());
		assertEquals(0.0, inventory.getRamsizeMb(), 0);
	}

	@Test
	public void discoveredProcessesAndServicesComeBackInTheConfiguration() throws Exception {
		String agentKey = register().header("agentKey");
		post("/ChildDiscovery?custID=" + CUSTOMER + "&agentKey=" + agentKey,
				utf16("{\"process\":[{\"name\":\"java\"}],\"service\":[{\"name\":\"sshd\"}]}"));
		Reply configuration = get("/Configuration?CUSTOMERID=" + CUSTOMER + "&AGENTKEY=" + agentKey);
		JSONObject data = JSONObject.fromObject(configuration.text());
		assertEquals("[{\"name\":\"java\"}]", data.getJSONArray("process").toString());
		assertEquals("[{\"name\":\"sshd\"}]", data.getJSONArray("service").toString());
		assertEquals("60", configuration.header("poll"));
		assertEquals("300", configuration.header("PUSH_INTERVAL"));
	}

	@Test
	public void statusCheckAsksToStartMonitoringUntilDataIsSent() throws Exception {
		String agentKey = register().header("agentKey");
		String status = "/StatusActionCheck?custID=" + CUSTOMER + "&agentKey=" + agentKey;
		Reply before = get(status);
		assertEquals("true", before.header("START_MONITORING"));
		assertEquals("START_MONITORING", JSONArray.fromObject(before.text()).getJSONObject(0).getString("REQUEST_TYPE"));

		post(upload(agentKey), zip("SMData_millis_1000.json"));
		Reply after = get(status);
		assertNull(after.header("START_MONITORING"));
		assertTrue(after.text().isEmpty());
	}
}

package com.talrazo.plus.stubs;

import com.talrazo.plus.client.api.handler.InventoryReceiverHandler;
import com.talrazo.plus.server.util.LogsUtil;

import java.util.logging.Level;

/**
 * Stand-in for the monitoring server's inventory store: keeps the inventory on the monitor.
 */
public class StubInventoryReceiverHandler extends InventoryReceiverHandler {

	@Override
	public void processInventoryData() {
		StubServer.getMonitor(agentReqObject).setInventory(inventoryInput);
		LogsUtil.log(Level.INFO, "Inventory: " + inventoryInput);
	}
}

package com.talrazo.plus.stubs;

import com.talrazo.plus.client.api.handler.AgentConfigurationServletHandler;
import com.talrazo.plus.client.api.handler.AgentRequestValidator;
import com.talrazo.plus.client.api.handler.ChildDiscoveryServletHandler;
import com.talrazo.plus.client.api.handler.ConfigurationServletHandler;
import com.talrazo.plus.client.api.handler.FileCollectorHandler;
import com.talrazo.plus.client.api.handler.InventoryReceiverHandler;
import com.talrazo.plus.client.api.handler.RegisterAgentHandler;
import com.talrazo.plus.client.api.handler.StatusActionCheckHandler;
import com.talrazo.plus.client.util.RequestServiceFactory;

/**
 * Stand-in for the monitoring server's factory, registered under META-INF/services: a new stand-in
 * handler on each call, and the stand-in validator.
 */
public class StubRequestServiceFactory extends RequestServiceFactory {

	@Override
	public AgentConfigurationServletHandler getAgentConfigurationServletImpl() {
		return new StubAgentConfigurationHandler();
	}

	@Override
	public RegisterAgentHandler getRegisterAgentServletImpl() {
		return new StubRegisterAgentHandler();
	}

	@Override
	public ConfigurationServletHandler getConfigurationServletImpl() {
		return new StubConfigurationHandler();
	}

	@Override
	public StatusActionCheckHandler getStatusActionCheckServletImpl() {
		return new StubStatusActionCheckHandler();
	}

	@Override
	public FileCollectorHandler getFileCollectorServletImpl() {
		return new StubFileCollectorHandler();
	}

	@Override
	public InventoryReceiverHandler getInventoryReceiverServletImpl() {
		return new StubInventoryReceiverHandler();
	}

	@Override
	public ChildDiscoveryServletHandler getChildDiscoveryServletImpl() {
		return new StubChildDiscoveryHandler();
	}

	@Override
	public AgentRequestValidator getValidatorImpl() {
		return new StubAgentRequestValidator();
	}
}

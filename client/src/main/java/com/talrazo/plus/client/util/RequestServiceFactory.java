package com.talrazo.plus.client.util;

import com.talrazo.plus.client.api.handler.AgentConfigurationServletHandler;
import com.talrazo.plus.client.api.handler.AgentRequestValidator;
import com.talrazo.plus.client.api.handler.ChildDiscoveryServletHandler;
import com.talrazo.plus.client.api.handler.ConfigurationServletHandler;
import com.talrazo.plus.client.api.handler.FileCollectorHandler;
import com.talrazo.plus.client.api.handler.InventoryReceiverHandler;
import com.talrazo.plus.client.api.handler.RegisterAgentHandler;
import com.talrazo.plus.client.api.handler.StatusActionCheckHandler;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Hands the servlets the handlers and the validator of the product that deploys them. That
 * product registers one subclass under META-INF/services, which is loaded once.
 */
public abstract class RequestServiceFactory {
	private static RequestServiceFactory serviceFactory;

	/**
	 * The registered subclass. Throws IllegalStateException when none is registered.
	 */
	public static synchronized RequestServiceFactory getServiceFactory() {
		if (serviceFactory == null) {
			Iterator<RequestServiceFactory> factories = ServiceLoader.load(RequestServiceFactory.class).iterator();
			if (!factories.hasNext()) {
				throw new IllegalStateException("No " + RequestServiceFactory.class.getName() + " registered under META-INF/services");
			}
			serviceFactory = factories.next();
		}
		return serviceFactory;
	}

	/**
	 * The agent key with which a newly installed agent registers.
	 */
	public static String getDefaultProdCode() {
		return System.getProperty("plus.default.prod.code", "PLUS_AGENT_DEFAULT");
	}

	/**
	 * The agent key with which a newly installed agent of the newer builds registers.
	 */
	public static String getDefaultProdNewCode() {
		return System.getProperty("plus.default.prod.new.code", "PLUS_AGENT_DEFAULT_NEW");
	}

	public static ServerOpsConfig getServerOpsConfig() {
		return new ServerOpsConfig(Boolean.getBoolean("plus.dc.push.force.delay"),
				Integer.getInteger("plus.dc.push.zips.count.limit", 5),
				Integer.getInteger("plus.dc.push.delay.interval.secs", 300));
	}

	/**
	 * Each of these gives a new handler on each call.
	 */
	public abstract AgentConfigurationServletHandler getAgentConfigurationServletImpl();

	public abstract RegisterAgentHandler getRegisterAgentServletImpl();

	public abstract ConfigurationServletHandler getConfigurationServletImpl();

	public abstract StatusActionCheckHandler getStatusActionCheckServletImpl();

	public abstract FileCollectorHandler getFileCollectorServletImpl();

	public abstract InventoryReceiverHandler getInventoryReceiverServletImpl();

	public abstract ChildDiscoveryServletHandler getChildDiscoveryServletImpl();

	public abstract AgentRequestValidator getValidatorImpl();
}

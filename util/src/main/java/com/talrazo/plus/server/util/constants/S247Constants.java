/*
 * Holds shared constants: time units in milliseconds, header and attribute key names, upgrade
 * parameter names and two integer type tags. Every member is a static final field; only the
 * remote-IP header name is computed, taken from a system property with a fixed fallback when the
 * class is first initialised.
 */
package com.talrazo.plus.server.util.constants;

public class S247Constants {
    //time constants
    public static final long MINUTE = 60 * 1000L;
    public static final long SECOND = 1000L;
    public static final long HOUR = 60 * MINUTE;

    //HTTP Request attributes
    public static final String REMOTEIP_HEADER_NAME = System.getProperty("com.zoho.lb.ssl.remote.ip.header", "LB_SSL_REMOTE_IP");

    //Request type
    public static final String CONSOLIDATED_REQUESTS = "CONSOLIDATED_REQUESTS";
    public static final String GET_CONSOLIDATED_REQUESTS = "GET_CONSOLIDATED_REQUESTS";

    //Header constants
    public static final String HEADER_SESSION_KEY       = "AGENTCOMKEY";
    public static final String HEADER_ZIP_KEY           = "ZKEY";
    public static final String HEADER_SEC_KEY           = "SKEY";
    public static final String HEADER_TIMEDIFF          = "timeDiff";
    public static final String HEADER_UPTIME_MONITOR    = "UPTIME_MONITORING";
    public static final String HEADER_FAILOVER          = "FAILOVER";
    public static final String HEADER_NATSERVER         = "NAT_SERVER";
    public static final String HEADER_SWITCH_PRIMARY    = "SWITCH_PRIMARY_HOST";
    public static final String HEADER_VALID_KEY         = "VALID_KEY";
    public static final String HEADER_DISABLE_AGENT_SERVICE = "DISABLE_AGENT_SERVICE";

    public static final String PRIMARY_HOST = "primary_host";

    //Generic Attributes
    public static final String REQUEST_TYPE      = "REQUEST_TYPE";
    public static final String AGENT_KEY         = "AGENT_KEY";
    public static final String RESPONSE_NEEDED   = "RESPONSE_NEEDED";
    public static final String ACTION_TO_CALL    = "ACTION_TO_CALL";
    public static final String AGENT_REQUEST_ID  = "AGENT_REQUEST_ID";
    /**
     * Unlike its neighbours this is a charset name rather than a key, usable wherever Java expects
     * one.
     */
    public static final String RESPONSE_CHARSET  = "UTF-16LE";
    public static final String RESPONSE_ENCODING = "encoding";

    public static final String AGENT_PUSH_INTERVAL = "PUSH_INTERVAL";
    
    public static final String AGENT_UPGRADE = "AGENT_UPGRADE";
    public static final String INITIATE_AGENT_UPGRADE = "INITIATE_AGENT_UPGRADE";
    public static final String UPGRADE_URL_PARAM = "url";
    public static final String UPGRADE_CHECKSUM = "checksum";
    public static final String UPGRADE_PARAM_HEADER = "up_params";
    
    /**
     * Integer tags for a JSON object (1) and a JSON array (2); the two values are distinct.
     */
    public static final int TYPE_JSONOBJECT = 1;
    public static final int TYPE_JSONARRAY = 2;
}

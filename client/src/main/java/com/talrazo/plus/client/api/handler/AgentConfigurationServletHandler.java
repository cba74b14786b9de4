/*
 * Serves agent configuration requests whose "type" parameter picks one of two actions: a metric
 * profile built from the subclass's selected metrics, or failover host settings. processRequest
 * parses the type into the action field and runs the matching builder. The builder stores a
 * "true"/"false" flag under the action name in the shared request object and, when it has data, a
 * JSON object under the same name plus "_rsd". setResponse reads those entries back to write a
 * header and a UTF-16LE JSON body, so it relies on processRequest having set the action for the
 * same request.
 */
package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.server.util.LogsUtil;
import com.talrazo.plus.server.util.S247Exception;
import com.talrazo.plus.server.util.S247ServerUtil;
import com.talrazo.plus.server.util.enums.S247ErrorCodes;
import com.talrazo.plus.server.util.enums.ServerMetricNode;
import com.talrazo.plus.server.util.enums.ServerMetrics;

import java.util.List;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public abstract class AgentConfigurationServletHandler extends AgentRequestHandler {

    /**
     * Constant names serve both as the accepted values of the "type" parameter and as keys in the
     * request object.
     */
    private enum ActionType {
        METRIC_PROFILE,
        FAILOVER_CONFIG;

        /**
         * Matching is exact and case-sensitive, so "metric_profile" or a null value fall through
         * to the INVALID_KEY exception rather than returning null.
         */
        static ActionType getActionType(String actionType) throws S247Exception {
            for (ActionType type : values()) {
                if (type.name().equals(actionType)) {
                    return type;
                }
            }
            throw new S247Exception(S247ErrorCodes.INVALID_KEY, actionType);
        }
    }

    /**
     * Set only by loadServletSpecificParams and read by processRequest and setResponse.
     */
    private ActionType action;

    @Override
    public final void loadRequestObject(HttpServletRequest req) {
        // The customer key comes from "CUSTOMERID" here, not the base class's "custID"; a
        // "customer-id" header applied next still overrides it.
        this.agentReqObject = AgentRequestObject.builder().apiKey(req.getParameter("CUSTOMERID"))
                .agentKey(req.getParameter("AGENTKEY")).bno(req.getParameter("bno")).build();
        checkAndSetSessionKey(req, agentReqObject);
    }

    @Override
    public final void loadServletSpecificParams(HttpServletRequest req) throws Exception {
        this.action = ActionType.getActionType(req.getParameter("type"));
    }

    @Override
    public void setLogRequestId() {

    }

    @Override
    public void processRequest(HttpServletRequest req, HttpServletResponse response) throws Exception {
        // An unknown type aborts processing with an S247Exception before either builder runs.
        loadServletSpecificParams(req);
        switch (action) {
            case METRIC_PROFILE:
                metricProfileHandler();
                break;
            case FAILOVER_CONFIG:
                loadFailoverConfig();
                break;
        }
    }

    @Override
    public final void setResponse(HttpServletRequest req, HttpServletResponse response) {
        // If the builder left no flag under the action name, no header is written.
        if (agentReqObject.get(action.name()) != null) {
            response.setHeader(action.name(), agentReqObject.get(action.name()).toString());
            // The body is written only when a JSON object was stored under the "_rsd" key, which
            // happens only when the flag is "true".
            if (agentReqObject.get(action.name() + "_rsd") != null && agentReqObject.get(action.name() + "_rsd") instanceof JSONObject) {
                try {
                    JSONObject responseData = (JSONObject) agentReqObject.get(action.name() + "_rsd");
                    response.setCharacterEncoding("UTF-16LE");
                    response.setContentType("text/json");
                    response.getWriter().print(responseData);
                } catch (Exception e) {
                    LogsUtil.log(Level.SEVERE, "Exception in setting response "+agentReqObject.getAgentKey(), e);
                }
            }
        }
    }

    
    /**
     * If the metric list is null, nothing is stored and setResponse writes nothing. If the list is
     * empty, getMetricsJSON returns null and the flag is stored as "false".
     */
    private void metricProfileHandler() {
        List<ServerMetrics> selectedMetrics = getSelectedMetrics();
        if(selectedMetrics != null) {
            JSONObject metricsJson = getMetricsJSON(selectedMetrics);
            updateResponseData(ActionType.METRIC_PROFILE, metricsJson);
        }
    }

    /**
     * Always records the flag, which is "true" only for a non-null, non-empty object.
     */
    private void updateResponseData(ActionType type, JSONObject data) {
        Boolean isUpdate = false;
        if(data != null && !data.isEmpty()) {
            isUpdate = true;
            agentReqObject.put(type.name() + "_rsd", data);
        }
        agentReqObject.put(type.name(), isUpdate.toString());
    }

    /**
     * Groups metrics by node. A metric with no node becomes a top-level key with value 1, and the
     * others go under their node's object. Example: cpu with no node, plus read and write on node
     * disk, gives {"cpu":1,"disk":{"read":1,"write":1}}.
     */
    private JSONObject getMetricsJSON(List<ServerMetrics> selectedMetrics) {
        if(selectedMetrics != null && !selectedMetrics.isEmpty()) {
            JSONObject metrics = new JSONObject();
            for(ServerMetrics serverMetrics : selectedMetrics) {
                String metricName = serverMetrics.getName();
                ServerMetricNode metricNode = serverMetrics.getNode();
                if(metricNode == null) {
                    metrics.put(metricName, 1);
                } else {
                    String nodeName = metricNode.getNodeName();
                    JSONObject nodeMetrics = null;
                    if(metrics.has(nodeName)) {
                        nodeMetrics = metrics.getJSONObject(nodeName);
                    } else {
                        nodeMetrics = new JSONObject();
                    }
                    nodeMetrics.put(metricName, 1);
                    // The node object is put back after each addition so the stored entry includes
                    // the new metric.
                    metrics.put(nodeName, nodeMetrics);
                }
            }
            return metrics;
        }
        return null;
    }

    /**
     * The failover map is filled only when the subclass allows it and supplies a non-empty primary
     * host. Otherwise the empty object records the flag "false". Failover hosts and the NAT server
     * are added only alongside a primary host.
     */
    private void loadFailoverConfig() {
        JSONObject config = new JSONObject();
        if (isFailoverDomainUpdateAllowed()) {
            String primary = getPrimaryHost();
            if (S247ServerUtil.isNotEmpty(primary)) {
                config.put("SWITCH_PRIMARY_HOST", primary);
                String[] failoverHosts = getFailoverHosts();
                if (failoverHosts != null) {
                    JSONObject failoverObj = new JSONObject();
                    for (int i = 0; i < failoverHosts.length; i++) {
                        // Hosts are keyed from 1, because i + 1 is evaluated before the string
                        // concatenation: {"a","b"} becomes {"1":"a","2":"b"}.
                        failoverObj.put(i + 1 + "", failoverHosts[i]);
                    }
                    config.put("FAILOVER", failoverObj);
                }
                String natServer = getNatServerHost();
                if (S247ServerUtil.isNotEmpty(natServer)) {
                    config.put("NAT_SERVER", natServer);
                }
            } else {
                 LogsUtil.log(Level.INFO, "Primary host details not available "+agentReqObject.getAgentKey());
            }
        }
        updateResponseData(ActionType.FAILOVER_CONFIG, config);
    }

    /**
     * Supplied by the subclass; returning null skips the metric profile response entirely.
     */
    public abstract List<ServerMetrics> getSelectedMetrics();

}

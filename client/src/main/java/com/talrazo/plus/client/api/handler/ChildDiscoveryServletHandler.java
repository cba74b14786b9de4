/*
 * Handles child discovery uploads. It reads the request body as JSON input and passes the raw text
 * to the subclass's addProcessAndServices. It sets no response headers or body of its own.
 */
package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.client.util.S247Util;
import com.talrazo.plus.client.util.enums.PlusOperationsConfig;
import com.talrazo.plus.server.util.LogsUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ChildDiscoveryServletHandler extends AgentRequestHandler{

    @Override
    public final void loadRequestObject(HttpServletRequest req) {
        // Unlike the other handlers, this one takes the agent key from the lower-case "agentKey"
        // parameter.
        this.agentReqObject = AgentRequestObject.builder().apiKey(req.getParameter("custID"))
                                .agentKey(req.getParameter("agentKey")).bno(req.getParameter("bno")).build();
        checkAndSetSessionKey(req,this.agentReqObject);
    }

    @Override
    public void setLogRequestId(){
        // The request id joins "RA_", the agent key and the start time; agent key k1 with start
        // time 1000 gives "RA_k1_1000".
        String reqId = String.format("RA_%s_%s",getAgentReqObject().getAgentKey(),getAgentReqObject().getStartTime());
        LogsUtil.resetRequestID();
        LogsUtil.setRequestId(reqId);
    }

    @Override
    public void doPostProcessingActions(HttpServletRequest req, HttpServletResponse response){
    }

    @Override
    public void setResponse(HttpServletRequest req, HttpServletResponse response) {

    }

    @Override
    public void loadServletSpecificParams(HttpServletRequest req) throws Exception {

    }

    @Override
    public void processRequest(HttpServletRequest req, HttpServletResponse response) throws Exception {
        String discoveryData = S247Util.getDataFromRequest(req, PlusOperationsConfig.INPUTSTREAM_JSON,false);
        // A null body skips the subclass call, and the request otherwise completes normally.
        if(discoveryData != null){
            addProcessAndServices(discoveryData);
        }
    }

    public abstract void addProcessAndServices(String discoveryData);

}

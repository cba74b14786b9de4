/*
 * Returns an agent's configuration. The subclass supplies a ConfigurationData, and setResponse
 * turns it into poll, flag and push-interval headers plus a UTF-16LE JSON body holding disks,
 * network, service and process entries. processRequest does no work of its own, so the lookup
 * happens only when setResponse runs.
 */
package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.client.util.dto.ConfigurationData;
import com.talrazo.plus.server.util.LogsUtil;

import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public abstract class ConfigurationServletHandler extends AgentRequestHandler{

    @Override
    public void loadServletSpecificParams(HttpServletRequest req) throws Exception {

    }

    @Override
    public final void loadRequestObject(HttpServletRequest req) {
        this.agentReqObject = AgentRequestObject.builder().apiKey(req.getParameter("CUSTOMERID"))
                .agentKey(req.getParameter("AGENTKEY")).bno(req.getParameter("bno")).build();
        checkAndSetSessionKey(req,this.agentReqObject);
    }

    

    @Override
    public void setLogRequestId(){
        // Same pattern as the other handlers but with the "CS_" prefix, for example "CS_k1_1000".
        String reqId = String.format("CS_%s_%s",getAgentReqObject().getAgentKey(),getAgentReqObject().getStartTime());
        LogsUtil.resetRequestID();
        LogsUtil.setRequestId(reqId);
    }

    @Override
    public void processRequest(HttpServletRequest req, HttpServletResponse response) throws Exception {
        loadServletSpecificParams(req);
    }

    @Override
    public void doPostProcessingActions(HttpServletRequest req, HttpServletResponse response){
    }


    @Override
    public final void setResponse(HttpServletRequest req, HttpServletResponse response) {
        // The configuration lookup runs here, inside the try. Any exception is logged, leaving
        // whatever headers were already set.
        try{
            JSONObject data = new JSONObject();
            ConfigurationData confData = getConfigurationInfo();
            data.put("disks", confData.getDiskInfo());
            data.put("nw", confData.getNetworkInfo());
            data.put("service", confData.getServiceInfo());
            data.put("process",confData.getProcessInfo());
            // reloadNotRequired is always sent as true.
            data.put("reloadNotRequired",true);

            // The poll interval is multiplied by 60, so a value of 5 gives the header "300".
            response.setHeader("poll", (confData.getPollInterval()*60)+"");
            response.setHeader("CONFIGURATION_DATA", "true");
            response.setHeader("PUSH_INTERVAL", confData.getAgentPushInterval());

            // The encoding has to be set before getWriter is called, or the servlet API ignores
            // it.
            response.setCharacterEncoding("UTF-16LE");
            response.setContentType("text/json");
            response.getWriter().print(data);
        }catch(Exception e){
            LogsUtil.log(Level.SEVERE, "Exception in setting response "+agentReqObject.getAgentKey(), e);
        }

    }

    public abstract ConfigurationData getConfigurationInfo();
}

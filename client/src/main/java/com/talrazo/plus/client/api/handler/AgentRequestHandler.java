/*
 * Base for agent request handlers. It builds the shared AgentRequestObject from request parameters
 * and headers, then validates it through the validator that RequestServiceFactory supplies. It
 * also offers helpers that set failover and upload-suspension headers. Subclasses override the
 * loading, processing and response steps. The failover switch and host getters default to off and
 * null, so the failover helper sets nothing unless a subclass overrides them. loadRequestObject
 * has to run before validateRequest and handleZipsInBuffer, which read the object it creates.
 */
package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.client.util.RequestServiceFactory;
import com.talrazo.plus.server.util.LogsUtil;
import com.talrazo.plus.server.util.S247Exception;
import com.talrazo.plus.server.util.S247ServerUtil;

import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AgentRequestHandler implements ServerAgentRequestInterface {
    /**
     * Created per request by loadRequestObject and shared with subclasses, which may also store
     * response data in it.
     */
    protected AgentRequestObject agentReqObject;

    @Override
    public AgentRequestObject getAgentReqObject() {
        return this.agentReqObject;
    }

    @Override
    public void loadRequestObject(HttpServletRequest req) {
        this.agentReqObject = AgentRequestObject.builder()
                .apiKey(req.getParameter("custID"))
                .agentKey(req.getParameter("AGENTKEY"))
                .bno(req.getParameter("bno")).build();
        // Headers are applied after parameters, so a "customer-id" header overrides the "custID"
        // parameter.
        checkAndSetSessionKey(req,this.agentReqObject);
    }

    /**
     * A missing header leaves the field as built. A present header replaces it, even if its value
     * is empty.
     */
    protected final void checkAndSetSessionKey(HttpServletRequest req,AgentRequestObject agentReqObject){
        if(req.getHeader("AGENTCOMKEY") != null){
            agentReqObject.setSessionKey(req.getHeader("AGENTCOMKEY"));
        }
        if(req.getHeader("customer-id") != null){
            agentReqObject.setApiKey(req.getHeader("customer-id"));
        }
    }

    protected final void checkAndSetZipsInBuffer(HttpServletRequest request, AgentRequestObject agentRequestObject) {
        // An absent or empty parameter leaves the count unset. A non-numeric value makes parseInt
        // throw a NumberFormatException to the caller.
        if(S247ServerUtil.isNotEmpty(request.getParameter("ZIPS_IN_BUFFER"))){
            agentRequestObject.setZipsInBuffer(Integer.parseInt(S247ServerUtil.trim(request.getParameter("ZIPS_IN_BUFFER"), "0")));
        }
    }

    @Override
    public void doOpsValidation(HttpServletRequest req) throws Exception {
        if (this.agentReqObject == null) throw new Exception("AgentRequestObject is Null");
    }

    @Override
    public final void validateRequest(HttpServletRequest req, HttpServletResponse response) throws Exception {
        if(this.agentReqObject == null) throw new Exception("AgentRequestObject is Null");

        AgentRequestValidator validator = RequestServiceFactory.getServiceFactory().getValidatorImpl();

        // A session key selects session validation. Without one, the request is checked by user
        // and then by monitor.
        if(S247ServerUtil.isNotEmpty(this.agentReqObject.getSessionKey())) {
            validator.isValidSessionKey(this.agentReqObject);
            // Missing user or monitor ids after session validation are only logged, not rejected.
            if(this.agentReqObject.getUserId() == null) {
                LogsUtil.log(Level.WARNING,"Warning: UserId not set in AgentRequestObject : "+req.getRequestURI());
            }
            if(this.agentReqObject.getMonitorId() == null) {
                LogsUtil.log(Level.WARNING,"Warning: monitorId not set in AgentRequestObject : "+req.getRequestURI());
            }
        }else {
            validator.isValidUser(this.agentReqObject);
            // Registration requests whose agent key equals one of the two default product codes
            // are treated as a new monitor and skip monitor validation.
            if(req.getRequestURI().contains("RegisterAgent")) {

                if (RequestServiceFactory.getDefaultProdCode().equals(this.agentReqObject.getAgentKey())
                        || RequestServiceFactory.getDefaultProdNewCode().equals(this.agentReqObject.getAgentKey())) {
                    LogsUtil.log(Level.INFO," : "+this.agentReqObject.getAgentKey()+" : Validate Request Completed for new Monitor");
                }else {
                    validator.isValidMonitor(this.agentReqObject);
                }
            }else {
                validator.isValidMonitor(this.agentReqObject);
            }
        }

        // Reached only when every validator call returns without an exception, so the header and
        // the post-validation hook follow all the checks.
        response.setHeader("SUSPEND_MONITORING", "FALSE");
        doPostValidationActions();
    }

    public void doPostValidationActions(){

    }

    public void doPostProcessingActions(HttpServletRequest req, HttpServletResponse response) {
    }

    @Override
    public void handleServletException(S247Exception e, HttpServletRequest req, HttpServletResponse response) {
    }

    public abstract void loadServletSpecificParams(HttpServletRequest req) throws Exception;

    public abstract void processRequest(HttpServletRequest req, HttpServletResponse response) throws Exception;

    protected final void handleFailoverHeader(HttpServletRequest req, HttpServletResponse response) {
        // Acts only when the request header is exactly "1" and the subclass allows failover
        // updates. With the defaults below, no header is ever set.
        if (req.getHeader("FAILOVER") != null && req.getHeader("FAILOVER").equals("1") && isFailoverDomainUpdateAllowed()) {
            String primaryHost = getPrimaryHost();
            if (S247ServerUtil.isNotEmpty(primaryHost))
                response.setHeader("SWITCH_PRIMARY_HOST", primaryHost);
        }
    }

    /**
     * Off by default; subclasses turn on failover responses by overriding this and the host
     * getters.
     */
    public boolean isFailoverDomainUpdateAllowed() {
        return false;
    }

    public String getPrimaryHost() {
        return null;
    }

    public String[] getFailoverHosts() {
        return null;
    }

    public String getNatServerHost() {
        return null;
    }

    protected final void handleZipsInBuffer(HttpServletRequest req, HttpServletResponse response) {
        // Configuration lookup failures are caught and logged, so this helper never throws to its
        // caller.
        try {
            if (this.agentReqObject.getZipsInBuffer() != null) {
                int failedZipCount = this.agentReqObject.getZipsInBuffer();
                // A forced delay drops the limit to 0, so any positive count suspends uploads.
                // Example: with a limit of 5, 7 buffered zips set SUSPEND_UPLOAD_FLAG and the
                // configured delay, while 5 zips do not.
                int limit = RequestServiceFactory.getServerOpsConfig().isForceDcPushDelay() ? 0 : RequestServiceFactory.getServerOpsConfig().getDcPushZipsCountLimit();
                if (failedZipCount > limit) {
                    response.setHeader("SUSPEND_UPLOAD_FLAG", "true");
                    response.setHeader("SUSPEND_UPLOAD_TIME", RequestServiceFactory.getServerOpsConfig().getDcPushDelayIntervalInSecs()+"");
                }
            } else if (RequestServiceFactory.getServerOpsConfig().isForceDcPushDelay()) {
                response.setHeader("SUSPEND_UPLOAD_FLAG", "true");
                response.setHeader("SUSPEND_UPLOAD_TIME", RequestServiceFactory.getServerOpsConfig().getDcPushDelayIntervalInSecs()+"");
            }
        } catch (Exception e) {
            LogsUtil.log(Level.SEVERE, "PlusException: Exception in handleZipsInBuffer ", e);
        }
    }
}

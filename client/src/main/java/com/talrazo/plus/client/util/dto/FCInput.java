package com.talrazo.plus.client.util.dto;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.client.util.DcInput;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The parameters of a zip upload and the DC files read from it.
 */
public class FCInput {
	private List<DcInput> dcData;

	/**
	 * The zip's name ends the upload's path, so the request URI is kept as the zip file name.
	 */
	public void loadParams(HttpServletRequest req, AgentRequestObject agentReqObject) {
		agentReqObject.setZipFileName(req.getRequestURI());
	}

	public List<DcInput> getDcData() {
		return dcData;
	}

	public void setDcData(List<DcInput> dcData) {
		this.dcData = dcData;
	}
}

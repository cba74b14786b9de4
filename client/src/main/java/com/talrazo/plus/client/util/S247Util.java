/*
 * Static helpers for agent requests, with no state of their own. They resolve the client address
 * behind a forwarding header, share one StringBuilder per request object, parse a collection time
 * from a file name, and read a size-capped request body as a string.
 */
package com.talrazo.plus.client.util;

import com.talrazo.plus.client.util.enums.PlusOperationsConfig;
import com.talrazo.plus.server.util.LogsUtil;
import com.talrazo.plus.server.util.S247Exception;
import com.talrazo.plus.server.util.constants.S247Constants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;

public class S247Util {
	
	public static String[] getRemoteAddrInfo(HttpServletRequest request) {
		try {
			// Returns {client, forwarder}. When the remote-IP header is present, its value becomes
			// the client and the socket address moves to the second slot; otherwise the second
			// slot is empty. On failure the array has one element, so callers reading index 1 must
			// check its length.
			String remoteAddr = request.getRemoteAddr(), lbIP = "";
			if (request.getHeader(S247Constants.REMOTEIP_HEADER_NAME) != null) {
				lbIP = remoteAddr;
				remoteAddr = request.getHeader(S247Constants.REMOTEIP_HEADER_NAME);
			}
			return new String[] { remoteAddr, lbIP };
		} catch (Exception e) {
			LogsUtil.log(Level.WARNING, "Error while getting remote address");
		}
		return new String[] { "localhost" };
	}
	
	public static StringBuilder getStringBuilderForRequest(AgentRequestObject requestObject) {
		try {
			// A value under "sb" that is not a StringBuilder raises ClassCastException, and the
			// catch replaces it with a fresh builder; otherwise repeated calls on one request
			// object return the same builder.
			StringBuilder sb = (StringBuilder) requestObject.get("sb");
			if (sb == null) {
				sb = new StringBuilder();
				requestObject.put("sb", sb);
			}
			return sb;
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			requestObject.put("sb", sb);
			return sb;
		}
	}
	
	/**
	 * Fetch dctime from FC file name
	 * @param fileName
	 * @return Datacollection Time
	 */
	public static Long getDcTimeFromFCFileName(String fileName) {
		try {
			if (fileName.contains("SMData") && fileName.contains("millis")) {
				// Takes the text between the last underscore and the last dot, so
				// SMData_millis_12345.txt gives 12345. A null name, a missing dot or a non-numeric
				// part ends in the catch and returns null.
				String t = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
				return Long.parseLong(t);
			}
		} catch (Exception ex) {
			LogsUtil.log(Level.WARNING, "Exception in parsing dctime from filename: " + fileName, ex);
		}
		return null;
	}
	
	public static String getDataFromRequest(HttpServletRequest request, PlusOperationsConfig plusOperationsConfig, boolean skipDecoding) throws Exception {
		ByteArrayOutputStream boas = new ByteArrayOutputStream();
		InputStream in = null;
		try {
			if (plusOperationsConfig == null) {
				plusOperationsConfig = PlusOperationsConfig.DEFAULT;
			}
			long maxSize = plusOperationsConfig.getMaxSize();
			in = request.getInputStream();
			byte[] buffer = new byte[2048];
			int bytesRead;
			while ((bytesRead = in.read(buffer)) != -1) {
				boas.write(buffer, 0, bytesRead);
				// The check runs after each chunk of up to 2048 bytes, so up to maxSize + 2047
				// bytes may be buffered. The exception reaches the caller.
				if (boas.size() > maxSize) {
					LogsUtil.log(Level.SEVERE, "File size greater than " + maxSize + " URI: " + request.getRequestURI());
					throw new S247Exception("MAX_SIZE_EXCEPTION");
				}
			}
		} catch (S247Exception se) {
			throw se;
		} catch (Exception e) {
			LogsUtil.log(Level.INFO, "Exception in getDataFromRequest: ", e);
			throw e;
		} finally {
			if(in != null) {
				in.close();
			}
		}
		// With skipDecoding the platform default charset is used; otherwise the bytes are decoded
		// as UTF-16LE.
		return skipDecoding ? boas.toString() : boas.toString("UTF-16LE");
	}

}

/*
 * Turns an agent upload whose body is a zip of data-collection files into a time-sorted list of
 * DcInput entries that subclasses parse. loadRequestObject builds the request object from the
 * CUSTOMERID, AGENTKEY and bno parameters. processRequest then loads FCInput parameters, reads the
 * zip into fcInput and calls the subclass parse, in that order, because loadZipData writes into
 * the fcInput that loadServletSpecificParams creates. doPostProcessingActions stores the
 * subclass's consolidated requests, and setResponse later writes them back as a UTF-16LE
 * attachment when there are any.
 */
package com.talrazo.plus.client.api.handler;

import com.talrazo.plus.client.util.AgentRequestObject;
import com.talrazo.plus.client.util.DcInput;
import com.talrazo.plus.client.util.S247Util;
import com.talrazo.plus.client.util.dto.FCInput;
import com.talrazo.plus.client.util.enums.PlusOperationsConfig;
import com.talrazo.plus.server.util.LogsUtil;
import com.talrazo.plus.server.util.S247Exception;
import com.talrazo.plus.server.util.S247ServerUtil;
import com.talrazo.plus.server.util.enums.S247ErrorCodes;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.lingala.zip4j.model.LocalFileHeader;
import net.sf.json.JSONArray;

public abstract class FileCollectorHandler extends AgentRequestHandler {
	/**
	 * Replaced with a new FCInput on every processRequest; after loadZipData it also carries the
	 * DcInput list read from the zip.
	 */
	public FCInput fcInput;

	/**
	 * Stays null until doPostProcessingActions runs; a null or empty array makes setResponse skip
	 * the body and the CONSOLIDATED_REQUESTS header.
	 */
	public JSONArray consolidatedWMSRequests = null;


	protected abstract void parse();

	protected abstract JSONArray getConsolidatedWMSRequests();


	/**
	 * Used as the zip4j password only for "/Agentpp_" uploads; a value that S247ServerUtil.isEmpty
	 * accepts as empty makes the read throw INVALID_KEY before any byte is read.
	 */
	protected abstract String getZipKey();

	@Override
	public final void loadRequestObject(HttpServletRequest req) {
		this.agentReqObject = AgentRequestObject.builder().apiKey(req.getParameter("CUSTOMERID"))
				.agentKey(req.getParameter("AGENTKEY")).bno(req.getParameter("bno")).build();
		checkAndSetSessionKey(req, agentReqObject);
		checkAndSetZipsInBuffer(req, agentReqObject);
	}
	
	@Override
	public final void loadServletSpecificParams(HttpServletRequest req) throws Exception {
		fcInput = new FCInput();
		fcInput.loadParams(req, agentReqObject);
	}
	
	public void loadZipData(HttpServletRequest req) throws Exception {
		// "/Agentpp_" uploads are password-protected with the zip key
		if(agentReqObject.getZipFileName().contains("/Agentpp_")) {
			fcInput.setDcData(getDcDataFromPPZip(req, agentReqObject, getZipKey()));
		} else {
			// Any other zip name is read without a password by java.util.zip.
			fcInput.setDcData(getDcDataFromZip(req, agentReqObject));
		}
	}
	@Override
	public void setLogRequestId() {
	}

	@Override
	public final void processRequest(HttpServletRequest req, HttpServletResponse response) throws Exception {
		// Order matters here: loadZipData dereferences fcInput, so it would fail if
		// loadServletSpecificParams had not run first.
		loadServletSpecificParams(req);
		loadZipData(req);
		parse();
	}
	
	@Override
	public void doPostProcessingActions(HttpServletRequest req, HttpServletResponse response) {
		consolidatedWMSRequests = getConsolidatedWMSRequests();
	}

	@Override
	public final void setResponse(HttpServletRequest req, HttpServletResponse response) {
		try {
			if (consolidatedWMSRequests != null && consolidatedWMSRequests.size() > 0) {
				response.setHeader("CONSOLIDATED_REQUESTS", "true");
				LogsUtil.log(Level.INFO, "Consolidated Requests - " + consolidatedWMSRequests.toString());
				// Charset and content type are set before getWriter, because a servlet writer
				// takes its encoding when it is first obtained.
				response.setCharacterEncoding("UTF-16LE");
				response.setHeader("encoding", "UTF-16LE");
				response.setContentType("application/jsonp");
				response.setHeader("Content-Disposition", "attachment; filename=test.txt;");
				response.setHeader("X-Download-Options", "noopen");
				response.getWriter().print(consolidatedWMSRequests.toString());
			}
			// Runs whether or not a body was written, but shares the try block, so an exception
			// while writing the body skips both header handlers.
			handleFailoverHeader(req, response);
			handleZipsInBuffer(req, response);
		}catch(Exception e) {
			// Exceptions are logged and not rethrown, so a failure here never reaches the caller.
			LogsUtil.log(Level.SEVERE, "Exception in setResponse",e);
		}
	}

	/**
	 * Reads each entry of the plain zip body as UTF-16LE text, one DcInput per entry, sorted by
	 * the time taken from the file name. S247Exception propagates; other failures are logged, and
	 * a read failure (a cut-off or corrupt zip) is rethrown so that it never reaches parse; after
	 * any other, the entries read so far are returned.
	 */
	private static List<DcInput> getDcDataFromZip(HttpServletRequest req, AgentRequestObject agentReqObject)
			throws Exception {
		List<DcInput> dcInputs = new ArrayList<>();
		BufferedInputStream bis = null;
		ZipInputStream zis = null;
		// Each entry name is appended to this builder as "fileName:<name>" plus a newline.
		StringBuilder sb = S247Util.getStringBuilderForRequest(agentReqObject);
		try {
			// The bytes are decoded by the InputStreamReader below; getInputStream itself returns
			// raw bytes.
			req.setCharacterEncoding("UTF-16LE");
			ServletInputStream sis = req.getInputStream();
			bis = new BufferedInputStream(sis);
			zis = new ZipInputStream(bis);

			// Compared with the character count of the joined lines, not with bytes: with a
			// maxSize of 1000, the entry fails as soon as its text reaches 1001 characters.
			long maxSize = PlusOperationsConfig.DATA_COLLECTION_FILE.getMaxSize();

			ZipEntry entry;
			String line = null;
			StringBuilder sbuilder = null;
			int fileCount = 0;
			while ((entry = zis.getNextEntry()) != null) {
				// Checked before each entry is read, so 100 entries are accepted and the 101st
				// throws.
				if (fileCount >= 100) {
					LogsUtil.log(Level.SEVERE, "File count in zip exceeds 100 for agent - " + agentReqObject.getAgentKey());
					throw new S247Exception(S247ErrorCodes.FILE_COUNT_EXCEEDS);
				}
				String fileName = entry.getName();

				// readLine drops line terminators, so the stored text is the lines joined with no
				// separator.
				sbuilder = new StringBuilder();
				// A fresh reader is made per entry and left open, since closing it would also
				// close zis; readLine returns null at the end of the current entry.
				BufferedReader br = new BufferedReader(
						new InputStreamReader(zis, Charset.forName("UTF-16LE")));
				while ((line = br.readLine()) != null) {
					sbuilder.append(line);
					if (sbuilder.length() > maxSize) {
						LogsUtil.log(Level.SEVERE, "FC: DC File size greater than " + maxSize + " fileName: " + fileName + " Agent:" + agentReqObject.getAgentKey());
						throw new S247Exception(S247ErrorCodes.FILE_SIZE_EXCEPTION);
					}
				}
				sb.append("fileName:").append(fileName).append("\n");
				DcInput dcInput = new DcInput(sbuilder.toString(), fileName,
						S247Util.getDcTimeFromFCFileName(fileName));
				dcInputs.add(dcInput);
				fileCount++;
			}
			// Sorting happens only after every entry has been read, so the list is ordered by
			// ascending dc time, not by zip order.
			Collections.sort(dcInputs, Comparator.comparing(DcInput::getDcTime));

		} catch (S247Exception se) {
			throw se;
		} catch (Exception e) {
			LogsUtil.log(Level.WARNING,
					"Exception in reading dc data from zip " + agentReqObject.getAgentKey(), e);
			if (e instanceof IOException) {
				throw e;
			}
		} finally {
			if (bis != null) {
				bis.close();
			}
			if (zis != null) {
				zis.close();
			}
		}
		return dcInputs;
	}

	/**
	 * Follows the same steps and limits as getDcDataFromZip (100 entries, maxSize characters per
	 * entry, sort by dc time, the same exception handling), but decrypts the stream with zip4j
	 * using zipKey.
	 */
	private static List<DcInput> getDcDataFromPPZip(HttpServletRequest req, AgentRequestObject agentReqObject,
			String zipKey) throws Exception {

		if (S247ServerUtil.isEmpty(zipKey)) {
			throw new S247Exception(S247ErrorCodes.INVALID_KEY, "Invalid zipKey:" + zipKey);
		}
		List<DcInput> dcInputs = new ArrayList<>();
		BufferedInputStream bis = null;
		net.lingala.zip4j.io.inputstream.ZipInputStream zis = null;
		BufferedReader br = null;
		StringBuilder sb = S247Util.getStringBuilderForRequest(agentReqObject);
		try {
			req.setCharacterEncoding("UTF-16LE");
			ServletInputStream sis = req.getInputStream();
			bis = new BufferedInputStream(sis);

			long maxSize = PlusOperationsConfig.DATA_COLLECTION_FILE.getMaxSize();

			LocalFileHeader entry;
			String line = null;
			StringBuilder sbuilder = null;
			int fileCount = 0;
			// zip4j takes the password as a char array and decrypts each entry while it is read.
			zis = new net.lingala.zip4j.io.inputstream.ZipInputStream(bis, zipKey.toCharArray());
			// Unlike the plain reader, one reader is created once and used for every entry, and it
			// is closed in the finally block.
			br = new BufferedReader(
					new InputStreamReader( zis, Charset.forName("UTF-16LE")));
			while ((entry = zis.getNextEntry()) != null) {
				if (fileCount >= 100) {
					LogsUtil.log(Level.SEVERE, "File count in zip exceeds 100 for agent - " + agentReqObject.getAgentKey());
					throw new S247Exception(S247ErrorCodes.FILE_COUNT_EXCEEDS);
				}
				// zip4j reports the name through LocalFileHeader.getFileName rather than
				// ZipEntry.getName.
				String fileName = entry.getFileName();

				sbuilder = new StringBuilder();
				while ((line = br.readLine()) != null) {
					sbuilder.append(line);
					if (sbuilder.length() > maxSize) {
						LogsUtil.log(Level.SEVERE, "FC: DC File size greater than " + maxSize + " fileName: " + fileName + " Agent:" + agentReqObject.getAgentKey());
						throw new S247Exception(S247ErrorCodes.FILE_SIZE_EXCEPTION);
					}
				}
				sb.append("fileName:").append(fileName).append("\n");
				DcInput dcInput = new DcInput(sbuilder.toString(), fileName,
						S247Util.getDcTimeFromFCFileName(fileName));
				dcInputs.add(dcInput);
				fileCount++;
			}
			Collections.sort(dcInputs, Comparator.comparing(DcInput::getDcTime));
		} catch (S247Exception se) {
			throw se;
		} catch (Exception e1) {
			LogsUtil.log(Level.WARNING,
					"Exception in reading dc data from zip " + agentReqObject.getAgentKey(), e1);
			if (e1 instanceof IOException) {
				throw e1;
			}
		} finally {
			if (bis != null) {
				bis.close();
			}

			if (zis != null) {
				zis.close();
			}
			if (br != null) {
				br.close();
			}
		}

		return dcInputs;
	}


}

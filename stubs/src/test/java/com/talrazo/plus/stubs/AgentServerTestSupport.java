package com.talrazo.plus.stubs;

import com.talrazo.plus.client.util.RequestServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.BeforeClass;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the seven servlets, mapped as the client jar's web-fragment.xml maps them, with the
 * stand-in's factory in an embedded Jetty on a free loopback port, once for all tests; sends
 * requests as an agent does and keeps what the project logs.
 */
public abstract class AgentServerTestSupport {
	protected static final String CUSTOMER = "test-device-key";
	protected static final Charset UTF_16LE = Charset.forName("UTF-16LE");
	protected static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Held here, so that the logger keeping the handler below is not collected.
	 */
	private static final Logger PROJECT_LOGGER = Logger.getLogger("com.talrazo.plus");
	private static Server server;
	private static String baseUrl;

	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (server != null) {
			return;
		}
		System.setProperty("plus.stub.customer", CUSTOMER);
		System.setProperty("plus.stub.metrics", "DISK_USED_SIZE,DISK_FREE_SIZE,CPU_USED,A_CPU,A_MEM");
		System.setProperty("plus.stub.primary.host", "primary.test");
		System.setProperty("plus.stub.failover.hosts", "failover1.test,failover2.test");
		System.setProperty("plus.stub.nat.server", "nat.test");
		PROJECT_LOGGER.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				LOG.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Document fragment = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(AgentServerTestSupport.class.getResourceAsStream("/META-INF/web-fragment.xml"));
		Map<String, String> servletClasses = new HashMap<String, String>();
		NodeList servlets = fragment.getElementsByTagName("servlet");
		for (int i = 0; i < servlets.getLength(); i++) {
			servletClasses.put(text(servlets.item(i), "servlet-name"), text(servlets.item(i), "servlet-class"));
		}
		ServletContextHandler context = new ServletContextHandler();
		NodeList mappings = fragment.getElementsByTagName("servlet-mapping");
		for (int i = 0; i < mappings.getLength(); i++) {
			context.addServlet(servletClasses.get(text(mappings.item(i), "servlet-name")), text(mappings.item(i), "url-pattern"));
		}
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(context);
		server.start();
		baseUrl = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	private static String text(org.w3c.dom.Node parent, String tag) {
		return ((Element) parent).getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/**
	 * What the server answered: status, headers and body.
	 */
	protected static class Reply {
		private final HttpURLConnection connection;
		private final byte[] body;

		Reply(HttpURLConnection connection, byte[] body) {
			this.connection = connection;
			this.body = body;
		}

		String header(String name) {
			return connection.getHeaderField(name);
		}

		/**
		 * The body, decoded as the handlers write it.
		 */
		String text() {
			return new String(body, UTF_16LE);
		}
	}

	protected static Reply get(String path, String... headers) throws IOException {
		return send("GET", path, null, headers);
	}

	protected static Reply post(String path, byte[] body, String... headers) throws IOException {
		return send("POST", path, body, headers);
	}

	/**
	 * Sends one request; headers come as name, value pairs.
	 */
	private static Reply send(String method, String path, byte[] body, String... headers) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
		connection.setRequestMethod(method);
		for (int i = 0; i < headers.length; i += 2) {
			connection.setRequestProperty(headers[i], headers[i + 1]);
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
		}
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) != -1;) {
				received.write(buffer, 0, read);
			}
			in.close();
		}
		return new Reply(connection, received.toByteArray());
	}

	/**
	 * Sends a POST whose Content-Length promises twice the body, then closes the output, as an
	 * upload cut off midway; returns once the server has answered.
	 */
	protected static void postCutOff(String path, byte[] body) throws IOException {
		URL url = new URL(baseUrl + path);
		Socket socket = new Socket(url.getHost(), url.getPort());
		try {
			OutputStream out = socket.getOutputStream();
			out.write(("POST " + url.getFile() + " HTTP/1.1\r\nHost: " + url.getHost() + "\r\nContent-Type: application/json\r\nContent-Length: "
					+ body.length * 2 + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(body);
			socket.shutdownOutput();
			socket.getInputStream().read();
		} finally {
			socket.close();
		}
	}

	/**
	 * Registers a new agent with the default product code.
	 */
	protected static Reply register() throws IOException {
		return get("/RegisterAgent?custID=" + CUSTOMER + "&monagentKey=" + RequestServiceFactory.getDefaultProdCode());
	}

	protected static String upload(String agentKey) {
		return "/FileCollector/Agent_1.zip?CUSTOMERID=" + CUSTOMER + "&AGENTKEY=" + agentKey;
	}

	protected static byte[] utf16(String text) {
		return text.getBytes(UTF_16LE);
	}

	/**
	 * A plain zip holding a small UTF-16LE DC file under each name.
	 */
	protected static byte[] zip(String... fileNames) throws IOException {
		return zipOf("{}", fileNames);
	}

	/**
	 * A plain zip holding the text, in UTF-16LE, under each name.
	 */
	protected static byte[] zipOf(String text, String... fileNames) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String fileName : fileNames) {
			zip.putNextEntry(new ZipEntry(fileName));
			zip.write(utf16(text));
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	/**
	 * A zip encrypted with the password, as an agent sends Agentpp_ uploads.
	 */
	protected static byte[] encryptedZip(String password, String fileName) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		net.lingala.zip4j.io.outputstream.ZipOutputStream zip = new net.lingala.zip4j.io.outputstream.ZipOutputStream(bytes, password.toCharArray());
		ZipParameters parameters = new ZipParameters();
		parameters.setEncryptFiles(true);
		parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
		parameters.setFileNameInZip(fileName);
		zip.putNextEntry(parameters);
		zip.write(utf16("{}"));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	/**
	 * The DC files that the stand-in's parse logged since LOG was cleared, in order.
	 */
	protected static List<String> parsedFiles() {
		List<String> files = new ArrayList<String>();
		synchronized (LOG) {
			for (String line : LOG) {
				if (line.contains("DC file ")) {
					files.add(line.substring(line.indexOf("DC file ")));
				}
			}
		}
		return files;
	}

	protected static boolean logged(String text) {
		synchronized (LOG) {
			for (String line : LOG) {
				if (line.contains(text)) {
					return true;
				}
			}
		}
		return false;
	}
}

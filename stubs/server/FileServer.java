package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stands in for the web hosts the game downloads levels from: the host of the levels listing, the
 * https host of the listed level files, and any address a player types. A small HTTP server on
 * this machine that answers GET with the file of its folder at the request's path, whatever the
 * host (404 when there is none). It answers as an HTTP proxy too, so the code's own URLs reach it
 * when the JVM's http.proxyHost/http.proxyPort and https.proxyHost/https.proxyPort name it; an
 * https host is tunnelled (CONNECT) and answered with TLS through a self-signed certificate for
 * the host names given, kept in a PKCS12 key store that the JDK's keytool makes when it is
 * missing. A run trusts it with javax.net.ssl.trustStore (password PASSWORD).
 *
 * java -cp target/classes server.FileServer FOLDER PORT KEYSTORE HOST...
 */
public final class FileServer implements Runnable {
	public static final String PASSWORD = "stand-in";

	private final File folder;
	private final ServerSocket socket;
	private final SSLSocketFactory tls;

	public FileServer(File folder, int port, File keyStore, String... httpsHosts) throws Exception {
		this.folder = folder.getCanonicalFile();
		if (!keyStore.exists()) {
			StringBuilder names = new StringBuilder("SAN=dns:localhost");
			for (String host : httpsHosts) {
				names.append(",dns:").append(host);
			}
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias", "stand-in",
					"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stand-in", "-ext", names.toString(), "-storetype", "PKCS12",
					"-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		this.tls = context.getSocketFactory();
		this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this, "file server");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return this.socket.getLocalPort();
	}

	public void close() throws IOException {
		this.socket.close();
	}

	public void run() {
		while (!this.socket.isClosed()) {
			try {
				final Socket client = this.socket.accept();
				new Thread(() -> answer(client, false)).start();
			} catch (IOException e) {
				// Closed
			}
		}
	}

	private void answer(Socket client, boolean tunnelled) {
		try (Socket open = client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
			String[] request = String.valueOf(in.readLine()).split(" ");
			while (!String.valueOf(in.readLine()).isEmpty()) {
				// The headers are not needed
			}
			OutputStream out = client.getOutputStream();
			if (request[0].equals("CONNECT") && !tunnelled) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				SSLSocket secure = (SSLSocket) this.tls.createSocket(client, null, client.getPort(), true);
				secure.setUseClientMode(false);
				answer(secure, true);
				return;
			}
			File file = new File(this.folder, new URI(request[1]).getPath()).getCanonicalFile();
			boolean found = request[0].equals("GET") && file.isFile() && file.getPath().startsWith(this.folder.getPath() + File.separator);
			byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes(StandardCharsets.ISO_8859_1);
			out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			out.write(body);
			out.flush();
		} catch (Exception e) {
			// The client went away or asked for nothing
		}
	}

	public static void main(String[] args) throws Exception {
		String[] hosts = new String[Math.max(0, args.length - 3)];
		System.arraycopy(args, Math.min(3, args.length), hosts, 0, hosts.length);
		FileServer server = new FileServer(new File(args[0]), Integer.parseInt(args[1]), new File(args[2]), hosts);
		System.out.println("serving " + server.folder + " on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}

package com.xc.opal.stubs;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.protocol.ProtocolWorker;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.Stanza;

/**
 * Stand-in for the XMPP server of the message notices (the SP_COMMON_OPENFIRE_* parameters):
 * Apache Vysper with the domain, port and users of xmpp-server.properties. Its TLS key is made with
 * the JDK's keytool at the first start; TLS is held to 1.2, stanzas are handled in order, and the
 * stream restart after STARTTLS is marked when <proceed/> is written.
 */
public class XmppServer {

	private final XMPPServer server;

	private XmppServer(XMPPServer server) {
		this.server = server;
	}

	public static XmppServer start(File keyFolder) throws Exception {
		System.setProperty("jdk.tls.server.protocols", "TLSv1.2");
		Properties settings = new Properties();
		try (InputStream in = XmppServer.class.getResourceAsStream("/xmpp-server.properties")) {
			settings.load(in);
		}
		String domain = settings.getProperty("domain");
		MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
		AccountManagement accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
		for (String name : settings.stringPropertyNames()) {
			if (name.startsWith("user.")) {
				accounts.addUser(EntityImpl.parse(name.substring(5) + "@" + domain), settings.getProperty(name));
			}
		}
		XMPPServer server = new XMPPServer(domain);
		server.setStorageProviderRegistry(storage);
		TCPEndpoint endpoint = new TCPEndpoint();
		endpoint.setPort(Integer.parseInt(settings.getProperty("port")));
		server.addEndpoint(endpoint);
		server.setTLSCertificateInfo(keyStore(keyFolder, domain), "opal-stub");
		server.start();
		DefaultServerRuntimeContext context = (DefaultServerRuntimeContext) server.getServerRuntimeContext();
		context.getServerFeatures().setRelayingPresence(false);
		Field processor = DefaultServerRuntimeContext.class.getDeclaredField("stanzaProcessor");
		processor.setAccessible(true);
		processor.set(context, new ProtocolWorker() {
			// The stream restart is marked as soon as <proceed/> is written: MINA's notice that TLS
			// is established can come after the client's restarted stream, and more than once.
			@Override
			public void processStanza(ServerRuntimeContext runtime, SessionContext session, Stanza stanza,
					SessionStateHolder state) {
				super.processStanza(runtime, session, stanza, state);
				if (state.getState() == SessionState.ENCRYPTION_STARTED) {
					super.processTLSEstablished(session, state);
				}
			}

			@Override
			public void processTLSEstablished(SessionContext session, SessionStateHolder state) {
			}
		});
		return new XmppServer(server);
	}

	private static File keyStore(File folder, String domain) throws Exception {
		File file = new File(folder, "xmpp-stub.jks");
		if (!file.exists()) {
			folder.mkdirs();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
					"-genkeypair", "-alias", "xmpp", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=" + domain, "-storetype", "JKS", "-keystore", file.getPath(), "-storepass",
					"opal-stub", "-keypass", "opal-stub").inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IllegalStateException("keytool failed");
			}
		}
		return file;
	}

	public void stop() {
		server.stop();
	}
}

package com.xc.opal.stubs;

import com.xc.opal.base.utils.ApplicationPropertyUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Stand-in for the FTP and SFTP servers that the back end stores its files on: Apache FtpServer on
 * 127.0.0.1:2121 and Apache MINA SSHD with SFTP on 127.0.0.1:2222, each with the user opal/opal and
 * a root folder (ftp/ and sftp/ under the folder given). The schema's SP_COMMON_FTP_* parameters
 * point at them. The SFTP server's host key is listed, as an administrator would list it, in the
 * known_hosts file that the settings name (SFTP_KNOWN_HOSTS).
 */
public class FileServers {

	public static final int FTP_PORT = 2121;
	public static final int SFTP_PORT = 2222;
	public static final String USER = "opal";
	public static final String PASSWORD = "opal";

	private final FtpServer ftpServer;
	private final SshServer sshServer;

	private FileServers(FtpServer ftpServer, SshServer sshServer) {
		this.ftpServer = ftpServer;
		this.sshServer = sshServer;
	}

	public static FileServers start(File root) throws Exception {
		File ftpRoot = new File(root, "ftp");
		File sftpRoot = new File(root, "sftp");
		ftpRoot.mkdirs();
		sftpRoot.mkdirs();

		FtpServerFactory ftpFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(FTP_PORT);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		data.setPassiveExternalAddress("127.0.0.1");
		data.setPassivePorts("2122-2199");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		ftpFactory.addListener("default", listener.createListener());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(ftpRoot.getAbsolutePath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		users.save(user);
		ftpFactory.setUserManager(users);
		FtpServer ftpServer = ftpFactory.createServer();
		ftpServer.start();

		SshServer sshServer = SshServer.setUpDefaultServer();
		sshServer.setHost("127.0.0.1");
		sshServer.setPort(SFTP_PORT);
		sshServer.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(new File(root, "hostkey.ser").toPath()));
		sshServer.setPasswordAuthenticator((name, password, session) -> USER.equals(name) && PASSWORD.equals(password));
		sshServer.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshServer.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot.toPath()));
		sshServer.start();
		Path knownHosts = Paths.get(ApplicationPropertyUtils.getContextProperty("SFTP_KNOWN_HOSTS"));
		String host = "[127.0.0.1]:" + SFTP_PORT + " ";
		List<String> entries = new ArrayList<String>();
		if (Files.exists(knownHosts)) {
			for (String entry : Files.readAllLines(knownHosts)) {
				if (!entry.startsWith(host)) {
					entries.add(entry);
				}
			}
		}
		entries.add(host + PublicKeyEntry.toString(sshServer.getKeyPairProvider().loadKeys(null).iterator().next().getPublic()));
		Files.createDirectories(knownHosts.toAbsolutePath().getParent());
		Files.write(knownHosts, entries);
		return new FileServers(ftpServer, sshServer);
	}

	public void stop() throws Exception {
		ftpServer.stop();
		sshServer.stop(true);
	}
}

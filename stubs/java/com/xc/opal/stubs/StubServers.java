package com.xc.opal.stubs;

import java.io.File;

/**
 * Starts the stand-ins of stubs/ on 127.0.0.1 until the process is ended: the FTP and SFTP
 * servers, with their files under the folder given (default target/stub-files), the
 * permission (ISC) REST server and the XMPP server.
 */
public class StubServers {

	public static void main(String[] args) throws Exception {
		File root = new File(args.length > 0 ? args[0] : "target/stub-files");
		FileServers.start(root);
		IscServer.start();
		XmppServer.start(root);
		System.out.println("Stand-ins started under " + root.getAbsolutePath());
		Thread.currentThread().join();
	}
}

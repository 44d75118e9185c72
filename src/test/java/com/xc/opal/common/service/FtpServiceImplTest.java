/*
 * Runs FtpServiceImpl against local FTP and SFTP servers that store files under one temporary
 * directory, switching protocol and port through sp_parameter rows. A full round trip over each
 * protocol uploads, reads back, looks up, downloads, renames the business id and deletes, checking
 * both the database rows and the files on disk. Other tests cover host-key refusal, missing local
 * and remote files, path traversal, protocol selection, direct use of the two helper classes, and
 * the upload endpoint's size limit. The tests share the servers, so each one sets the protocol it
 * needs and deletes rows for its own business id first.
 */
package com.xc.opal.common.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.xc.opal.base.utils.ApplicationPropertyUtils;
import com.xc.opal.common.ftp.FtpException;
import com.xc.opal.common.ftp.FtpHelper;
import com.xc.opal.common.ftp.SFtpHelper;
import com.xc.opal.model.ftp.SpFtp;
import com.xc.opal.stubs.FileServers;
import com.xc.opal.test.OpalTestContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Stream;

import org.apache.commons.lang.ArrayUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;

public class FtpServiceImplTest {

	private static FileServers servers;
	private static File root;
	private static FtpServiceImpl ftpService;
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void startServers() throws Exception {
		root = Files.createTempDirectory("opal-files").toFile();
		servers = FileServers.start(root);
		ftpService = OpalTestContext.root().getBean(FtpServiceImpl.class);
		jdbc = OpalTestContext.jdbc();
	}

	/**
	 * Leaves the parameters on plain FTP before the servers go away.
	 */
	@AfterClass
	public static void stopServers() throws Exception {
		setProtocol("ftp");
		servers.stop();
	}

	/**
	 * Replaces both parameter rows. A null protocol leaves no protocol row at all, and the port
	 * follows the protocol, using the FTP port for anything other than sftp.
	 */
	private static void setProtocol(String protocol) {
		jdbc.update("DELETE FROM sp_parameter WHERE param_name = 'SP_COMMON_FTP_PROTOCOL'");
		jdbc.update("DELETE FROM sp_parameter WHERE param_name = 'SP_COMMON_FTP_PORT'");
		if (protocol != null) {
			jdbc.update("INSERT INTO sp_parameter VALUES ('SP_COMMON_FTP_PROTOCOL', ?)", protocol);
		}
		jdbc.update("INSERT INTO sp_parameter VALUES ('SP_COMMON_FTP_PORT', ?)",
				String.valueOf("sftp".equals(protocol) ? FileServers.SFTP_PORT : FileServers.FTP_PORT));
	}

	/**
	 * Searches the whole server tree for a file name, because the stored path depends on the
	 * protocol and the directories. The stream is closed because Files.walk holds directory
	 * handles open.
	 */
	private static boolean stored(String storageName) throws Exception {
		try (Stream<java.nio.file.Path> files = Files.walk(root.toPath())) {
			return files.anyMatch(p -> p.getFileName().toString().equals(storageName));
		}
	}

	private static InputStream text(String content) {
		return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
	}

	private static int rows(String businessId) {
		return jdbc.queryForObject("SELECT COUNT(*) FROM SP_UPLOAD_FILE_MANAGER WHERE BUSINESS_ID = ?", Integer.class,
				businessId);
	}

	/**
	 * Runs every service call on one file under the given protocol; fromFile chooses between
	 * uploading from a local path and uploading a byte array.
	 */
	private static void roundTrip(String protocol, boolean fromFile) throws Exception {
		setProtocol(protocol);
		String businessId = "bt-" + protocol;
		// Rows from an earlier failed run would break the single-row counts below.
		jdbc.update("DELETE FROM SP_UPLOAD_FILE_MANAGER WHERE BUSINESS_ID IN (?, ?)", businessId, businessId + "-new");
		byte[] content = ("contents over " + protocol).getBytes(StandardCharsets.UTF_8);
		SpFtp spFtp;
		if (fromFile) {
			File local = File.createTempFile("upload", ".txt");
			Files.write(local.toPath(), content);
			spFtp = ftpService.upload("u1", businessId, "doc", "sub", "report.TXT", local.getAbsolutePath(), "r");
			// The original name ends in .TXT, yet the stored name ends in lowercase .txt.
			assertTrue(spFtp.getStorageName().endsWith(".txt"));
		} else {
			spFtp = ftpService.upload("u1", businessId, "doc", "sub", "report.txt", content, "r");
		}
		assertTrue(stored(spFtp.getStorageName()));
		assertArrayEquals(content, ftpService.getFtpFile(spFtp.getFtpId()));

		SpFtp query = new SpFtp();
		query.setFtpId(spFtp.getFtpId());
		SpFtp bean = ftpService.getUploadFileBean(query);
		assertEquals("u1", bean.getCreateUser());
		// fileSize is stored as text, for example 17 for the bytes of contents over ftp.
		assertEquals(String.valueOf(content.length), bean.getFileSize());
		assertEquals(spFtp.getFtpId(), ftpService.getUploadFile(businessId, fromFile ? "report.TXT" : "report.txt").getFtpId());
		query.setBusinessId(businessId);
		assertEquals(1, ftpService.getUploadFileList(query).size());
		assertEquals(1, ftpService.getUploadFileListByBuninessId(businessId).size());
		// The unknown id none is skipped rather than failing the lookup.
		assertEquals(1, ftpService.getUploadFileListByFpIds(new String[] { spFtp.getFtpId(), "none" }).size());

		MockHttpServletResponse response = new MockHttpServletResponse();
		ftpService.download(response, spFtp.getFtpId());
		assertArrayEquals(content, response.getContentAsByteArray());
		assertTrue(response.getHeader("Content-Disposition").startsWith("attachment"));
		response = new MockHttpServletResponse();
		ftpService.download(response, spFtp.getFtpId(), "renamed.txt");
		assertArrayEquals(content, response.getContentAsByteArray());
		assertTrue(response.getHeader("Content-Disposition").endsWith("renamed.txt"));

		ftpService.updateBusinessId(businessId, businessId + "-new", "doc");
		assertEquals(1, rows(businessId + "-new"));
		// The query still carries the old business id, yet the row under the new id goes and the
		// stored file is removed.
		ftpService.deleteFtp(query);
		assertEquals(0, rows(businessId + "-new"));
		assertFalse(stored(spFtp.getStorageName()));
	}

	@Test
	public void roundTripOverFtp() throws Exception {
		roundTrip("ftp", false);
	}

	@Test
	public void roundTripOverSftp() throws Exception {
		roundTrip("sftp", true);
		// Waits until no thread whose name starts with Connect thread is alive, so the SFTP
		// sessions opened by the round trip have ended.
		OpalTestContext.await(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().startsWith("Connect thread")));
	}

	@Test
	public void sftpServerWithAnUnlistedHostKeyIsRefused() throws Exception {
		setProtocol("sftp");
		jdbc.update("DELETE FROM SP_UPLOAD_FILE_MANAGER WHERE BUSINESS_ID = 'bt-hostkey'");
		// Emptying the known hosts file leaves the stub's key unlisted; the original bytes are
		// written back in finally so later SFTP tests can still connect.
		Path knownHosts = Paths.get(ApplicationPropertyUtils.getContextProperty("SFTP_KNOWN_HOSTS"));
		byte[] listed = Files.readAllBytes(knownHosts);
		Files.write(knownHosts, new byte[0]);
		try {
			ftpService.upload("u1", "bt-hostkey", "doc", "sub", "x.txt", new byte[] { 1 }, "r");
			fail();
		} catch (FtpException e) {
			// A refused connection records no upload row.
			assertEquals(0, rows("bt-hostkey"));
		} finally {
			Files.write(knownHosts, listed);
		}
	}

	@Test
	public void failedUploadsAndDownloadsAreThrown() throws Exception {
		setProtocol("ftp");
		jdbc.update("DELETE FROM SP_UPLOAD_FILE_MANAGER WHERE BUSINESS_ID = 'bt-fail'");
		try {
			ftpService.upload("u1", "bt-fail", "doc", "sub", "x.txt", new File(root, "none.txt").getAbsolutePath(), "r");
			fail();
		} catch (FileNotFoundException e) {
			// A missing local file fails before any row is written.
			assertEquals(0, rows("bt-fail"));
		}
		SpFtp spFtp = ftpService.upload("u1", "bt-fail", "doc", "sub", "x.txt", new byte[] { 1 }, "r");
		// Removes the stored copy from disk without going through the service, using the server
		// layout: root, ftp, opal, abstract path, storage name.
		Files.delete(new File(root, "ftp/opal/" + spFtp.getFtpAbstractPath() + "/" + spFtp.getStorageName()).toPath());
		// Each fetch runs as a Runnable, so these service methods throw unchecked exceptions here,
		// each wrapping the FtpException.
		for (Runnable fetch : Arrays.<Runnable>asList(() -> ftpService.getFtpFile(spFtp.getFtpId()),
				() -> ftpService.download(new MockHttpServletResponse(), spFtp.getFtpId()),
				() -> ftpService.download(new MockHttpServletResponse(), spFtp.getFtpId(), "y.txt"))) {
			try {
				fetch.run();
				fail();
			} catch (RuntimeException e) {
				assertTrue(e.getCause() instanceof FtpException);
			}
		}
		jdbc.update("DELETE FROM SP_UPLOAD_FILE_MANAGER WHERE BUSINESS_ID = 'bt-fail'");
	}

	@Test
	public void ftpHelperTakesCommandsAfterADownloadAndThrowsARejectedStore() throws Exception {
		// Talks to the FTP server directly under the base directory /helper, which lands at
		// root/ftp/helper.
		FtpHelper helper = new FtpHelper("127.0.0.1", FileServers.FTP_PORT, FileServers.USER, FileServers.PASSWORD, "/helper");
		helper.connect();
		try {
			helper.upload("d", "a.txt", text("A"));
			helper.upload("d", "b.txt", text("B"));
			// Two downloads in a row: the second only works if the first left the connection ready
			// for the next command.
			assertArrayEquals("A".getBytes(), helper.getFileByte("d/a.txt"));
			assertArrayEquals("B".getBytes(), helper.getFileByte("d/b.txt"));
			helper.createDir("d/sub");
			try {
				// A file named sub collides with the directory just made; the server refuses the
				// store, and the helper must throw rather than report success.
				helper.upload("d", "sub", text("C"));
				fail();
			} catch (FtpException e) {
				assertTrue(new File(root, "ftp/helper/d/sub").isDirectory());
			}
		} finally {
			helper.disconnect();
		}
	}

	@Test
	public void sftpHelperListsAndDeletesWhateverTheNames() throws Exception {
		SFtpHelper helper = new SFtpHelper("127.0.0.1", FileServers.SFTP_PORT, FileServers.USER, FileServers.PASSWORD, "/helper");
		helper.connect();
		try {
			helper.upload("tree", "my notes.txt", text("1"));
			helper.upload("tree", "README", text("2"));
			helper.upload("tree/v1.0", "a.txt", text("3"));
			// Covers a name with a space, a name with no extension and a directory name with a
			// dot; the listing holds exactly these three entries.
			assertEquals(new HashSet<String>(Arrays.asList("my notes.txt", "README", "v1.0")), new HashSet<String>(helper.listDir("tree")));
			// delDir removes the tree recursively, including the nested v1.0 directory and its
			// file.
			assertTrue(helper.delDir("tree"));
			assertFalse(new File(root, "sftp/helper/tree").exists());
		} finally {
			helper.disconnect();
		}
	}

	@Test
	public void protocolParameterChoosesTheHelper() throws Exception {
		// With no protocol row the service falls back to plain FTP; an unknown value is refused
		// with a fixed message.
		setProtocol(null);
		assertTrue(ftpService.getFtpHelper() instanceof FtpHelper);
		setProtocol("gopher");
		try {
			ftpService.getFtpHelper();
			fail();
		} catch (RuntimeException e) {
			assertEquals("FTP上传下载请先初始化有关FTP的系统参数！", e.getMessage());
		}
	}

	@Test
	public void parentDirectoryInThePathIsRefusedBeforeStoring() throws Exception {
		setProtocol("ftp");
		jdbc.update("DELETE FROM SP_UPLOAD_FILE_MANAGER WHERE BUSINESS_ID = 'bt-dots'");
		try {
			// A sub path of ../up would resolve from ftp/opal to ftp/up; it is refused before any
			// row or directory is created.
			ftpService.upload("u1", "bt-dots", "doc", "../up", "x.txt", new byte[] { 1 }, "r");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(0, rows("bt-dots"));
			assertFalse(new File(root, "ftp/up").exists());
		}
	}

	@Test
	public void uploadEndpointStoresFilesUpTo500Kb() throws Exception {
		setProtocol("ftp");
		jdbc.update("DELETE FROM SP_UPLOAD_FILE_MANAGER WHERE BUSINESS_ID = '0000111'");
		// 512000 bytes is exactly 500 × 1024 and is stored; one byte more is not stored, though
		// the endpoint still answers success.
		upload("small.txt", new byte[512000]);
		assertEquals(1, rows("0000111"));
		// The form field sent before the file is echoed to the output.
		assertTrue(OpalTestContext.printed().contains("上传参数为：param001=abc"));
		upload("large.txt", new byte[512001]);
		assertEquals(Arrays.asList("small.txt"), jdbc.queryForList(
				"SELECT ORIGINAL_NAME FROM SP_UPLOAD_FILE_MANAGER WHERE BUSINESS_ID = '0000111'", String.class));
		jdbc.update("DELETE FROM SP_UPLOAD_FILE_MANAGER WHERE BUSINESS_ID = '0000111'");
	}

	/**
	 * Builds the multipart body by hand: a text part param001=abc after boundary XyZ, followed by
	 * the file part from multipartBody. Every upload must get the success reply.
	 */
	private static void upload(String name, byte[] content) throws Exception {
		OpalTestContext.mockMvc().perform(post("/base/common/uploadFile").contentType("multipart/form-data; boundary=XyZ")
				.content(ArrayUtils.addAll("--XyZ\r\nContent-Disposition: form-data; name=\"param001\"\r\n\r\nabc\r\n".getBytes(StandardCharsets.UTF_8),
						OpalTestContext.multipartBody(name, content)))).andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.returnObject").value("上传成功！"));
	}
}

package com.xc.opal.common.ftp;

/**
 * A failed FTP or SFTP operation.
 */
public class FtpException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so FTP failures pass through callers without throws clauses.
	 */
	public FtpException(Throwable cause) {
		super(cause);
	}

	public FtpException(String message, Throwable cause) {
		super(message, cause);
	}
}

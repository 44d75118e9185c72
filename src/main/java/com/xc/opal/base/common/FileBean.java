package com.xc.opal.base.common;

/**
 * One uploaded file: its name, its bytes, and whether it was accepted.
 */
public class FileBean {

	private String name;
	/**
	 * Stays null for a file that was refused for its size.
	 */
	private byte[] fileByte;
	/**
	 * False when the file exceeded the size limit, so it has no bytes.
	 */
	private boolean success;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte[] getFileByte() {
		return fileByte;
	}

	public void setFileByte(byte[] fileByte) {
		this.fileByte = fileByte;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}

// Stands in for the laser framework class FileBean: a file handed to the file service (Base64 bytes, type, name, size).
package com.yqbsoft.laser.service.suppercore.file;

import java.io.Serializable;

public class FileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] bytes;
	private String fileType;
	private String originalFilename;
	private long size;

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getOriginalFilename() {
		return originalFilename;
	}

	public void setOriginalFilename(String originalFilename) {
		this.originalFilename = originalFilename;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}

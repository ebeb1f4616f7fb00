/*
 * A Serializable description of one file: code, name, owner, type, sort, a second type field,
 * remark, URL, root path, tenant code and, optionally, the file bytes themselves.
 */
package cn.com.qj.bff.domain.fm;

import java.io.Serializable;

/**
 * 文件
 */
public class FmFileDomainBean implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay readable while the field set is unchanged; altering it
	 * breaks reading older copies.
	 */
	private static final long serialVersionUID = 1L;

	private String fileCode;
	private String fileName;
	private String fileOwner;
	private String fileType;
	private String fileSort;
	private String fileCtype;
	private String fileRemark;
	private String fileUrl;
	private String rootPath;
	/**
	 * The whole content travels with the bean when it is serialized, so a large file gives a large
	 * serialized form.
	 */
	private byte[] fileContext;
	private String tenantCode;

	public String getFileCode() {
		return fileCode;
	}

	public void setFileCode(String fileCode) {
		this.fileCode = fileCode;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileOwner() {
		return fileOwner;
	}

	public void setFileOwner(String fileOwner) {
		this.fileOwner = fileOwner;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileSort() {
		return fileSort;
	}

	public void setFileSort(String fileSort) {
		this.fileSort = fileSort;
	}

	public String getFileCtype() {
		return fileCtype;
	}

	public void setFileCtype(String fileCtype) {
		this.fileCtype = fileCtype;
	}

	public String getFileRemark() {
		return fileRemark;
	}

	public void setFileRemark(String fileRemark) {
		this.fileRemark = fileRemark;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this bean's content;
	 * the setter likewise keeps the caller's array.
	 */
	public byte[] getFileContext() {
		return fileContext;
	}

	public void setFileContext(byte[] fileContext) {
		this.fileContext = fileContext;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

/*
 * A Serializable record of one file channel with a name, file sort, numeric type, URL, user, path
 * and tenant code, all set and read through plain accessors.
 */
package cn.com.qj.bff.domain.fm;

import java.io.Serializable;

/**
 * 文件通道(后台导出的进度记录)
 */
public class FmFchannelDomainBean implements Serializable {

	/**
	 * Fixed at 1; changing it makes earlier serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String fchannelName;
	/**
	 * Has the same name and type as the fileSort field of FmFileDomainBean.
	 */
	private String fileSort;
	/**
	 * An Integer, so it can be null, unlike a primitive int, which would default to 0.
	 */
	private Integer fchannelType;
	private String fchannelUrl;
	private String fchannelUser;
	private String fchannelPath;
	private String tenantCode;

	public String getFchannelName() {
		return fchannelName;
	}

	public void setFchannelName(String fchannelName) {
		this.fchannelName = fchannelName;
	}

	public String getFileSort() {
		return fileSort;
	}

	public void setFileSort(String fileSort) {
		this.fileSort = fileSort;
	}

	public Integer getFchannelType() {
		return fchannelType;
	}

	public void setFchannelType(Integer fchannelType) {
		this.fchannelType = fchannelType;
	}

	public String getFchannelUrl() {
		return fchannelUrl;
	}

	public void setFchannelUrl(String fchannelUrl) {
		this.fchannelUrl = fchannelUrl;
	}

	public String getFchannelUser() {
		return fchannelUser;
	}

	public void setFchannelUser(String fchannelUser) {
		this.fchannelUser = fchannelUser;
	}

	public String getFchannelPath() {
		return fchannelPath;
	}

	public void setFchannelPath(String fchannelPath) {
		this.fchannelPath = fchannelPath;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

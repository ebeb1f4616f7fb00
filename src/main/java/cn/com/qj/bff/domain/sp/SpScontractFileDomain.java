/*
 * Associates a file name and url string with a scontractCode, plus an Integer id and tenantCode,
 * all through pass-through accessors.
 */
package cn.com.qj.bff.domain.sp;

public class SpScontractFileDomain {
	/**
	 * Nullable Integer id; null until set.
	 */
	private Integer scontractFileId;
	/**
	 * Shares its name with SpScontractDomain.scontractCode, but no object reference links the two.
	 */
	private String scontractCode;
	private String scontractFileName;
	/**
	 * Kept as an unchecked String; no parsing or reachability check happens here.
	 */
	private String scontractFileUrl;
	private String tenantCode;

	public Integer getScontractFileId() {
		return scontractFileId;
	}

	public void setScontractFileId(Integer scontractFileId) {
		this.scontractFileId = scontractFileId;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getScontractCode() {
		return scontractCode;
	}

	public void setScontractCode(String scontractCode) {
		this.scontractCode = scontractCode;
	}

	public String getScontractFileName() {
		return scontractFileName;
	}

	public void setScontractFileName(String scontractFileName) {
		this.scontractFileName = scontractFileName;
	}

	public String getScontractFileUrl() {
		return scontractFileUrl;
	}

	public void setScontractFileUrl(String scontractFileUrl) {
		this.scontractFileUrl = scontractFileUrl;
	}
}

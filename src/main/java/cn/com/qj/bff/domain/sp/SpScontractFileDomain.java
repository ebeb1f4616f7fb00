package cn.com.qj.bff.domain.sp;

public class SpScontractFileDomain {
	private Integer scontractFileId;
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
}

/*
 * Holds a code, a name and a tenant code for one entry; all three are Strings that stay null until
 * set and are returned exactly as stored.
 */
package cn.com.qj.bff.domain.inf;

public class InfInfuencerDisReDomain {
	private String infuencerCode;
	private String infuencerName;
	private String tenantCode;

	public String getInfuencerCode() {
		return infuencerCode;
	}

	public void setInfuencerCode(String infuencerCode) {
		this.infuencerCode = infuencerCode;
	}

	public String getInfuencerName() {
		return infuencerName;
	}

	public void setInfuencerName(String infuencerName) {
		this.infuencerName = infuencerName;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

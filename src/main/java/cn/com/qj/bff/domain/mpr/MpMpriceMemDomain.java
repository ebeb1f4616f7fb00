/*
 * Holds one entry of the kind MpMpriceDomain keeps in mpMpriceMemDomainList: an Integer id, its
 * own code, an mpriceCode, a type/term/value triple of Strings and a tenant code. It has the same
 * shape as MpMpriceConfDomain without the price fields, and its accessors store and return values
 * unchanged.
 */
package cn.com.qj.bff.domain.mpr;

public class MpMpriceMemDomain {
	private Integer mpriceMemId;
	private String mpriceMemCode;
	private String mpriceCode;
	private String mpriceMemType;
	private String mpriceMemTerm;
	private String mpriceMemValue;
	private String tenantCode;

	public Integer getMpriceMemId() {
		return mpriceMemId;
	}

	public void setMpriceMemId(Integer mpriceMemId) {
		this.mpriceMemId = mpriceMemId;
	}

	public String getMpriceMemCode() {
		return mpriceMemCode;
	}

	public void setMpriceMemCode(String mpriceMemCode) {
		this.mpriceMemCode = mpriceMemCode;
	}

	public String getMpriceCode() {
		return mpriceCode;
	}

	public void setMpriceCode(String mpriceCode) {
		this.mpriceCode = mpriceCode;
	}

	public String getMpriceMemType() {
		return mpriceMemType;
	}

	public void setMpriceMemType(String mpriceMemType) {
		this.mpriceMemType = mpriceMemType;
	}

	public String getMpriceMemTerm() {
		return mpriceMemTerm;
	}

	public void setMpriceMemTerm(String mpriceMemTerm) {
		this.mpriceMemTerm = mpriceMemTerm;
	}

	public String getMpriceMemValue() {
		return mpriceMemValue;
	}

	public void setMpriceMemValue(String mpriceMemValue) {
		this.mpriceMemValue = mpriceMemValue;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

/*
 * Holds qualification values for one userinfoCode under a tenant. There are two string value
 * slots, each set and read on its own.
 */
package cn.com.qj.bff.domain.um;

public class UmUserinfoQuaReDomain {
	private String userinfoCode;
	/**
	 * userinfoQuaVaule and userinfoQuaVaule1 are independent. The Vaule spelling carries into the
	 * getter and setter names, which any name-based mapping will see.
	 */
	private String userinfoQuaVaule;
	private String userinfoQuaVaule1;
	private String tenantCode;

	public String getUserinfoCode() {
		return userinfoCode;
	}

	public void setUserinfoCode(String userinfoCode) {
		this.userinfoCode = userinfoCode;
	}

	public String getUserinfoQuaVaule() {
		return userinfoQuaVaule;
	}

	public void setUserinfoQuaVaule(String userinfoQuaVaule) {
		this.userinfoQuaVaule = userinfoQuaVaule;
	}

	public String getUserinfoQuaVaule1() {
		return userinfoQuaVaule1;
	}

	public void setUserinfoQuaVaule1(String userinfoQuaVaule1) {
		this.userinfoQuaVaule1 = userinfoQuaVaule1;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

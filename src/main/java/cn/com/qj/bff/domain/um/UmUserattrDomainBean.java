/*
 * Holds one user attribute row: an Integer order, the owning userCode, an Integer dataState and a
 * tenant code.
 */
package cn.com.qj.bff.domain.um;

public class UmUserattrDomainBean {
	/**
	 * userattrOrder is a boxed Integer. Sorting by it must handle null as well as numeric order,
	 * and unboxing a null throws NullPointerException.
	 */
	private Integer userattrOrder;
	private String userCode;
	private Integer dataState;
	private String tenantCode;

	public Integer getUserattrOrder() {
		return userattrOrder;
	}

	public void setUserattrOrder(Integer userattrOrder) {
		this.userattrOrder = userattrOrder;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

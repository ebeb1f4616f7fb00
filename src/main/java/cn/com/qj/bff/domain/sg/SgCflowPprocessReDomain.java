/*
 * Mutable holder for one cflowPprocessCode string; there is no validation, so null or empty values
 * pass through unchanged.
 */
package cn.com.qj.bff.domain.sg;

public class SgCflowPprocessReDomain {
	private String cflowPprocessCode;

	public String getCflowPprocessCode() {
		return cflowPprocessCode;
	}

	public void setCflowPprocessCode(String cflowPprocessCode) {
		this.cflowPprocessCode = cflowPprocessCode;
	}
}

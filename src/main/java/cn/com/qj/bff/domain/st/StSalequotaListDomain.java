/*
 * One line of a sale quota. It holds its own salequotaListCode, the salequotaCode it is filed
 * under, a Uprovalue string, a BigDecimal quantity and a tenant code. GoodsDomain has fields named
 * salequotaListCode and salequotaNums, so goods entries can be tied to a line through those
 * values.
 */
package cn.com.qj.bff.domain.st;

import java.math.BigDecimal;

public class StSalequotaListDomain {
	private String salequotaListCode;
	private String salequotaCode;
	private String salequotaUprovalue;
	/**
	 * Null until set; nothing here requires the quantity to be positive.
	 */
	private BigDecimal salequotaNums;
	private String tenantCode;

	public String getSalequotaListCode() {
		return salequotaListCode;
	}

	public void setSalequotaListCode(String salequotaListCode) {
		this.salequotaListCode = salequotaListCode;
	}

	public String getSalequotaCode() {
		return salequotaCode;
	}

	public void setSalequotaCode(String salequotaCode) {
		this.salequotaCode = salequotaCode;
	}

	public String getSalequotaUprovalue() {
		return salequotaUprovalue;
	}

	public void setSalequotaUprovalue(String salequotaUprovalue) {
		this.salequotaUprovalue = salequotaUprovalue;
	}

	public BigDecimal getSalequotaNums() {
		return salequotaNums;
	}

	public void setSalequotaNums(BigDecimal salequotaNums) {
		this.salequotaNums = salequotaNums;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

/*
 * Holds one saleminnum rule. The type, value, number type and Upro/Uprovalue pair are plain
 * strings, the quantity is a BigDecimal, and there is a tenant code. The class has accessors only
 * and puts no logic on how these values combine.
 */
package cn.com.qj.bff.domain.st;

import java.math.BigDecimal;

public class StSaleminnumDomain {
	private String saleminnumType;
	/**
	 * saleminnumValue is a String even though it sits next to the numeric saleminnumNum. They are
	 * separate fields and nothing here ties them together.
	 */
	private String saleminnumValue;
	private String saleminnumNumtype;
	/**
	 * saleminnumNum is the only numeric field. It is null until set, and saleminnumNumtype, the
	 * String beside it, is never read by this class.
	 */
	private BigDecimal saleminnumNum;
	private String saleminnumUpro;
	private String saleminnumUprovalue;
	private String tenantCode;

	public String getSaleminnumType() {
		return saleminnumType;
	}

	public void setSaleminnumType(String saleminnumType) {
		this.saleminnumType = saleminnumType;
	}

	public String getSaleminnumValue() {
		return saleminnumValue;
	}

	public void setSaleminnumValue(String saleminnumValue) {
		this.saleminnumValue = saleminnumValue;
	}

	public String getSaleminnumNumtype() {
		return saleminnumNumtype;
	}

	public void setSaleminnumNumtype(String saleminnumNumtype) {
		this.saleminnumNumtype = saleminnumNumtype;
	}

	public BigDecimal getSaleminnumNum() {
		return saleminnumNum;
	}

	public void setSaleminnumNum(BigDecimal saleminnumNum) {
		this.saleminnumNum = saleminnumNum;
	}

	public String getSaleminnumUpro() {
		return saleminnumUpro;
	}

	public void setSaleminnumUpro(String saleminnumUpro) {
		this.saleminnumUpro = saleminnumUpro;
	}

	public String getSaleminnumUprovalue() {
		return saleminnumUprovalue;
	}

	public void setSaleminnumUprovalue(String saleminnumUprovalue) {
		this.saleminnumUprovalue = saleminnumUprovalue;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

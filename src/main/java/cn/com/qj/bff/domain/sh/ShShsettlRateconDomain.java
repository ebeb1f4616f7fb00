/*
 * Holds one rate entry tied to a shsettlCode: a type string, a BigDecimal shsettlRate, operation
 * code, name, url and remark strings, a sort key and tenantCode. Every accessor stores or returns
 * the value unchanged with no validation.
 */
package cn.com.qj.bff.domain.sh;

import java.math.BigDecimal;

public class ShShsettlRateconDomain {

	/**
	 * shsettlCode matches the field of the same name on ShShsettlReDomain by name only; no
	 * reference between the classes exists here.
	 */
	private String shsettlCode;
	private String shsettlRateconType;
	/**
	 * No range or scale is enforced; a rate of 0.05 and one of 5 are both stored exactly as given.
	 */
	private BigDecimal shsettlRate;
	private String shsettlRateconOpcode;
	private String shsettlRateconOpname;
	private String shsettlRateconOpurl;
	private String shsettlRateconOpremark;
	/**
	 * Stored as a String, so ordering by it is textual: "10" sorts before "9".
	 */
	private String shsettlRateconSort;
	private String tenantCode;

	public String getShsettlCode() {
		return shsettlCode;
	}

	public void setShsettlCode(String shsettlCode) {
		this.shsettlCode = shsettlCode;
	}

	public String getShsettlRateconType() {
		return shsettlRateconType;
	}

	public void setShsettlRateconType(String shsettlRateconType) {
		this.shsettlRateconType = shsettlRateconType;
	}

	public BigDecimal getShsettlRate() {
		return shsettlRate;
	}

	public void setShsettlRate(BigDecimal shsettlRate) {
		this.shsettlRate = shsettlRate;
	}

	public String getShsettlRateconOpcode() {
		return shsettlRateconOpcode;
	}

	public void setShsettlRateconOpcode(String shsettlRateconOpcode) {
		this.shsettlRateconOpcode = shsettlRateconOpcode;
	}

	public String getShsettlRateconOpname() {
		return shsettlRateconOpname;
	}

	public void setShsettlRateconOpname(String shsettlRateconOpname) {
		this.shsettlRateconOpname = shsettlRateconOpname;
	}

	public String getShsettlRateconOpurl() {
		return shsettlRateconOpurl;
	}

	public void setShsettlRateconOpurl(String shsettlRateconOpurl) {
		this.shsettlRateconOpurl = shsettlRateconOpurl;
	}

	public String getShsettlRateconOpremark() {
		return shsettlRateconOpremark;
	}

	public void setShsettlRateconOpremark(String shsettlRateconOpremark) {
		this.shsettlRateconOpremark = shsettlRateconOpremark;
	}

	public String getShsettlRateconSort() {
		return shsettlRateconSort;
	}

	public void setShsettlRateconSort(String shsettlRateconSort) {
		this.shsettlRateconSort = shsettlRateconSort;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

/*
 * Flat record for one sale quota. It holds an Integer id and a code, a channel code, and two
 * property/value string pairs (Spro/Sprovalue and Upro/Uprovalue). It also holds a number type
 * with a BigDecimal quantity, a user code and name, and a tenant code. Every field is a reference
 * type, so each one reads as null until its setter runs. StSalequotaListDomain carries a
 * salequotaCode field of the same name, so a list line can be matched to its quota by that value.
 */
package cn.com.qj.bff.domain.st;

import java.math.BigDecimal;

public class StSalequotaDomain {
	/**
	 * salequotaId is a boxed Integer, so getSalequotaId returns null rather than 0 when it was
	 * never set.
	 */
	private Integer salequotaId;
	private String salequotaCode;
	private String channelCode;
	/**
	 * Spro/Sprovalue and Upro/Uprovalue are two parallel property/value pairs stored as free
	 * strings. The class does not check that a value fits its property.
	 */
	private String salequotaSpro;
	private String salequotaSprovalue;
	private String salequotaUpro;
	private String salequotaUprovalue;
	private String salequotaNumtype;
	/**
	 * salequotaNums is a BigDecimal. Compare it with compareTo rather than equals, because equals
	 * also checks scale: 5.0 and 5.00 are not equal under equals.
	 */
	private BigDecimal salequotaNums;
	/**
	 * userCode and userName are set independently, so setting one leaves the other unchanged.
	 */
	private String userCode;
	private String userName;
	private String tenantCode;

	public Integer getSalequotaId() {
		return salequotaId;
	}

	public void setSalequotaId(Integer salequotaId) {
		this.salequotaId = salequotaId;
	}

	public String getSalequotaCode() {
		return salequotaCode;
	}

	public void setSalequotaCode(String salequotaCode) {
		this.salequotaCode = salequotaCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getSalequotaSpro() {
		return salequotaSpro;
	}

	public void setSalequotaSpro(String salequotaSpro) {
		this.salequotaSpro = salequotaSpro;
	}

	public String getSalequotaSprovalue() {
		return salequotaSprovalue;
	}

	public void setSalequotaSprovalue(String salequotaSprovalue) {
		this.salequotaSprovalue = salequotaSprovalue;
	}

	public String getSalequotaUpro() {
		return salequotaUpro;
	}

	public void setSalequotaUpro(String salequotaUpro) {
		this.salequotaUpro = salequotaUpro;
	}

	public String getSalequotaUprovalue() {
		return salequotaUprovalue;
	}

	public void setSalequotaUprovalue(String salequotaUprovalue) {
		this.salequotaUprovalue = salequotaUprovalue;
	}

	public String getSalequotaNumtype() {
		return salequotaNumtype;
	}

	public void setSalequotaNumtype(String salequotaNumtype) {
		this.salequotaNumtype = salequotaNumtype;
	}

	public BigDecimal getSalequotaNums() {
		return salequotaNums;
	}

	public void setSalequotaNums(BigDecimal salequotaNums) {
		this.salequotaNums = salequotaNums;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

/*
 * Describes one fund channel record as a plain bean: a numeric id, the channel's code, name, type,
 * model and payment-mode code, a fchannelDr value, an actor dictionary code, a fund in-type, an
 * amount, the tenant and a data state. There is no logic here: each setter stores its argument
 * unchanged, and each getter returns it, null until set.
 */
package cn.com.qj.bff.domain.pte;

public class PtePtfchannelReDomain {
	/**
	 * Boxed Integer, so an unset id reads as null rather than zero, and unboxing it into an int
	 * throws NullPointerException.
	 */
	private Integer ptfchannelId;
	private String fchannelCode;
	private String fchannelName;
	private String fchannelType;
	private String fchannelModel;
	private String fchannelPmodeCode;
	private String fchannelDr;
	private String dicActorCode;
	private String fundIntype;
	/**
	 * The amount is kept as text, unlike the BigDecimal amounts in PtePtradeParticipantDomain, so
	 * it must be parsed before any arithmetic.
	 */
	private String ptfchannelAmt;
	private String tenantCode;
	private Integer dataState;

	public Integer getPtfchannelId() {
		return ptfchannelId;
	}

	public void setPtfchannelId(Integer ptfchannelId) {
		this.ptfchannelId = ptfchannelId;
	}

	public String getFchannelCode() {
		return fchannelCode;
	}

	public void setFchannelCode(String fchannelCode) {
		this.fchannelCode = fchannelCode;
	}

	public String getFchannelName() {
		return fchannelName;
	}

	public void setFchannelName(String fchannelName) {
		this.fchannelName = fchannelName;
	}

	public String getFchannelType() {
		return fchannelType;
	}

	public void setFchannelType(String fchannelType) {
		this.fchannelType = fchannelType;
	}

	public String getFchannelModel() {
		return fchannelModel;
	}

	public void setFchannelModel(String fchannelModel) {
		this.fchannelModel = fchannelModel;
	}

	public String getFchannelPmodeCode() {
		return fchannelPmodeCode;
	}

	public void setFchannelPmodeCode(String fchannelPmodeCode) {
		this.fchannelPmodeCode = fchannelPmodeCode;
	}

	public String getFchannelDr() {
		return fchannelDr;
	}

	public void setFchannelDr(String fchannelDr) {
		this.fchannelDr = fchannelDr;
	}

	public String getDicActorCode() {
		return dicActorCode;
	}

	public void setDicActorCode(String dicActorCode) {
		this.dicActorCode = dicActorCode;
	}

	public String getFundIntype() {
		return fundIntype;
	}

	public void setFundIntype(String fundIntype) {
		this.fundIntype = fundIntype;
	}

	public String getPtfchannelAmt() {
		return ptfchannelAmt;
	}

	public void setPtfchannelAmt(String ptfchannelAmt) {
		this.ptfchannelAmt = ptfchannelAmt;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}

/*
 * Represents one payment trade as a bean: a numeric id and sequence number, two business order
 * values, the operating user's code and name, a merchant code, the order amount, the payment-mode
 * code, an environment map, the tenant and a data state. It shares the ptradeSeqno property name
 * with BankHtmlForm and PtradeBean.
 */
package cn.com.qj.bff.domain.pte;

import java.math.BigDecimal;
import java.util.Map;

public class PtePtradeReDomain {
	/**
	 * Boxed Integer, so an unset id reads as null; unboxing it then throws NullPointerException.
	 */
	private Integer ptradeId;
	private String ptradeSeqno;
	/**
	 * businessOrderno and businessOrder are separate properties; only businessOrder also appears
	 * in BankHtmlForm.
	 */
	private String businessOrderno;
	private String businessOrder;
	private String opuserCode;
	private String opuserName;
	private String merchantCode;
	/**
	 * Exact decimal amount under the property name orderOamount. A null means it was never set, so
	 * check for null before calling arithmetic methods on it.
	 */
	private BigDecimal orderOamount;
	private String fchannelPmodeCode;
	/**
	 * setEnvmap keeps the map it is given, so later changes made by the caller show through
	 * getEnvmap.
	 */
	private Map<String, Object> envmap;
	private String tenantCode;
	private Integer dataState;

	public Integer getPtradeId() {
		return ptradeId;
	}

	public void setPtradeId(Integer ptradeId) {
		this.ptradeId = ptradeId;
	}

	public String getPtradeSeqno() {
		return ptradeSeqno;
	}

	public void setPtradeSeqno(String ptradeSeqno) {
		this.ptradeSeqno = ptradeSeqno;
	}

	public String getBusinessOrderno() {
		return businessOrderno;
	}

	public void setBusinessOrderno(String businessOrderno) {
		this.businessOrderno = businessOrderno;
	}

	public String getBusinessOrder() {
		return businessOrder;
	}

	public void setBusinessOrder(String businessOrder) {
		this.businessOrder = businessOrder;
	}

	public String getOpuserCode() {
		return opuserCode;
	}

	public void setOpuserCode(String opuserCode) {
		this.opuserCode = opuserCode;
	}

	public String getOpuserName() {
		return opuserName;
	}

	public void setOpuserName(String opuserName) {
		this.opuserName = opuserName;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public BigDecimal getOrderOamount() {
		return orderOamount;
	}

	public void setOrderOamount(BigDecimal orderOamount) {
		this.orderOamount = orderOamount;
	}

	public String getFchannelPmodeCode() {
		return fchannelPmodeCode;
	}

	public void setFchannelPmodeCode(String fchannelPmodeCode) {
		this.fchannelPmodeCode = fchannelPmodeCode;
	}

	public Map<String, Object> getEnvmap() {
		return envmap;
	}

	public void setEnvmap(Map<String, Object> envmap) {
		this.envmap = envmap;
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

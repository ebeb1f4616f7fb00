/*
 * Carries a contractBillcode, warehouseName, goodsCweight and tenantCode, together with a list of
 * per-goods SgSendgoodsGoodsBean entries and an untyped second list. Getters and setters pass
 * values straight through with no checks or copying, so the caller that supplies a list keeps
 * sharing it with this bean.
 */
package cn.com.qj.bff.domain.sg;

import java.math.BigDecimal;
import java.util.List;

public class SgSendgoodsBean {
	private String contractBillcode;
	private String warehouseName;
	private BigDecimal goodsCweight;
	private String tenantCode;
	/**
	 * Stored by reference, so appending to the list returned by the getter changes this bean; null
	 * until set.
	 */
	private List<SgSendgoodsGoodsBean> sgSendgoodsGoodsBeanList;
	/**
	 * Typed as Object, so any element is accepted and readers must cast each one.
	 */
	private List<Object> sgSendgoodsSettlDomainList;

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public BigDecimal getGoodsCweight() {
		return goodsCweight;
	}

	public void setGoodsCweight(BigDecimal goodsCweight) {
		this.goodsCweight = goodsCweight;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public List<SgSendgoodsGoodsBean> getSgSendgoodsGoodsBeanList() {
		return sgSendgoodsGoodsBeanList;
	}

	public void setSgSendgoodsGoodsBeanList(List<SgSendgoodsGoodsBean> sgSendgoodsGoodsBeanList) {
		this.sgSendgoodsGoodsBeanList = sgSendgoodsGoodsBeanList;
	}

	public List<Object> getSgSendgoodsSettlDomainList() {
		return sgSendgoodsSettlDomainList;
	}

	public void setSgSendgoodsSettlDomainList(List<Object> sgSendgoodsSettlDomainList) {
		this.sgSendgoodsSettlDomainList = sgSendgoodsSettlDomainList;
	}
}

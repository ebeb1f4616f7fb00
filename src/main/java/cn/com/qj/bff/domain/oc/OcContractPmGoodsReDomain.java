/*
 * Mutable holder of one text key and four decimal amounts, with plain accessors and no
 * computation.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcContractPmGoodsReDomain {
	/**
	 * Same name and type as the key in OcContractGoodsDomain; nothing here checks that it matches
	 * an existing line.
	 */
	private String contractGoodsCode;
	private BigDecimal contractGoodsRefnum;
	/**
	 * The two money amounts are stored separately; nothing here derives one from the other or from
	 * contractGoodsRefnum.
	 */
	private BigDecimal contractPmgoodsPmoney;
	private BigDecimal contractPmgoodsRepmoney;
	/**
	 * Compare with compareTo, because equals treats 1.0 and 1.00 as different.
	 */
	private BigDecimal goodsCamount;

	public String getContractGoodsCode() {
		return contractGoodsCode;
	}

	public void setContractGoodsCode(String contractGoodsCode) {
		this.contractGoodsCode = contractGoodsCode;
	}

	public BigDecimal getContractGoodsRefnum() {
		return contractGoodsRefnum;
	}

	public void setContractGoodsRefnum(BigDecimal contractGoodsRefnum) {
		this.contractGoodsRefnum = contractGoodsRefnum;
	}

	public BigDecimal getContractPmgoodsPmoney() {
		return contractPmgoodsPmoney;
	}

	public void setContractPmgoodsPmoney(BigDecimal contractPmgoodsPmoney) {
		this.contractPmgoodsPmoney = contractPmgoodsPmoney;
	}

	public BigDecimal getContractPmgoodsRepmoney() {
		return contractPmgoodsRepmoney;
	}

	public void setContractPmgoodsRepmoney(BigDecimal contractPmgoodsRepmoney) {
		this.contractPmgoodsRepmoney = contractPmgoodsRepmoney;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}
}

/*
 * Holds one BigDecimal, contractGoodsRefnum, behind a plain getter and setter; it is null until
 * set.
 */
package cn.com.qj.bff.domain.co;

import java.math.BigDecimal;

public class CoCorderGoodsDomain {
	private BigDecimal contractGoodsRefnum;

	public BigDecimal getContractGoodsRefnum() {
		return contractGoodsRefnum;
	}

	public void setContractGoodsRefnum(BigDecimal contractGoodsRefnum) {
		this.contractGoodsRefnum = contractGoodsRefnum;
	}
}

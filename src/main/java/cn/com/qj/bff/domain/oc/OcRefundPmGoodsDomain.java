/*
 * Holds a single BigDecimal refund amount for a promotion goods entry. It is read and written
 * through a plain getter and setter, and is null until set.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcRefundPmGoodsDomain {
	private BigDecimal refundPmgoodsRepmoney;

	public BigDecimal getRefundPmgoodsRepmoney() {
		return refundPmgoodsRepmoney;
	}

	public void setRefundPmgoodsRepmoney(BigDecimal refundPmgoodsRepmoney) {
		this.refundPmgoodsRepmoney = refundPmgoodsRepmoney;
	}
}

/*
 * Wraps a single BigDecimal condAmount, null until set, with no range check.
 */
package cn.com.qj.bff.domain.pm;

import java.math.BigDecimal;

public class PmPromotionConditionDomain {

	private BigDecimal condAmount;

	public BigDecimal getCondAmount() {
		return condAmount;
	}

	public void setCondAmount(BigDecimal condAmount) {
		this.condAmount = condAmount;
	}
}

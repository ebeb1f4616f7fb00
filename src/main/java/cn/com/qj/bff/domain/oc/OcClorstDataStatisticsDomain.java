/*
 * Mutable row holding a text label, two integer counts and a decimal amount, with a getter and
 * setter per field and nothing derived.
 */
package cn.com.qj.bff.domain.oc;

import java.math.BigDecimal;

public class OcClorstDataStatisticsDomain {
	private String statisticsName;
	/**
	 * Both counts are boxed Integers and can be null independently; nothing here ties one count to
	 * the other or to contractMoney.
	 */
	private Integer userinfoNum;
	private Integer contractNum;
	/**
	 * Exact decimal amount; null when unset.
	 */
	private BigDecimal contractMoney;

	public String getStatisticsName() {
		return statisticsName;
	}

	public void setStatisticsName(String statisticsName) {
		this.statisticsName = statisticsName;
	}

	public Integer getUserinfoNum() {
		return userinfoNum;
	}

	public void setUserinfoNum(Integer userinfoNum) {
		this.userinfoNum = userinfoNum;
	}

	public Integer getContractNum() {
		return contractNum;
	}

	public void setContractNum(Integer contractNum) {
		this.contractNum = contractNum;
	}

	public BigDecimal getContractMoney() {
		return contractMoney;
	}

	public void setContractMoney(BigDecimal contractMoney) {
		this.contractMoney = contractMoney;
	}
}

/*
 * Groups a list of RsSkuOnelistDomain entries with top-level skuOneMinx and skuOneNum values;
 * entries carry fields of the same names, but nothing here sums, compares or copies them into the
 * top-level ones, which stay null until set.
 */
package cn.com.qj.bff.domain.rs;

import java.math.BigDecimal;
import java.util.List;

public class RsSkuOneDomain {
	private List<RsSkuOnelistDomain> rsSkuOnelistDomainList;
	private BigDecimal skuOneMinx;
	private BigDecimal skuOneNum;

	public List<RsSkuOnelistDomain> getRsSkuOnelistDomainList() {
		return rsSkuOnelistDomainList;
	}

	public void setRsSkuOnelistDomainList(List<RsSkuOnelistDomain> rsSkuOnelistDomainList) {
		this.rsSkuOnelistDomainList = rsSkuOnelistDomainList;
	}

	public BigDecimal getSkuOneMinx() {
		return skuOneMinx;
	}

	public void setSkuOneMinx(BigDecimal skuOneMinx) {
		this.skuOneMinx = skuOneMinx;
	}

	public BigDecimal getSkuOneNum() {
		return skuOneNum;
	}

	public void setSkuOneNum(BigDecimal skuOneNum) {
		this.skuOneNum = skuOneNum;
	}
}

/*
 * Extends CoCorderGoodsDomain with corderGoodsCode and a second BigDecimal, goodsCamount; the two
 * amounts are stored separately and nothing here derives one from the other.
 */
package cn.com.qj.bff.domain.co;

import cn.com.qj.bff.domain.co.CoCorderGoodsDomain;
import java.math.BigDecimal;

public class CoCorderGoodsReDomain extends CoCorderGoodsDomain {
	private String corderGoodsCode;
	private BigDecimal goodsCamount;

	public String getCorderGoodsCode() {
		return corderGoodsCode;
	}

	public void setCorderGoodsCode(String corderGoodsCode) {
		this.corderGoodsCode = corderGoodsCode;
	}

	public BigDecimal getGoodsCamount() {
		return goodsCamount;
	}

	public void setGoodsCamount(BigDecimal goodsCamount) {
		this.goodsCamount = goodsCamount;
	}
}

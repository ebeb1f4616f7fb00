/*
 * Extends OcRefundDomain with an Integer data-state code and a list of OcRefundGoodsDomain items.
 * Both start null, and the list getter hands back the stored reference rather than a copy.
 */
package cn.com.qj.bff.domain.oc;

import java.util.List;

public class OcRefundReDomain extends OcRefundDomain {
	private Integer dataState;
	private List<OcRefundGoodsDomain> ocRefundGoodsList;

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public List<OcRefundGoodsDomain> getOcRefundGoodsList() {
		return ocRefundGoodsList;
	}

	public void setOcRefundGoodsList(List<OcRefundGoodsDomain> ocRefundGoodsList) {
		this.ocRefundGoodsList = ocRefundGoodsList;
	}
}

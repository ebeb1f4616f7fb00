/*
 * Extends StSalequotaDomain with one nullable Integer dataState field and its getter and setter.
 */
package cn.com.qj.bff.domain.st;

public class StSalequotaReDomain extends StSalequotaDomain {

	private Integer dataState;

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}

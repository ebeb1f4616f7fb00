/*
 * Adds a nullable Integer dataState to the inherited file fields; no values for it are defined
 * here.
 */
package cn.com.qj.bff.domain.sp;

public class SpScontractFileReDomain extends SpScontractFileDomain {
	private Integer dataState;

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}

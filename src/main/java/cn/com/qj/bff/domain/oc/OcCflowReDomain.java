/*
 * Mutable holder of one text field, with a getter and setter and no other behavior.
 */
package cn.com.qj.bff.domain.oc;

public class OcCflowReDomain {
	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}

/*
 * Holds a tag's code and name as two strings with plain accessors; both read null until set.
 */
package cn.com.qj.bff.domain.rs;

public class RsGoodsRtagReDomain {
	private String rtagCode;
	private String rtagName;

	public String getRtagCode() {
		return rtagCode;
	}

	public void setRtagCode(String rtagCode) {
		this.rtagCode = rtagCode;
	}

	public String getRtagName() {
		return rtagName;
	}

	public void setRtagName(String rtagName) {
		this.rtagName = rtagName;
	}
}

/*
 * Holds one scope-list entry as a type string and a value string; nothing ties the value to the
 * type, so any combination the caller sets is kept as given.
 */
package cn.com.qj.bff.domain.dis;

public class DisDgoodsScopelistReDomain {
	private String dgoodsScopelistType;
	private String dgoodsScopelistValue;

	public String getDgoodsScopelistType() {
		return dgoodsScopelistType;
	}

	public void setDgoodsScopelistType(String dgoodsScopelistType) {
		this.dgoodsScopelistType = dgoodsScopelistType;
	}

	public String getDgoodsScopelistValue() {
		return dgoodsScopelistValue;
	}

	public void setDgoodsScopelistValue(String dgoodsScopelistValue) {
		this.dgoodsScopelistValue = dgoodsScopelistValue;
	}
}

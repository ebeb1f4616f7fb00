/*
 * Carries a single String value, flagSettingPro, which its accessors store and return unchanged.
 */
package cn.com.qj.bff.domain.dd;

public class DdFalgSettingReDomain {
	private String flagSettingPro;

	public String getFlagSettingPro() {
		return flagSettingPro;
	}

	public void setFlagSettingPro(String flagSettingPro) {
		this.flagSettingPro = flagSettingPro;
	}
}

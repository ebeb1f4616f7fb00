/*
 * Wraps one String, infuencerUrl, which is stored and returned without any checks.
 */
package cn.com.qj.bff.domain.inf;

public class InfInfuencerReDomain {
	private String infuencerUrl;

	public String getInfuencerUrl() {
		return infuencerUrl;
	}

	public void setInfuencerUrl(String infuencerUrl) {
		this.infuencerUrl = infuencerUrl;
	}
}

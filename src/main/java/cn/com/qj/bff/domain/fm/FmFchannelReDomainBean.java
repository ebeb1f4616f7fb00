/*
 * Adds an Integer fchannelId to the channel fields it inherits, and inherits Serializable with
 * them.
 */
package cn.com.qj.bff.domain.fm;

public class FmFchannelReDomainBean extends FmFchannelDomainBean {

	private Integer fchannelId;

	public Integer getFchannelId() {
		return fchannelId;
	}

	public void setFchannelId(Integer fchannelId) {
		this.fchannelId = fchannelId;
	}
}

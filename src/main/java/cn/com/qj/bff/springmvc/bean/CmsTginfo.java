/*
 * Serializable holder of four codes (tginfoCode, channelCode, proappCode, tenantCode) with plain
 * getters and setters and no logic of its own.
 */
package cn.com.qj.bff.springmvc.bean;

import java.io.Serializable;

/**
 * 站点信息(缓存 cms_tginfo_cache)
 */
public class CmsTginfo implements Serializable {

	/**
	 * An explicit serialVersionUID keeps stored or cached instances readable across compatible
	 * changes to the class, where a computed one would change.
	 */
	private static final long serialVersionUID = 1L;

	private String tginfoCode;
	private String channelCode;
	private String proappCode;
	private String tenantCode;

	public String getTginfoCode() {
		return tginfoCode;
	}

	public void setTginfoCode(String tginfoCode) {
		this.tginfoCode = tginfoCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

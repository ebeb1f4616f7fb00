/*
 * Serializable holder of an application environment's five values.
 * SpringmvcController.getProappChannel reads it from the SupDisUtil cache by tenant and
 * application code and uses only its channelCode.
 */
package cn.com.qj.bff.springmvc.bean;

import java.io.Serializable;

/**
 * 应用环境(缓存 TmProappEnv-tenant-ProappCode)
 */
public class TmProappEnv implements Serializable {

	/**
	 * An explicit serialVersionUID keeps cached instances readable across compatible changes to
	 * the class, where a computed one would change.
	 */
	private static final long serialVersionUID = 1L;

	private String proappCode;
	/**
	 * The only field getProappChannel reads; a null here makes the resolved channel null.
	 */
	private String channelCode;
	private String proappEnvDes;
	private String proappEnvDomain;
	private String tenantCode;

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getProappEnvDes() {
		return proappEnvDes;
	}

	public void setProappEnvDes(String proappEnvDes) {
		this.proappEnvDes = proappEnvDes;
	}

	public String getProappEnvDomain() {
		return proappEnvDomain;
	}

	public void setProappEnvDomain(String proappEnvDomain) {
		this.proappEnvDomain = proappEnvDomain;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}

/*
 * Points balance record for one member. It holds an Integer id, member name and codes, a channel
 * code, levelUserqua, a BigDecimal upointsNum, a tenant code, an Integer dataState, and created
 * and modified Dates. The property names memberCode, memberName and upointsNum are the field names
 * that the balance export in ExcelExportTemplate reads for its columns.
 */
package cn.com.qj.bff.domain.upm;

import java.math.BigDecimal;
import java.util.Date;

public class UpmUpointsDomain {
	/**
	 * upointsId is a boxed Integer, so getUpointsId returns null rather than 0 when it was never
	 * set.
	 */
	private Integer upointsId;
	private String memberCode;
	private String memberName;
	/**
	 * memberMcode and memberCode are separate strings, and nothing here derives one from the
	 * other.
	 */
	private String memberMcode;
	private String channelCode;
	private String levelUserqua;
	/**
	 * upointsNum is a BigDecimal and null until set. Compare it with compareTo, because equals
	 * treats 10 and 10.0 as different.
	 */
	private BigDecimal upointsNum;
	private String tenantCode;
	private Integer dataState;
	/**
	 * java.util.Date is mutable, and the getter and setter pass the same object. A caller that
	 * changes a returned Date changes this record too.
	 */
	private Date gmtCreate;
	private Date gmtModified;

	public Integer getUpointsId() {
		return upointsId;
	}

	public void setUpointsId(Integer upointsId) {
		this.upointsId = upointsId;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberMcode() {
		return memberMcode;
	}

	public void setMemberMcode(String memberMcode) {
		this.memberMcode = memberMcode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getLevelUserqua() {
		return levelUserqua;
	}

	public void setLevelUserqua(String levelUserqua) {
		this.levelUserqua = levelUserqua;
	}

	public BigDecimal getUpointsNum() {
		return upointsNum;
	}

	public void setUpointsNum(BigDecimal upointsNum) {
		this.upointsNum = upointsNum;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}

	public Date getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(Date gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public Date getGmtModified() {
		return gmtModified;
	}

	public void setGmtModified(Date gmtModified) {
		this.gmtModified = gmtModified;
	}
}

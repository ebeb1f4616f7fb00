/*
 * Holds one entry of a member's rebate flow: an entry id, the member code and name, a contract
 * bill code, a points amount, a memo, the tenant, a data state and the creation time. Six of its
 * property names appear as field names in RebExcelExportTemplate, so renaming one here needs the
 * same change there.
 */
package cn.com.qj.bff.domain.reb;

import java.math.BigDecimal;
import java.util.Date;

public class RebUpointsListReDomain {
	private Integer upointsListId;
	private String memberCode;
	private String memberName;
	private String contractBillcode;
	/**
	 * Exact amount read by the export's rebate-amount column. Nothing here rejects a negative or
	 * null value.
	 */
	private BigDecimal upointsListNum;
	private String memo;
	private String tenantCode;
	private Integer dataState;
	/**
	 * The setter and getter share the same Date instance, so mutating it elsewhere changes this
	 * entry.
	 */
	private Date gmtCreate;

	public Integer getUpointsListId() {
		return upointsListId;
	}

	public void setUpointsListId(Integer upointsListId) {
		this.upointsListId = upointsListId;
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

	public String getContractBillcode() {
		return contractBillcode;
	}

	public void setContractBillcode(String contractBillcode) {
		this.contractBillcode = contractBillcode;
	}

	public BigDecimal getUpointsListNum() {
		return upointsListNum;
	}

	public void setUpointsListNum(BigDecimal upointsListNum) {
		this.upointsListNum = upointsListNum;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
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
}

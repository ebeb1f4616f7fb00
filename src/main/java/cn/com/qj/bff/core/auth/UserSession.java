/*
 * Holds twenty-two String attributes of a signed-in user as a plain mutable bean. Callers fill it
 * through the setters and read it back through the getters. No constructor sets a value and no
 * method checks input, so each field stays null until its own setter runs.
 */
package cn.com.qj.bff.core.auth;

import java.io.Serializable;

/**
 * 登录用户:保存在HTTP会话中
 */
public class UserSession implements Serializable {

	/**
	 * Fixed serialization version. If it stays 1L, previously serialized instances still load
	 * after fields are added, and the added fields read back as null. If it changes, old streams
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String, which is itself Serializable, so default Java serialization writes
	 * the whole object without custom writeObject logic.
	 */
	private String userCode;
	private String userPcode;
	private String tenantCode;
	private String merberCompname;
	private String userName;
	private String userinfoParentCode;
	private String qualityQtypeName;
	private String userinfoOcode;
	private String proappCode;
	private String userOcode;
	private String userinfoParentName;
	private String openId;
	private String userPhone;
	private String qualityQtypeCode;
	private String companyCode;
	private String roadCode;
	private String groupName;
	private String groupCode;
	private String userImgurl;
	private String departCode;
	private String companyShortname;
	/**
	 * Kept apart from userCode and userinfoOcode despite the similar names. Setting any one of
	 * these fields never changes the others.
	 */
	private String userInfoCode;

	/**
	 * Returns the stored reference as is, or null when setUserCode has never been called.
	 */
	public String getUserCode() {
		return userCode;
	}

	/**
	 * Overwrites any earlier value, including with null or an empty string. Neither this setter
	 * nor any other trims or validates its argument.
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserPcode() {
		return userPcode;
	}

	public void setUserPcode(String userPcode) {
		this.userPcode = userPcode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getMerberCompname() {
		return merberCompname;
	}

	public void setMerberCompname(String merberCompname) {
		this.merberCompname = merberCompname;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserinfoParentCode() {
		return userinfoParentCode;
	}

	public void setUserinfoParentCode(String userinfoParentCode) {
		this.userinfoParentCode = userinfoParentCode;
	}

	public String getQualityQtypeName() {
		return qualityQtypeName;
	}

	public void setQualityQtypeName(String qualityQtypeName) {
		this.qualityQtypeName = qualityQtypeName;
	}

	public String getUserinfoOcode() {
		return userinfoOcode;
	}

	public void setUserinfoOcode(String userinfoOcode) {
		this.userinfoOcode = userinfoOcode;
	}

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getUserOcode() {
		return userOcode;
	}

	public void setUserOcode(String userOcode) {
		this.userOcode = userOcode;
	}

	public String getUserinfoParentName() {
		return userinfoParentName;
	}

	public void setUserinfoParentName(String userinfoParentName) {
		this.userinfoParentName = userinfoParentName;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getQualityQtypeCode() {
		return qualityQtypeCode;
	}

	/**
	 * Stored independently of qualityQtypeName, so keeping the code and the name consistent is
	 * left to the caller.
	 */
	public void setQualityQtypeCode(String qualityQtypeCode) {
		this.qualityQtypeCode = qualityQtypeCode;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getUserImgurl() {
		return userImgurl;
	}

	public void setUserImgurl(String userImgurl) {
		this.userImgurl = userImgurl;
	}

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getCompanyShortname() {
		return companyShortname;
	}

	public void setCompanyShortname(String companyShortname) {
		this.companyShortname = companyShortname;
	}

	public String getUserInfoCode() {
		return userInfoCode;
	}

	/**
	 * Stores only the reference. Because String is immutable, the caller cannot change the stored
	 * value after this call.
	 */
	public void setUserInfoCode(String userInfoCode) {
		this.userInfoCode = userInfoCode;
	}
}

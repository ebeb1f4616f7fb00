/*
 * Pairs a group code with a group name. Both are strings that stay null until set and are read
 * through plain accessors.
 */
package cn.com.qj.bff.domain.um;

public class UmGroupListReDomain {
	private String groupCode;
	private String groupName;

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}

/*
 * Four-field holder for a member: a String memberId, a member name, a level name and a BigDecimal
 * points value, all null until set.
 */
package cn.com.qj.bff.domain.upm;

import java.math.BigDecimal;

/**
 * 会员积分(忠诚度系统)
 */
public class MemberInfoDomain {
	/**
	 * memberId is a String, unlike the Integer ids of the other records here, so compare ids with
	 * equals, not ==.
	 */
	private String memberId;
	private String memberName;
	private String levelName;
	private BigDecimal points;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public BigDecimal getPoints() {
		return points;
	}

	public void setPoints(BigDecimal points) {
		this.points = points;
	}
}

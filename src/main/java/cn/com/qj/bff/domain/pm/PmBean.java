/*
 * Holds three boxed Integer counts: userNum, couponOnceNums and couponOnceNumd. Each is null until
 * set, and unboxing a null one into an int throws NullPointerException.
 */
package cn.com.qj.bff.domain.pm;

public class PmBean {

	private Integer userNum;
	private Integer couponOnceNums;
	private Integer couponOnceNumd;

	public Integer getUserNum() {
		return userNum;
	}

	public void setUserNum(Integer userNum) {
		this.userNum = userNum;
	}

	public Integer getCouponOnceNums() {
		return couponOnceNums;
	}

	public void setCouponOnceNums(Integer couponOnceNums) {
		this.couponOnceNums = couponOnceNums;
	}

	public Integer getCouponOnceNumd() {
		return couponOnceNumd;
	}

	public void setCouponOnceNumd(Integer couponOnceNumd) {
		this.couponOnceNumd = couponOnceNumd;
	}
}

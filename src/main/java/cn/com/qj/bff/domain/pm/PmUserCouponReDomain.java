package cn.com.qj.bff.domain.pm;

import java.util.Date;

public class PmUserCouponReDomain {

	private Date couponStart;
	private Date couponEnd;

	public Date getCouponStart() {
		return couponStart;
	}

	public void setCouponStart(Date couponStart) {
		this.couponStart = couponStart;
	}

	public Date getCouponEnd() {
		return couponEnd;
	}

	public void setCouponEnd(Date couponEnd) {
		this.couponEnd = couponEnd;
	}
}

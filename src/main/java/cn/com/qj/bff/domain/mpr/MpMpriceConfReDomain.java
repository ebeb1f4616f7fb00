/*
 * Declares no members, so it carries exactly the MpMpriceConfDomain fields and accessors.
 */
package cn.com.qj.bff.domain.mpr;

public class MpMpriceConfReDomain extends MpMpriceConfDomain {
}

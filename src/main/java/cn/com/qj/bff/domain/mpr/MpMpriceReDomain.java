/*
 * Declares no members, so it carries exactly the MpMpriceDomain fields and accessors, child lists
 * included.
 */
package cn.com.qj.bff.domain.mpr;

public class MpMpriceReDomain extends MpMpriceDomain {
}

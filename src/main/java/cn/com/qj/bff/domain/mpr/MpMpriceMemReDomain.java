/*
 * Declares no members, so it carries exactly the MpMpriceMemDomain fields and accessors.
 */
package cn.com.qj.bff.domain.mpr;

public class MpMpriceMemReDomain extends MpMpriceMemDomain {
}

/*
 * Subclass that adds no members, so it carries exactly the fields and accessors of
 * PmPromotionRangelistDomain.
 */
package cn.com.qj.bff.domain.pm;

public class PmPromotionRangelistReDomain extends PmPromotionRangelistDomain {

}

/*
 * Subclass that adds no members, so it carries exactly the fields and accessors inherited from
 * PmPromotionDisDomain.
 */
package cn.com.qj.bff.domain.pm;

public class PmPromotionDisReDomain extends PmPromotionDisDomain {

}

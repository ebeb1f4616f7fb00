/*
 * Subclass that adds no members, so it carries exactly the fields and accessors of
 * PmPromotionInDomain.
 */
package cn.com.qj.bff.domain.pm;

public class PmPromotionInReDomain extends PmPromotionInDomain {

}

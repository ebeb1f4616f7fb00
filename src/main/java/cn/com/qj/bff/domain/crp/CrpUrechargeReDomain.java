/*
 * Adds nothing to CrpUrechargeDomain; it carries exactly the parent's fields and accessors.
 */
package cn.com.qj.bff.domain.crp;

public class CrpUrechargeReDomain extends CrpUrechargeDomain {
}

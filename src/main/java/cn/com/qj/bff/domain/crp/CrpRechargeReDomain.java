/*
 * Adds nothing to CrpRechargeDomain; it carries exactly the parent's fields and accessors.
 */
package cn.com.qj.bff.domain.crp;

public class CrpRechargeReDomain extends CrpRechargeDomain {
}

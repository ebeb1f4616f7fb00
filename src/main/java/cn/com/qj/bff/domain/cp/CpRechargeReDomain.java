/*
 * Adds nothing to CpRechargeDomain; it carries exactly the parent's fields and accessors.
 */
package cn.com.qj.bff.domain.cp;

public class CpRechargeReDomain extends CpRechargeDomain {
}

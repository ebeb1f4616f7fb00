/*
 * Adds nothing to CrpUrechargelistDomain; it carries exactly the parent's fields and accessors.
 */
package cn.com.qj.bff.domain.crp;

public class CrpUrechargelistReDomain extends CrpUrechargelistDomain {
}

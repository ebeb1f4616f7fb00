/*
 * Adds no members, so it carries exactly RsSkuOneDomain's three properties under another type.
 */
package cn.com.qj.bff.domain.rs;

public class RsSkuOneReDomain extends RsSkuOneDomain {
}

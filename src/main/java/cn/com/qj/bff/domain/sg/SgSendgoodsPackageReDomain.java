/*
 * Inherits all of SgSendgoodsPackageDomain and adds nothing.
 */
package cn.com.qj.bff.domain.sg;

public class SgSendgoodsPackageReDomain extends SgSendgoodsPackageDomain {
}

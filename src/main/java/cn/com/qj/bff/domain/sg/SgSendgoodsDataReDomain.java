/*
 * Adds nothing to SgSendgoodsDataDomain; it has the same four fields under another type.
 */
package cn.com.qj.bff.domain.sg;

public class SgSendgoodsDataReDomain extends SgSendgoodsDataDomain {
}

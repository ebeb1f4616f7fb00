/*
 * Declares no members beyond those inherited from SgSendgoodsLogDomain.
 */
package cn.com.qj.bff.domain.sg;

public class SgSendgoodsLogReDomain extends SgSendgoodsLogDomain {
}

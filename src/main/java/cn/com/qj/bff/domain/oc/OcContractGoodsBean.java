/*
 * Adds no fields or methods to OcContractGoodsDomain and carries exactly the inherited data.
 */
package cn.com.qj.bff.domain.oc;

public class OcContractGoodsBean extends OcContractGoodsDomain {
}

/*
 * Adds no members to OcContractGoodsDomain and exposes only what that class declares.
 */
package cn.com.qj.bff.domain.oc;

public class ContractGoodsBean extends OcContractGoodsDomain {
}

/*
 * Adds no members to SgSendgoodsGoodsDomain; SgSendgoodsReDomain lists it as its goods element
 * type.
 */
package cn.com.qj.bff.domain.sg;

public class SgSendgoodsGoodsReDomain extends SgSendgoodsGoodsDomain {
}

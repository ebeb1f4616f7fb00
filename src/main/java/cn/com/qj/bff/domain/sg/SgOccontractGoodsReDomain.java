package cn.com.qj.bff.domain.sg;

import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;

/** 发货池中的订单商品 */
public class SgOccontractGoodsReDomain extends OcContractGoodsDomain {
}

/*
 * Acts as the front-end facade for contract (order) operations. Most methods build a PostParamMap
 * for one oc.contract code, add their arguments as plain or JSON parameters, and return whatever
 * htmlIBaseService maps back: an HtmlJsonReBean status, one domain object, a list or a paged
 * SupQueryResult. createOcOrder is the one method with local logic. It turns each package of each
 * incoming order into its own OcContractDomain, totals the goods count and money, assigns a bill
 * code made here, and saves all of them in one saveContractBatch call. The only shared state is
 * the static bill code counter.
 */
package cn.com.qj.bff.service.oc;

import cn.com.qj.bff.domain.oc.OcPackageDomain;
import cn.com.qj.bff.domain.pm.PmUserCouponReDomain;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.ContractGoodsBean;
import cn.com.qj.bff.domain.oc.GoodsBean;
import cn.com.qj.bff.domain.oc.GoodsSendNumBean;
import cn.com.qj.bff.domain.oc.OcConsumeBigData;
import cn.com.qj.bff.domain.oc.OcContractDomain;
import cn.com.qj.bff.domain.oc.OcContractEditDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsBean;
import cn.com.qj.bff.domain.oc.OcContractGoodsDomain;
import cn.com.qj.bff.domain.oc.OcContractGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcContractReDomain;
import cn.com.qj.bff.domain.oc.OcContractSettlDomain;
import cn.com.qj.bff.domain.oc.OcShoppingDomain;
import cn.com.qj.bff.domain.oc.OrderDomain;
import cn.com.qj.bff.domain.oc.PackageDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import cn.com.qj.bff.domain.oc.WhGoodsBean;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.org.OrgUserBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OcContractService extends SupperFacade {
	/**
	 * createOcOrder stamps every contract it builds with dataState_1.
	 */
	public static final Integer dataState_no = -1;
	public static final Integer dataState_1 = 1;
	public static final Integer dataState_2 = 2;
	public static final Integer dataState_3 = 3;
	public static final String contractType_Abulk = "10";
	public static final String contractType_SpellGroup = "11";
	public static final String contractType_SecKill = "12";
	/**
	 * This counter is shared by all makeBillcode calls. AtomicInteger keeps the increments
	 * distinct across threads in one JVM, and only its value modulo 10000 appears in a code.
	 */
	private static final AtomicInteger BILLCODE_SEQ = new AtomicInteger();
	/**
	 * Receives the getOcSetting and makeOcShoppingDomain delegations unchanged.
	 */
	@Autowired
	private OcShoppingService ocShoppingService;

	/**
	 * Looks up the contracts that share one contractNbillcode within a tenant; both values go as
	 * plain parameters and the reply is paged.
	 */
	public SupQueryResult<OcContractReDomain> queryOcContractByContractNbillCode(String contractNbillcode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryOcContractByContractNbillCode");
		pmap.putParam("contractNbillcode", contractNbillcode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendReSupObject(pmap, OcContractReDomain.class);
	}

	/**
	 * This query and the four after it share one shape: the criteria map goes as the JSON
	 * parameter map and the rows map to OcContractReDomain. Only the oc.contract code differs
	 * between them.
	 */
	public SupQueryResult<OcContractReDomain> queryContractPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryContractPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcContractReDomain.class);
	}

	public SupQueryResult<OcContractReDomain> queryContractPageReDomain(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryContractPageReDomain");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcContractReDomain.class);
	}

	public SupQueryResult<OcContractReDomain> queryContractNewPageReDomain(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryContractNewPageReDomain");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcContractReDomain.class);
	}

	public SupQueryResult<OcContractReDomain> queryContractPageBySearchParam(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryContractPageBySearchParam");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcContractReDomain.class);
	}

	public SupQueryResult<OcContractReDomain> queryOcDataTotal(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryOcDataTotal");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcContractReDomain.class);
	}

	/**
	 * Fetches one contract by id; senReObject maps the reply to a single OcContractReDomain, not
	 * to a page.
	 */
	public OcContractReDomain getContract(Integer contractId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.getContract");
		pmap.putParam("contractId", contractId);
		return htmlIBaseService.senReObject(pmap, OcContractReDomain.class);
	}

	public OcContractReDomain getContractByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.getContractByCode");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, OcContractReDomain.class);
	}

	/**
	 * Sends the same map shape as getContractByCode under a different code, and also returns a
	 * single contract.
	 */
	public OcContractReDomain getContractOneByCode(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.getContractOneByCode");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, OcContractReDomain.class);
	}

	/**
	 * Contract goods rows are paged as OcContractGoodsReDomain, with the criteria in the JSON
	 * parameter map.
	 */
	public SupQueryResult<OcContractGoodsReDomain> queryContractGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryContractGoodsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcContractGoodsReDomain.class);
	}

	public OcContractGoodsReDomain getContractGoods(Integer contractGoodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.getContractGoods");
		pmap.putParam("contractGoodsId", contractGoodsId);
		return htmlIBaseService.senReObject(pmap, OcContractGoodsReDomain.class);
	}

	/**
	 * The whole goods domain is sent as JSON; the status reply is returned as is.
	 */
	public HtmlJsonReBean saveContractGoods(OcContractGoodsDomain ocContractGoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.saveContractGoods");
		pmap.putParamToJson("ocContractGoodsDomain", ocContractGoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Saves a list of goods beans in one request, with the tenant sent beside the list rather than
	 * inside each bean.
	 */
	public HtmlJsonReBean saveContGoods(List<OcContractGoodsBean> ocContractGoodsBeanList, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.saveContGoods");
		pmap.putParamToJson("ocContractGoodsBeanList", ocContractGoodsBeanList);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateContractGoods(OcContractGoodsDomain ocContractGoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractGoods");
		pmap.putParamToJson("ocContractGoodsDomain", ocContractGoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteContractGoods(Integer contractGoodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.deleteContractGoods");
		pmap.putParam("contractGoodsId", contractGoodsId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Follows the same id, dataState and oldDataState pattern as updateContractState, for one
	 * goods line.
	 */
	public HtmlJsonReBean updateContractGoodsState(Integer contractGoodsId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractGoodsState");
		pmap.putParam("contractGoodsId", contractGoodsId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The ranking and sum queries return the raw HtmlJsonReBean, so callers read the figures from
	 * it rather than from a typed result.
	 */
	public HtmlJsonReBean queryContractGoodsSumRanking(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryContractGoodsSumRanking");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean queryContractGoodsSum(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryContractGoodsSum");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Settlement rows are paged as OcContractSettlDomain.
	 */
	public SupQueryResult<OcContractSettlDomain> queryContractSettlPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryContractSettlPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcContractSettlDomain.class);
	}

	public OcContractSettlDomain getContractSettlByCode(Map<String, Object> map) {
		// 只按结算的标识找(请求的其他参数如凭证号不是查询条件)
		Map<String, Object> keys = new HashMap<String, Object>();
		// Only these five keys are copied, and only when their value is not blank; e.g.
		// {contractBillcode:B1, tenantCode:T1, voucherNo:V9} sends {contractBillcode:B1,
		// tenantCode:T1}.
		for (String key : new String[] { "contractSettlId", "contractSettlCode", "contractSettlBillcode", "contractBillcode", "tenantCode" }) {
			// A null map leaves keys empty, so the request still goes out, carrying an empty map.
			if (null != map && !StringUtils.isBlank(map.get(key))) {
				keys.put(key, map.get(key));
			}
		}
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.getContractSettlByCode");
		pmap.putParamToJson("map", keys);
		return htmlIBaseService.senReObject(pmap, OcContractSettlDomain.class);
	}

	/**
	 * Save and update both send the full settlement domain as JSON under the same parameter name.
	 */
	public HtmlJsonReBean saveContractSettl(OcContractSettlDomain ocContractSettlDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.saveContractSettl");
		pmap.putParamToJson("ocContractSettlDomain", ocContractSettlDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateContractSettl(OcContractSettlDomain ocContractSettlDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractSettl");
		pmap.putParamToJson("ocContractSettlDomain", ocContractSettlDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Employee and user info pages are fetched through oc.contract codes, and their rows map to
	 * the org and um domains.
	 */
	public SupQueryResult<OrgEmployeeReDomain> queryEmployeePage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryEmployeePage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OrgEmployeeReDomain.class);
	}

	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryUserinfoPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, UmUserinfoReDomainBean.class);
	}

	/**
	 * The census and total statistics come back as a single OcConsumeBigData, unlike
	 * queryConsumeBigData, which returns a page of them.
	 */
	public OcConsumeBigData queryOcContractToCensus(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryOcContractToCensus");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, OcConsumeBigData.class);
	}

	public OcConsumeBigData queryOcContractTotal(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryOcContractTotal");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.senReObject(pmap, OcConsumeBigData.class);
	}

	/**
	 * The money totals, overall and per goods, come back as raw HtmlJsonReBean replies.
	 */
	public HtmlJsonReBean queryOcMoneyTotal(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryOcMoneyTotal");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean queryOcGoodsMoneyTotal(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryOcGoodsMoneyTotal");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * updateTopNum and sendUpdateTopNum send the same goodsSendNumBeanList and differ only in
	 * their code.
	 */
	public HtmlJsonReBean updateTopNum(List<GoodsSendNumBean> goodsSendNumBeanList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateTopNum");
		pmap.putParamToJson("goodsSendNumBeanList", goodsSendNumBeanList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean sendUpdateTopNum(List<GoodsSendNumBean> goodsSendNumBeanList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.sendUpdateTopNum");
		pmap.putParamToJson("goodsSendNumBeanList", goodsSendNumBeanList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Each map in the list is sent as given inside one JSON list; no key is checked here.
	 */
	public HtmlJsonReBean updateBatchGoodsInfo(List<Map<String, Object>> list) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateBatchGoodsInfo");
		pmap.putParamToJson("list", list);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateContractBatch(List<Map<String, Object>> list) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractBatch");
		pmap.putParamToJson("list", list);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Takes typed ContractGoodsBean items, where updateBatchGoodsInfo takes loose maps.
	 */
	public HtmlJsonReBean sendUpdateBatchGoodsInfo(List<ContractGoodsBean> contractGoodsBeanList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.sendUpdateBatchGoodsInfo");
		pmap.putParamToJson("contractGoodsBeanList", contractGoodsBeanList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Identifies the contract by bill code and tenant rather than by id, and sends both the new
	 * state and oldDataState.
	 */
	public HtmlJsonReBean updateContractShowstate(String contractBillcode, String tenantCode, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractShowstate");
		pmap.putParam("contractBillcode", contractBillcode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Adds contractEcurl and a free JSON map to the state change done by updateContractShowstate.
	 */
	public HtmlJsonReBean updateContractEcflagstate(String contractBillcode, String tenantCode, String contractEcurl, Integer dataState, Integer oldDataState, Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractEcflagstate");
		pmap.putParam("contractBillcode", contractBillcode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("contractEcurl", contractEcurl);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * All edit records are sent together as one JSON list.
	 */
	public HtmlJsonReBean sendSaveContractEditBatch(List<OcContractEditDomain> ocContractEditDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.sendSaveContractEditBatch");
		pmap.putParamToJson("ocContractEditDomainList", ocContractEditDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The whole contract domain is sent, so the receiving side picks the fields it needs.
	 */
	public HtmlJsonReBean sendEcidedMoney(OcContractReDomain ocContractReDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.sendEcidedMoney");
		pmap.putParamToJson("ocContractReDomain", ocContractReDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Stock lookup: the warehouse goods list goes as JSON, while area, member, tenant and channel
	 * go as plain strings.
	 */
	public HtmlJsonReBean getNewStockByIdToVop(List<WhGoodsBean> whGoodsBeanList, String areaStr, String memberCode, String tenantCode, String channelCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.getNewStockByIdToVop");
		pmap.putParamToJson("whGoodsBeanList", whGoodsBeanList);
		pmap.putParam("areaStr", areaStr);
		pmap.putParam("memberCode", memberCode);
		pmap.putParam("tenantCode", tenantCode);
		pmap.putParam("channelCode", channelCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Delegates to OcShoppingService with no change to the arguments or the result.
	 */
	public TypeBean getOcSetting(String contractType, String tenantCode) {
		return ocShoppingService.getOcSetting(contractType, tenantCode);
	}

	public OcShoppingDomain makeOcShoppingDomain(UserSession userSession, GoodsBean goodsBean, OrgUserBean orgUserBean)
			throws Exception {
		// Any exception from the shopping service passes straight through to the caller.
		return ocShoppingService.makeOcShoppingDomain(userSession, goodsBean, orgUserBean);
	}

	/**
	 * 下单:每个包裹(店铺)生成一张订单,保存后返回订单号(多个以逗号分隔)
	 */
	public HtmlJsonReBean createOcOrder(List<OrderDomain> orderDomainList, String contractType, UserSession userSession,
			String proappCode, String oauthEnvCode, OrgUserBean orgUserBean, Map<String, Object> map) {
		// An empty order list or a missing session is rejected before anything is built or sent.
		if (ListUtil.isEmpty(orderDomainList) || null == userSession) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}
		List<OcContractDomain> ocContractDomainList = new ArrayList<OcContractDomain>();
		StringBuilder billcodes = new StringBuilder();
		for (OrderDomain orderDomain : orderDomainList) {
			// Null orders and orders with no packages are skipped; if every order is skipped, the
			// empty-list check further down returns an error.
			if (null == orderDomain || ListUtil.isEmpty(orderDomain.getPackageList())) {
				continue;
			}
			// Holds the running total of the contracts built from this order; it is written back
			// to the order once all its packages are done.
			BigDecimal contractInmoney = BigDecimal.ZERO;
			for (PackageDomain packageDomain : orderDomain.getPackageList()) {
				// One contract is built per package. Order-level fields are copied to each
				// contract, the buyer and the tenant come from the session, and the member fields
				// come from the package.
				OcContractDomain ocContractDomain = new OcContractDomain();
				// A non-blank contractType argument overrides the order's own type for every
				// contract built here.
				ocContractDomain.setContractType(StringUtils.isBlank(contractType) ? orderDomain.getContractType() : contractType);
				ocContractDomain.setContractTypepro(orderDomain.getContractTypepro());
				ocContractDomain.setContractProperty(orderDomain.getContractProperty());
				ocContractDomain.setContractBlance(orderDomain.getContractBlance());
				ocContractDomain.setContractPmode(orderDomain.getContractPmode());
				ocContractDomain.setContractPumode(orderDomain.getContractPumode());
				ocContractDomain.setContractNbillcode(orderDomain.getContractNbillcode());
				ocContractDomain.setChannelCode(orderDomain.getChannelCode());
				ocContractDomain.setChannelName(orderDomain.getChannelName());
				ocContractDomain.setGoodsReceiptMem(orderDomain.getGoodsReceiptMem());
				ocContractDomain.setGoodsReceiptPhone(orderDomain.getGoodsReceiptPhone());
				ocContractDomain.setMemberCode(packageDomain.getMemberCode());
				ocContractDomain.setMemberName(packageDomain.getMemberName());
				// 供应商、所属商户为包裹的卖家
				ocContractDomain.setMemberCcode(packageDomain.getMemberCode());
				ocContractDomain.setMemberMcode(packageDomain.getMemberCode());
				ocContractDomain.setMemberBcode(userSession.getUserPcode());
				ocContractDomain.setMemberBname(userSession.getMerberCompname());
				ocContractDomain.setTenantCode(userSession.getTenantCode());
				ocContractDomain.setAppmanageIcode(proappCode);
				// The package's own goods list object is attached, so the tenant and seller values
				// filled in below also appear in the contract's goods list.
				ocContractDomain.setGoodsList(packageDomain.getContractGoodsList());
				// Each contract gets a one-element package list that holds an empty
				// OcPackageDomain.
				ocContractDomain.setPackageList(new ArrayList<OcPackageDomain>());
				ocContractDomain.getPackageList().add(new OcPackageDomain());
				BigDecimal goodsNum = BigDecimal.ZERO;
				BigDecimal goodsMoney = BigDecimal.ZERO;
				if (ListUtil.isNotEmpty(packageDomain.getContractGoodsList())) {
					for (OcContractGoodsDomain ocContractGoodsDomain : packageDomain.getContractGoodsList()) {
						ocContractGoodsDomain.setTenantCode(userSession.getTenantCode());
						// A goods line without its own memberCcode takes the package's member
						// code.
						if (StringUtils.isBlank(ocContractGoodsDomain.getMemberCcode())) {
							ocContractGoodsDomain.setMemberCcode(packageDomain.getMemberCode());
						}
						// 没有金额的商品(购物车商品)按单价乘数量
						BigDecimal price = null == ocContractGoodsDomain.getContractGoodsPrice() ? ocContractGoodsDomain.getPricesetNprice()
								: ocContractGoodsDomain.getContractGoodsPrice();
						// The quantity used for money is goodsCamount, falling back to goodsNum
						// when goodsCamount is null.
						BigDecimal amount = null == ocContractGoodsDomain.getGoodsCamount() ? ocContractGoodsDomain.getGoodsNum()
								: ocContractGoodsDomain.getGoodsCamount();
						// An existing contractGoodsMoney is never recomputed. For example, with no
						// contract price, pricesetNprice 12.50, no goodsCamount and goodsNum 3,
						// the money becomes 37.50. When price or quantity is still null, the money
						// stays null.
						if (null == ocContractGoodsDomain.getContractGoodsMoney() && null != price && null != amount) {
							ocContractGoodsDomain.setContractGoodsMoney(price.multiply(amount));
						}
						// The count adds goodsNum alone, whichever quantity was used for money;
						// null values add nothing.
						if (null != ocContractGoodsDomain.getGoodsNum()) {
							goodsNum = goodsNum.add(ocContractGoodsDomain.getGoodsNum());
						}
						if (null != ocContractGoodsDomain.getContractGoodsMoney()) {
							goodsMoney = goodsMoney.add(ocContractGoodsDomain.getContractGoodsMoney());
						}
					}
				}
				// For example, lines of 2 at 10.00 and 1 at 5.00 give goodsNum 3 and contractMoney
				// 25.00.
				ocContractDomain.setGoodsNum(goodsNum);
				ocContractDomain.setContractMoney(goodsMoney);
				// 一个包裹时取订单上的实付金额,否则按包裹商品金额
				if (orderDomain.getPackageList().size() == 1 && null != orderDomain.getContractInmoney()) {
					ocContractDomain.setContractInmoney(orderDomain.getContractInmoney());
				} else {
					// With two packages worth 25.00 and 40.00, each keeps its own goods money and
					// any order contractInmoney is ignored; with one package, an order value of
					// 60.00 replaces 25.00.
					ocContractDomain.setContractInmoney(goodsMoney);
				}
				// The order total adds each contract's contractInmoney, so the examples above give
				// 65.00 or 60.00.
				contractInmoney = contractInmoney.add(ocContractDomain.getContractInmoney());
				ocContractDomain.setDataState(dataState_1);
				// Each contract gets its own code from makeBillcode, even when several contracts
				// come from the same order.
				String contractBillcode = makeBillcode();
				ocContractDomain.setContractBillcode(contractBillcode);
				ocContractDomainList.add(ocContractDomain);
				// A comma goes only between codes, so two contracts give CODE1,CODE2 and one
				// contract gives no comma.
				if (billcodes.length() > 0) {
					billcodes.append(",");
				}
				billcodes.append(contractBillcode);
			}
			// 订单金额为所生成订单的实付金额合计
			orderDomain.setContractInmoney(contractInmoney);
		}
		// Reached when every order was null or had no packages.
		if (ocContractDomainList.isEmpty()) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "订单商品为空");
		}
		// All contracts from all orders go in one saveContractBatch request rather than one
		// request per order.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.saveContractBatch");
		pmap.putParamToJson("ocContractDomainList", ocContractDomainList);
		HtmlJsonReBean htmlJsonReBean = htmlIBaseService.sendMesReBean(pmap);
		// Only a successful reply gets the comma-separated bill codes as dataObj; a null or failed
		// reply is returned unchanged.
		if (null != htmlJsonReBean && htmlJsonReBean.isSuccess()) {
			htmlJsonReBean.setDataObj(billcodes.toString());
		}
		return htmlJsonReBean;
	}

	public HtmlJsonReBean deleteContract(Integer contractId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.deleteContract");
		pmap.putParam("contractId", contractId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Sends the target dataState together with oldDataState as separate plain parameters for the
	 * contract id.
	 */
	public HtmlJsonReBean updateContractState(Integer contractId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractState");
		pmap.putParam("contractId", contractId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Sends a list of goods domains as JSON, with the tenant sent separately.
	 */
	public HtmlJsonReBean saveExContractGoods(List<OcContractGoodsDomain> ocContractGoodsDomainList, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.saveExContractGoods");
		pmap.putParamToJson("ocContractGoodsDomainList", ocContractGoodsDomainList);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * subMoney goes as a BigDecimal parameter, together with a free-text remark.
	 */
	public HtmlJsonReBean updateContractSubMoney(Integer contractId, BigDecimal subMoney, String remark) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractSubMoney");
		pmap.putParam("contractId", contractId);
		pmap.putParam("subMoney", subMoney);
		pmap.putParam("remark", remark);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Identifies the package by id and sends its bill number, express code and express name, all
	 * as plain values.
	 */
	public HtmlJsonReBean updateShippedPackageExpress(Integer packageId, String packageBillno, String expressCode, String expressName,
			String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateShippedPackageExpress");
		pmap.putParam("packageId", packageId);
		pmap.putParam("packageBillno", packageBillno);
		pmap.putParam("expressCode", expressCode);
		pmap.putParam("expressName", expressName);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Sets contractDelcode on the contract named by bill code and tenant.
	 */
	public HtmlJsonReBean updateContractDelcode(String contractBillcode, String contractDelcode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractDelcode");
		pmap.putParam("contractBillcode", contractBillcode);
		pmap.putParam("contractDelcode", contractDelcode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * contractBillcodes is passed through as one string, exactly as the caller gives it.
	 */
	public HtmlJsonReBean updateContractUserinfoCode(String contractBillcodes, String userinfoCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.updateContractUserinfoCode");
		pmap.putParam("contractBillcodes", contractBillcodes);
		pmap.putParam("userinfoCode", userinfoCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Freight is calculated from id strings and an area code passed as plain parameters;
	 * newCalculateFreightFare takes one JSON map instead.
	 */
	public HtmlJsonReBean calculateFreightFare(String paramStr, String shoppingGoodsIdStr, String skuIdStr, String areaCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.calculateFreightFare");
		pmap.putParam("paramStr", paramStr);
		pmap.putParam("shoppingGoodsIdStr", shoppingGoodsIdStr);
		pmap.putParam("skuIdStr", skuIdStr);
		pmap.putParam("areaCode", areaCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean newCalculateFreightFare(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.newCalculateFreightFare");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public List<PmUserCouponReDomain> queryUserConByGoods(String goodsListJson, String memberBcode, String contractPmode, String promotionCodeStr,
			String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.queryUserConByGoods");
		// goodsListJson is already JSON text, so it goes in through putParam and not
		// putParamToJson; the reply is a plain list from sendReList.
		pmap.putParam("pmContractGoodsDomainList", goodsListJson);
		pmap.putParam("memberBcode", memberBcode);
		pmap.putParam("contractPmode", contractPmode);
		pmap.putParam("promotionCodeStr", promotionCodeStr);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendReList(pmap, PmUserCouponReDomain.class);
	}

	/**
	 * Sends callbackURL as a plain value beside the contract, user and tenant codes.
	 */
	public HtmlJsonReBean caExistence(String contractBillcode, String callbackURL, String userCode, String tenantCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.contract.caExistence");
		pmap.putParam("contractBillcode", contractBillcode);
		pmap.putParam("callbackURL", callbackURL);
		pmap.putParam("userCode", userCode);
		pmap.putParam("tenantCode", tenantCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/** 订单消费统计(apiCode为统计方式) */
	public SupQueryResult<OcConsumeBigData> queryConsumeBigData(String apiCode, Map<String, Object> map) {
		// apiCode becomes the request code unchanged, and the result is always mapped to
		// OcConsumeBigData.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcConsumeBigData.class);
	}

	/** 报表查询(apiCode为报表) */
	public <T> SupQueryResult<T> queryReport(String apiCode, Map<String, Object> map, Class<T> clazz) {
		// Generic form of the report query: the caller names both the request code and the row
		// class.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>(apiCode);
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, clazz);
	}

	private static String makeBillcode() {
		// The suffix runs 0001 up to 9999 and then wraps to 0000, e.g. a counter value of 10003
		// gives 0003.
		int seq = BILLCODE_SEQ.incrementAndGet() % 10000;
		// The code is OC, then the local time as yyyyMMddHHmmss, then the four-digit suffix. A new
		// SimpleDateFormat is made on each call because that class is not thread-safe and this
		// method is static.
		return "OC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", seq);
	}
}

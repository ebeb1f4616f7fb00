/*
 * Wraps the remote shopping-cart service and prepares cart and quick-order data for it. The
 * CRUD-style methods build a PostParamMap keyed by an oc.shopping code, attach objects as JSON and
 * plain values as parameters, and send it through the inherited htmlIBaseService. For quick
 * orders, makeOcShoppingDomainList calls makeOcShoppingDomain per item, which calls
 * createShoppingGoodsDomain to load the SKU through RsSkuService. queryToContractDomain and
 * queryToContractDomainList take such OcShoppingDomain values, convert them to the Re form and
 * hand them to makePm for promotion pricing, using a PmCheckBean from getPmCheckBean. Beyond the
 * two injected services the bean holds no state.
 */
package cn.com.qj.bff.service.oc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.oc.GoodsBean;
import cn.com.qj.bff.domain.oc.GoodsNumDomain;
import cn.com.qj.bff.domain.oc.OcShoppingDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsDomain;
import cn.com.qj.bff.domain.oc.OcShoppingGoodsReDomain;
import cn.com.qj.bff.domain.oc.OcShoppingReDomain;
import cn.com.qj.bff.domain.oc.OcShoppingpackgeDomain;
import cn.com.qj.bff.domain.oc.TypeBean;
import cn.com.qj.bff.domain.org.OrgUserBean;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.UserBean;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.st.StSaleminnumService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class OcShoppingService extends SupperFacade {
	/**
	 * Used by createShoppingGoodsDomain to load the SKU, by id or by code, that a new cart line is
	 * copied from.
	 */
	@Autowired
	private RsSkuService rsSkuService;
	/**
	 * Source of the order-flow settings returned by getOcSetting.
	 */
	@Autowired
	private StSaleminnumService stSaleminnumService;

	public HtmlJsonReBean saveShopping(OcShoppingDomain ocShoppingDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.saveShopping");
		pmap.putParamToJson("ocShoppingDomain", ocShoppingDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public OcShoppingReDomain getShopping(Integer shoppingId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.getShopping");
		pmap.putParam("shoppingId", shoppingId);
		return htmlIBaseService.senReObject(pmap, OcShoppingReDomain.class);
	}

	public HtmlJsonReBean updateShopping(OcShoppingDomain ocShoppingDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.updateShopping");
		pmap.putParamToJson("ocShoppingDomain", ocShoppingDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteShopping(Integer shoppingId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.deleteShopping");
		pmap.putParam("shoppingId", shoppingId);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Sends the new state together with the caller's view of the current one as three plain
	 * parameters.
	 */
	public HtmlJsonReBean updateShoppingState(Integer shoppingId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.updateShoppingState");
		pmap.putParam("shoppingId", shoppingId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public SupQueryResult<OcShoppingReDomain> queryShoppingPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.queryShoppingPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcShoppingReDomain.class);
	}

	public SupQueryResult<OcShoppingGoodsReDomain> queryShoppingGoodsPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.queryShoppingGoodsPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, OcShoppingGoodsReDomain.class);
	}

	public OcShoppingGoodsReDomain getShoppingGoods(Integer shoppingGoodsId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.getShoppingGoods");
		pmap.putParam("shoppingGoodsId", shoppingGoodsId);
		return htmlIBaseService.senReObject(pmap, OcShoppingGoodsReDomain.class);
	}

	public HtmlJsonReBean insertShoppingGoods(OcShoppingGoodsDomain ocShoppingGoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.insertShoppingGoods");
		pmap.putParamToJson("ocShoppingGoodsDomain", ocShoppingGoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean insertBatchShoppingGoods(List<OcShoppingGoodsDomain> ocShoppingGoodsDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.insertBatchShoppingGoods");
		pmap.putParamToJson("ocShoppingGoodsDomainList", ocShoppingGoodsDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateShoppingGoods(OcShoppingGoodsDomain ocShoppingGoodsDomain) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.updateShoppingGoods");
		pmap.putParamToJson("ocShoppingGoodsDomain", ocShoppingGoodsDomain);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateShoppingGoodsState(Integer shoppingGoodsId, Integer dataState, Integer oldDataState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.updateShoppingGoodsState");
		pmap.putParam("shoppingGoodsId", shoppingGoodsId);
		pmap.putParam("dataState", dataState);
		pmap.putParam("oldDataState", oldDataState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateShoppingGoodsPmInfo(Integer shoppingGoodsId, String promotionCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.updateShoppingGoodsPmInfo");
		pmap.putParam("shoppingGoodsId", shoppingGoodsId);
		pmap.putParam("promotionCode", promotionCode);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * shoppingGoodsIdStr is passed as one string exactly as given; this method neither splits nor
	 * checks it.
	 */
	public HtmlJsonReBean updateShoppingGoodsListCheckState(String memberBcode, String shoppingCode, String shoppingGoodsIdStr, Integer checkState) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.updateShoppingGoodsListCheckState");
		pmap.putParam("memberBcode", memberBcode);
		pmap.putParam("shoppingCode", shoppingCode);
		pmap.putParam("shoppingGoodsIdStr", shoppingGoodsIdStr);
		pmap.putParam("checkState", checkState);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * Number, weight and day go as separate plain parameters. No defaulting happens here, unlike
	 * createShoppingGoodsDomain, which turns a missing number into 1.
	 */
	public HtmlJsonReBean updateShoppingGoodsNum(Integer shoppingGoodsId, BigDecimal goodsNum, BigDecimal goodsWeight, String goodsDay) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.updateShoppingGoodsNum");
		pmap.putParam("shoppingGoodsId", shoppingGoodsId);
		pmap.putParam("goodsNum", goodsNum);
		pmap.putParam("goodsWeight", goodsWeight);
		pmap.putParam("goodsDay", goodsDay);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean updateShoppingGoodsNumBatch(List<GoodsNumDomain> goodsNumDomainList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.updateShoppingGoodsNumBatch");
		pmap.putParamToJson("goodsNumDomainList", goodsNumDomainList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean deleteShoppingGoodsBatch(List<Integer> shoppingGoodsIdList) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.deleteShoppingGoodsBatch");
		pmap.putParamToJson("shoppingGoodsIdList", shoppingGoodsIdList);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	public HtmlJsonReBean saveContractByOcShopping(OcShoppingDomain ocShoppingDomain, String contractTypepro) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.saveContractByOcShopping");
		pmap.putParamToJson("ocShoppingDomain", ocShoppingDomain);
		pmap.putParam("contractTypepro", contractTypepro);
		return htmlIBaseService.sendMesReBean(pmap);
	}

	/**
	 * The setting comes from StSaleminnumService rather than from a remote call built here.
	 */
	public TypeBean getOcSetting(String shoppingType, String tenantCode) {
		return stSaleminnumService.getOcSetting(shoppingType, tenantCode);
	}

	/**
	 * 营销检查:流程配置(TypeBean)开启营销时为true
	 */
	public boolean checkPm(TypeBean typeBean) {
		// A missing configuration counts as promotions switched off.
		if (null == typeBean) {
			return false;
		}
		// Only the exact strings "1" or "true" switch promotions on. "TRUE", "0", blank or null
		// all give false.
		return "1".equals(typeBean.getPm()) || "true".equals(typeBean.getPm());
	}

	public PmCheckBean getPmCheckBean(String pmChannel, String proappCode, String tenantCode, String userPcode, String memberName,
			String userCode, String contractPmode, UserSession userSession) {
		// Channel, app and tenant are always set. The buyer part is added only when a session
		// exists, so a null session yields a bean without a UserBean.
		PmCheckBean pmCheckBean = new PmCheckBean();
		pmCheckBean.setChannelCode(pmChannel);
		pmCheckBean.setProappCode(proappCode);
		pmCheckBean.setTenantCode(tenantCode);
		if (null != userSession) {
			UserBean userBean = new UserBean();
			userBean.setMemberCode(userPcode);
			userBean.setMemberName(memberName);
			userBean.setUserCode(userCode);
			userBean.setUserName(userSession.getUserName());
			userBean.setProappCode(proappCode);
			userBean.setTenantCode(tenantCode);
			// The session is turned into a map by serialising it to JSON and reading that back, so
			// its properties become map entries by their JSON names.
			Map<String, Object> userMap = JsonUtil.buildNonDefaultBinder()
					.getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(userSession), String.class, Object.class);
			// If the conversion yields nothing, an empty map is used so the two keys below are
			// still present.
			if (null == userMap) {
				userMap = new HashMap<String, Object>();
			}
			// These two entries are written last, so they replace any session property with the
			// same name.
			userMap.put("userinfoCode", userPcode);
			userMap.put("contractPmode", contractPmode);
			userBean.setUserMap(userMap);
			pmCheckBean.setUserBean(userBean);
		}
		return pmCheckBean;
	}

	/**
	 * 购物车营销:后台未给出结果时原样返回
	 */
	public List<OcShoppingReDomain> checkPromotionForShoppingList(List<OcShoppingReDomain> ocShoppingReDomainList,
			PmCheckBean pmCheckBean) {
		// Unlike makePm, this has no empty-input short cut, so an empty or null list is still
		// sent.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.checkPromotionForShoppingList");
		pmap.putParamToJson("ocShoppingReDomainList", ocShoppingReDomainList);
		pmap.putParamToJson("pmCheckBean", pmCheckBean);
		List<OcShoppingReDomain> list = htmlIBaseService.sendReList(pmap, OcShoppingReDomain.class);
		return ListUtil.isEmpty(list) ? ocShoppingReDomainList : list;
	}

	/**
	 * 下单页营销:后台未给出结果时原样返回
	 */
	public List<OcShoppingReDomain> makePm(List<OcShoppingReDomain> ocShoppingReDomainList, String tenantMemberCode,
			PmCheckBean pmCheckBean) {
		// An empty or null list comes back unchanged without a remote call.
		if (ListUtil.isEmpty(ocShoppingReDomainList)) {
			return ocShoppingReDomainList;
		}
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.makePm");
		pmap.putParamToJson("ocShoppingReDomainList", ocShoppingReDomainList);
		pmap.putParam("tenantMemberCode", tenantMemberCode);
		pmap.putParamToJson("pmCheckBean", pmCheckBean);
		List<OcShoppingReDomain> list = htmlIBaseService.sendReList(pmap, OcShoppingReDomain.class);
		// A null or empty reply falls back to the list that was sent in. The caller then gets
		// unpriced lines rather than nothing.
		return ListUtil.isEmpty(list) ? ocShoppingReDomainList : list;
	}

	public List<OcShoppingReDomain> queryShoppingToContract(List<Integer> shoppingGoodsIdList, String oauthEnvCode) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("oc.shopping.queryShoppingToContract");
		pmap.putParamToJson("shoppingGoodsIdList", shoppingGoodsIdList);
		pmap.putParam("oauthEnvCode", oauthEnvCode);
		return htmlIBaseService.sendReList(pmap, OcShoppingReDomain.class);
	}

	/**
	 * 立即下单:把购物数据转成下单页数据并计算营销
	 */
	public List<OcShoppingReDomain> queryToContractDomain(OcShoppingDomain ocShoppingDomain, String tenantMemberCode,
			PmCheckBean pmCheckBean) {
		// A null order gives null, not an empty list.
		if (null == ocShoppingDomain) {
			return null;
		}
		// Wraps the single order in a one-element list so both entry points share the conversion
		// and pricing path.
		List<OcShoppingDomain> ocShoppingDomainList = new ArrayList<OcShoppingDomain>();
		ocShoppingDomainList.add(ocShoppingDomain);
		return queryToContractDomainList(ocShoppingDomainList, tenantMemberCode, pmCheckBean);
	}

	public List<OcShoppingReDomain> queryToContractDomainList(List<OcShoppingDomain> ocShoppingDomainList, String tenantMemberCode,
			PmCheckBean pmCheckBean) {
		// Null or empty input gives null. The single-order variant relies on this too.
		if (ListUtil.isEmpty(ocShoppingDomainList)) {
			return null;
		}
		// Converts by a JSON round trip, so only properties whose JSON names match between
		// OcShoppingDomain and OcShoppingReDomain carry over.
		List<OcShoppingReDomain> ocShoppingReDomainList = JsonUtil.buildNormalBinder()
				.getJsonToList(JsonUtil.buildNormalBinder().toJson(ocShoppingDomainList), OcShoppingReDomain.class);
		// If the conversion yields an empty or null list, makePm returns it as is without pricing.
		return makePm(ocShoppingReDomainList, tenantMemberCode, pmCheckBean);
	}

	/**
	 * 由商品生成购物车商品:商品数据取自SKU,数量、营销和买家取自参数
	 */
	public OcShoppingGoodsDomain createShoppingGoodsDomain(UserSession userSession, GoodsBean goodsBean, OrgUserBean orgUserBean,
			String type) throws Exception {
		// Both a session and a goods bean are required; either missing gives null without any
		// lookup.
		if (null == userSession || null == goodsBean) {
			return null;
		}
		RsSkuReDomain rsSkuReDomain = null;
		// skuId takes precedence. skuCode is used only when skuId is null, and that lookup is
		// scoped to the session's tenant. With neither set, no lookup happens and the null check
		// below returns null.
		if (null != goodsBean.getSkuId()) {
			rsSkuReDomain = rsSkuService.getSku(goodsBean.getSkuId());
		} else if (StringUtils.isNotBlank(goodsBean.getSkuCode())) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("skuCode", goodsBean.getSkuCode());
			map.put("tenantCode", userSession.getTenantCode());
			rsSkuReDomain = rsSkuService.getSkuByCode(map);
		}
		// A SKU that cannot be found is logged with the goods bean as JSON and gives null.
		// makeOcShoppingDomain turns that null into an exception.
		if (null == rsSkuReDomain) {
			logger.error("OcShoppingService.createShoppingGoodsDomain.sku", JsonUtil.buildNormalBinder().toJson(goodsBean));
			return null;
		}
		// The cart line starts as a JSON copy of the SKU, so every property with a matching name
		// (channel, member, prices and so on) comes from the SKU.
		OcShoppingGoodsDomain ocShoppingGoodsDomain = JsonUtil.buildNormalBinder()
				.getJsonToObject(JsonUtil.buildNormalBinder().toJson(rsSkuReDomain), OcShoppingGoodsDomain.class);
		if (null == ocShoppingGoodsDomain) {
			return null;
		}
		// The identifiers the caller supplied overwrite the copied ones, but only when present.
		if (null != goodsBean.getSkuId()) {
			ocShoppingGoodsDomain.setSkuId(goodsBean.getSkuId());
		}
		if (StringUtils.isNotBlank(goodsBean.getSkuCode())) {
			ocShoppingGoodsDomain.setSkuCode(goodsBean.getSkuCode());
		}
		// A missing quantity defaults to one. Number and camount are always set to the same value:
		// goodsNum null gives 1 and 1, goodsNum 3 gives 3 and 3.
		BigDecimal goodsNum = null == goodsBean.getGoodsNum() ? BigDecimal.ONE : goodsBean.getGoodsNum();
		ocShoppingGoodsDomain.setGoodsNum(goodsNum);
		ocShoppingGoodsDomain.setGoodsCamount(goodsNum);
		// Weight and cweight both take the bean's value even when it is null, replacing whatever
		// the SKU copy held. The promotion below does the same.
		ocShoppingGoodsDomain.setGoodsWeight(goodsBean.getGoodsWeght());
		ocShoppingGoodsDomain.setGoodsCweight(goodsBean.getGoodsWeght());
		ocShoppingGoodsDomain.setShoppingGoodsPm(goodsBean.getShoppingGoodsPm());
		// A blank channel on the goods bean keeps the channel copied from the SKU.
		if (StringUtils.isNotBlank(goodsBean.getChannelCode())) {
			ocShoppingGoodsDomain.setChannelCode(goodsBean.getChannelCode());
		}
		// Buyer fields always come from the session, never from the SKU copy.
		ocShoppingGoodsDomain.setMemberBcode(userSession.getUserPcode());
		ocShoppingGoodsDomain.setMemberBname(userSession.getMerberCompname());
		ocShoppingGoodsDomain.setTenantCode(userSession.getTenantCode());
		return ocShoppingGoodsDomain;
	}

	/**
	 * 立即下单的购物数据:一个包裹(店铺)一个商品
	 */
	public OcShoppingDomain makeOcShoppingDomain(UserSession userSession, GoodsBean goodsBean, OrgUserBean orgUserBean)
			throws Exception {
		// Builds the line in "contract" mode. A null result here means missing session, goods or
		// SKU data, and it is raised as an exception so callers cannot continue with an empty
		// order.
		OcShoppingGoodsDomain ocShoppingGoodsDomain = createShoppingGoodsDomain(userSession, goodsBean, orgUserBean, "contract");
		if (null == ocShoppingGoodsDomain) {
			throw new Exception("商品数据异常！");
		}
		List<OcShoppingGoodsDomain> shoppingGoodsList = new ArrayList<OcShoppingGoodsDomain>();
		shoppingGoodsList.add(ocShoppingGoodsDomain);
		// The single package takes channel and seller member from the line, which got them from
		// the SKU copy unless the goods bean overrode the channel. Its promotion comes straight
		// from the goods bean.
		OcShoppingpackgeDomain ocShoppingpackgeDomain = new OcShoppingpackgeDomain();
		ocShoppingpackgeDomain.setChannelCode(ocShoppingGoodsDomain.getChannelCode());
		ocShoppingpackgeDomain.setMemberCode(ocShoppingGoodsDomain.getMemberCode());
		ocShoppingpackgeDomain.setMemberName(ocShoppingGoodsDomain.getMemberName());
		ocShoppingpackgeDomain.setTenantCode(userSession.getTenantCode());
		ocShoppingpackgeDomain.setPromotionCode(goodsBean.getShoppingGoodsPm());
		ocShoppingpackgeDomain.setShoppingGoodsList(shoppingGoodsList);
		List<OcShoppingpackgeDomain> shoppingpackageList = new ArrayList<OcShoppingpackgeDomain>();
		shoppingpackageList.add(ocShoppingpackgeDomain);
		// The resulting order always has exactly one package holding exactly one line.
		OcShoppingDomain ocShoppingDomain = new OcShoppingDomain();
		ocShoppingDomain.setMemberBcode(userSession.getUserPcode());
		ocShoppingDomain.setShoppingType(goodsBean.getShoppingType());
		ocShoppingDomain.setContractNbillcode(goodsBean.getContractNbillcode());
		ocShoppingDomain.setTenantCode(userSession.getTenantCode());
		ocShoppingDomain.setShoppingpackageList(shoppingpackageList);
		return ocShoppingDomain;
	}

	public List<OcShoppingDomain> makeOcShoppingDomainList(UserSession userSession, List<GoodsBean> goodsBeanList,
			OrgUserBean orgUserBean) throws Exception {
		// Null or empty input gives an empty list, never null.
		List<OcShoppingDomain> ocShoppingDomainList = new ArrayList<OcShoppingDomain>();
		if (ListUtil.isEmpty(goodsBeanList)) {
			return ocShoppingDomainList;
		}
		// One order per goods bean, in input order. An exception for any bean aborts the loop, so
		// no partial list is returned.
		for (GoodsBean goodsBean : goodsBeanList) {
			ocShoppingDomainList.add(makeOcShoppingDomain(userSession, goodsBean, orgUserBean));
		}
		return ocShoppingDomainList;
	}
}

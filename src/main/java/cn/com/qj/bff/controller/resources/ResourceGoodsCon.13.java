package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.core.util.HtmlUtil;
import cn.com.qj.bff.domain.rs.ReportFormRsDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.transformer.SupPageTools;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.DateUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {

	private static String CODE = "rs.resourceGoods.con";

	@Autowired
	private RsResourceGoodsService rsResourceGoodsService;

	@Autowired
	private RsSkuService rsSkuService;

	/**
	 * desc: 根据商品编码获取商品数据
	 *
	 * @param request
	 * @param goodsCode
	 * @return
	 */
	private RsResourceGoodsReDomain fetchResGoodsByCode(HttpServletRequest request, String goodsCode) {
		if (StringUtils.isBlank(goodsCode)) {
			this.logger.error(CODE + ".getResGoodsFromGysEdit", "param is null");
			return null;
		}

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("goodsCode", goodsCode);
		maps.put("tenantCode", getTenantCode(request));
		RsResourceGoodsReDomain rsResourceGoodsReDomain = this.rsResourceGoodsService
				.getResourceGoodsByCode(maps);

		return rsResourceGoodsReDomain;
	}

	/**
	 * desc: 根据商品编码获取商品数据
	 *
	 * @param request
	 * @param goodsCode
	 * @return
	 */
	private RsResourceGoodsReDomain fetchResGoodsByCodeDate(HttpServletRequest request, String goodsCode) {
		if (StringUtils.isBlank(goodsCode)) {
			this.logger.error(CODE + ".getResGoodsFromGysEdit", "param is null");
			return null;
		}

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("goodsCode", goodsCode);
		maps.put("tenantCode", getTenantCode(request));
		RsResourceGoodsReDomain rsResourceGoodsReDomain = this.rsResourceGoodsService
				.getResourceGoodsByCode(maps);

		return rsResourceGoodsReDomain;
	}

	@RequestMapping(value = "getGoodsNo.json", name = "获取goodsNo")
	@ResponseBody
	public HtmlJsonReBean getGoodsNo() {
		return rsResourceGoodsService.getGoodsNo();
	}

	@RequestMapping(value = "resetauditSendGoods.json", name = "撤回审核商品")
	@ResponseBody
	public HtmlJsonReBean resetauditSendGoods(HttpServletRequest request, String channelCode, String auditId,
			String goodsId, String skuCode) {
		if (StringUtils.isBlank(skuCode) || StringUtils.isBlank(auditId) || StringUtils.isBlank(goodsId)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		Map<String, Object> param = assemMapParam(request);
		param.put("skuCode", skuCode);

		RsSkuReDomain skuByCode = this.rsSkuService.getSkuByCode(param);
		if (null == skuByCode) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到商品");
		}

		if (StringUtils.isBlank(channelCode)) {
			channelCode = skuByCode.getChannelCode();
		}

		param.put("channelCode", channelCode);
		param.put("auditId", Integer.valueOf(auditId));
		param.put("goodsId", Integer.valueOf(goodsId));

		HtmlJsonReBean htmlJsonReBean = rsResourceGoodsService.resetauditSendGoods(param);
		if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()
				|| !"SUCCESS".equals(String.valueOf(htmlJsonReBean.getDataObj()))) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "操作失败");
		}
		skuByCode.setSkuEocode("5");
		return this.rsSkuService.updateSku(skuByCode);
	}

	@RequestMapping(value = "auditSendGoods.json", name = "重新提交审核商品")
	@ResponseBody
	public HtmlJsonReBean auditSendGoods(HttpServletRequest request, String channelCode, String goodsId, String skuCode) {

		if (StringUtils.isBlank(channelCode) || StringUtils.isBlank(goodsId) | StringUtils.isBlank(skuCode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		Map<String, Object> param = assemMapParam(request);
		param.put("skuCode", skuCode);

		RsSkuReDomain skuByCode = this.rsSkuService.getSkuByCode(param);
		if (null == skuByCode) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到商品");
		}

		if (StringUtils.isBlank(channelCode)) {
			channelCode = skuByCode.getChannelCode();
		}

		param.put("channelCode", channelCode);
		param.put("goodsId", Integer.valueOf(goodsId));

		HtmlJsonReBean htmlJsonReBean = rsResourceGoodsService.auditSendGoods(param);
		if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()
				|| !"SUCCESS".equals(String.valueOf(htmlJsonReBean.getDataObj()))) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "操作失败");
		}
		skuByCode.setSkuEocode("1");
		return this.rsSkuService.updateSku(skuByCode);
	}

	@RequestMapping(value = "getgoodswarehouse.json", name = "获取商品状态")
	@ResponseBody
	public HtmlJsonReBean getgoodswarehouse(HttpServletRequest request, String channelCode, String goodsIds) {

		if (StringUtils.isBlank(channelCode) || StringUtils.isBlank(goodsIds)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		String[] split = goodsIds.split(",");

		List<Integer> ids = new ArrayList<Integer>();
		for (String goodsId : split) {
			ids.add(Integer.valueOf(Integer.parseInt(goodsId)));
		}

		if (ListUtil.isEmpty(ids)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数错误");
		}

		Map<String, Object> param = assemMapParam(request);
		param.put("channelCode", channelCode);
		param.put("goods_ids", ids);

		return this.rsResourceGoodsService.getgoodswarehouse(param);
	}

	@RequestMapping(value = "addGoods.json", name = "批量添加商品")
	@ResponseBody
	public HtmlJsonReBean saveGoods(HttpServletRequest request, String paramStr) {
		if (StringUtils.isEmpty(paramStr)) {
			this.logger.error(CODE + ".saveResourceGoodsForMem", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			this.logger.error(CODE + ".saveResourceGoodsForMem", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);

		List<RsResourceGoodsDomain> goodsList = JsonUtil.buildNonDefaultBinder().getJsonToList(paramStr, RsResourceGoodsDomain.class);
		if (goodsList == null) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "goods is null");
		}

		for (RsResourceGoodsDomain RsResourceGoods : goodsList) {
			RsResourceGoods.setTenantCode(tenantCode);
		}

		this.rsResourceGoodsService.saveGoodsList(goodsList);

		return new HtmlJsonReBean();
	}

	@RequestMapping(value = "querySkuSensitPage.json", name = "敏感词商品")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuSensitPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapMemberParam(request);
		if (null != param) {
			param.put("order", Boolean.valueOf(true));
			param.put("fuzzy", Boolean.valueOf(true));
		}

		if (null == param.get("tenantCode") || StringUtils.isBlank((String) param.get("tenantCode"))) {
			this.logger.error(CODE + ".querySkuSensitPage", "tenantCode is null");
			return null;
		}
		return this.rsSkuService.querySkuSensitPage(param);
	}

	@RequestMapping(value = "queryRsBydataOpRetail.json", name = "查询上架商品数量-分销商")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsBydataOpPlat(HttpServletRequest request) {
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		param.put("dataOpbillstate", "1");
		param.put("goodsPro", "0,10");
		param.put("goodsClass", "B2B");

		if (null != param) {
			param.put("order", Boolean.valueOf(true));
			param.put("fuzzy", Boolean.valueOf(true));
		}
		int mainSupplier = 0;
		int subSuppliers = 0;
		this.logger.error(CODE + ".queryRsBydataOpPlat PARAM IS", param);
		param.put("goodsProperty1", "0");
		this.logger.error(CODE + ".queryRsBydataOpPlat.goodsProperty1=0", param);
		SupQueryResult<RsResourceGoodsReDomain> rsSupResult = this.rsResourceGoodsService.queryRsCount(param);
		this.logger.error(CODE + ".queryRsBydataOpPlat.rsSupResult",
				JsonUtil.buildNonNullBinder().toJson(rsSupResult));
		if (null != rsSupResult) {
			mainSupplier = (int) rsSupResult.getTotal();
		}

		param.put("goodsProperty1", "1");
		this.logger.error(CODE + ".queryRsBydataOpPlat.goodsProperty1=1", param);
		SupQueryResult<RsResourceGoodsReDomain> rsSupResult1 = this.rsResourceGoodsService.queryRsCount(param);
		this.logger.error(CODE + ".queryRsBydataOpPlat.rsSupResult1",
				JsonUtil.buildNonNullBinder().toJson(rsSupResult1));

		if (null != rsSupResult1) {
			subSuppliers = (int) rsSupResult1.getTotal();
		}

		ReportFormRsDomain reportFormRsDomain = new ReportFormRsDomain();
		reportFormRsDomain.setMainSupplier(mainSupplier);
		reportFormRsDomain.setSubSuppliers(subSuppliers);
		reportFormRsDomain.setAllNum(mainSupplier + subSuppliers);
		List reList = new ArrayList();
		reList.add(reportFormRsDomain);
		SupQueryResult supQueryResult = new SupQueryResult();
		supQueryResult.setList(reList);
		return supQueryResult;
	}

	@RequestMapping(value = "queryRsBydataOp.json", name = "查询上架商品数量")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsBydataOp(HttpServletRequest request) {
		Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
		param.put("dataOpbillstate", "1");
		if (null != param) {
			param.put("order", Boolean.valueOf(true));
			param.put("fuzzy", Boolean.valueOf(true));
		}
		int mainSupplier = 0;
		int subSuppliers = 0;
		SupQueryResult<RsResourceGoodsReDomain> rsSupResult = this.rsResourceGoodsService
				.queryResourceGoodsPage(param);
		if (null != rsSupResult && !ListUtil.isEmpty(rsSupResult.getList())) {
			List goodsNoList = new ArrayList();
			for (RsResourceGoodsReDomain rs : rsSupResult.getList()) {
				if (goodsNoList.contains(rs.getGoodsNo())) {
					continue;
				}
				if ((null == rs.getGoodsProperty()) || (rs.getProductareaName().equals("0"))) {
					subSuppliers++;
				} else {
					mainSupplier++;
				}
				goodsNoList.add(rs.getGoodsNo());
			}

			ReportFormRsDomain reportFormRsDomain = new ReportFormRsDomain();
			reportFormRsDomain.setMainSupplier(mainSupplier);
			reportFormRsDomain.setSubSuppliers(subSuppliers);
			reportFormRsDomain.setAllNum(mainSupplier + subSuppliers);
			List reList = new ArrayList();
			reList.add(reportFormRsDomain);
			SupQueryResult supQueryResult = new SupQueryResult();
			supQueryResult.setList(reList);
			return supQueryResult;
		}
		this.logger.error(CODE + ".querySkuSensitPage", "tenantCode is null");
		return new SupQueryResult();
	}

	@RequestMapping(value = "queryRsnearSeven.json", name = "查询近七天新增商品")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsnearSeven(HttpServletRequest request) {
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		if (null != param) {
			param.put("order", Boolean.valueOf(true));
			param.put("fuzzy", Boolean.valueOf(true));
		}

		ReportFormRsDomain reportFormRsDomain = new ReportFormRsDomain();
		int newResourcesNum = 0;
		String beforeDay = DateUtil.getAfterDate(new Date(), -6, "yyyy-MM-dd");

		String dateString = DateUtil.getDateString(new Date(), "yyyy-MM-dd");
		param.put("startDate", beforeDay + "00:00:00");
		param.put("endDate", dateString + "23:59:59");
		String goodsType = null == param.get("goodsType") ? "00,30" : (String) param.get("goodsType");
		String goodsPro = null == param.get("goodsPro") ? "0,10" : (String) param.get("goodsPro");
		param.put("goodsType", goodsType);
		param.put("goodsPro", goodsPro);
		param.put("goodsClass", "B2B");
		param.put("validFlag", Boolean.valueOf(true));// true：是有效商品
		this.logger.error(CODE + ".queryRsnearSeven PARAM IS", param);
		SupQueryResult<RsSkuReDomain> supQueryResult = this.rsSkuService.querySkuPage(param);
		if (supQueryResult == null || ListUtil.isEmpty(supQueryResult.getList())) {
			this.logger.error(CODE + "queryRsnearSeven.param", param.toString());
			reportFormRsDomain.setAddNewRs(newResourcesNum);
		} else {
			List<RsSkuReDomain> rsList = supQueryResult.getList();
			this.logger.error(CODE + "queryRsnearSeven.size", Integer.valueOf(rsList.size()));
			newResourcesNum = rsList.size();
		}

		SupQueryResult supQueryResult1 = new SupQueryResult();
		reportFormRsDomain.setAddNewRs(newResourcesNum);
		List reList = new ArrayList();
		reList.add(reportFormRsDomain);
		supQueryResult1.setList(reList);
		return supQueryResult1;
	}

	public Map<String, Object> getDataMap(Date data) {
		String oneBefore = DateUtil.getAfterDate(new Date(), -1, "yyyy-MM-dd");
		String twoBefore = DateUtil.getAfterDate(new Date(), -2, "yyyy-MM-dd");
		String threeBefore = DateUtil.getAfterDate(new Date(), -3, "yyyy-MM-dd");
		String fourBefore = DateUtil.getAfterDate(new Date(), -4, "yyyy-MM-dd");
		String fiveBefore = DateUtil.getAfterDate(new Date(), -5, "yyyy-MM-dd");
		String sixBefore = DateUtil.getAfterDate(new Date(), -6, "yyyy-MM-dd");
		Map dateMap = new HashMap();
		dateMap.put(oneBefore, oneBefore);
		dateMap.put(twoBefore, twoBefore);
		dateMap.put(threeBefore, threeBefore);
		dateMap.put(fourBefore, fourBefore);
		dateMap.put(fiveBefore, fiveBefore);
		dateMap.put(sixBefore, sixBefore);
		return dateMap;
	}

	@RequestMapping(value = "queryRsImgPicNum.json", name = "查询图片数量-平台")
	@ResponseBody
	public SupQueryResult queryRsImgPicNum(HttpServletRequest request) {
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		param.put("page", Integer.valueOf(1));
		param.put("rows", Integer.valueOf(1));
		HtmlUtil.makePage(param);

		return this.rsSkuService.querySkuOnePage(param);
	}

	@RequestMapping(value = "nullImgGoods.json", name = "未维护商品图片-平台")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> nullImgGoods(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		HtmlJsonReBean htmlJsonReBean = this.rsSkuService.countSkuByMap(map);

		this.logger.info(CODE + ".nullImgGoods.11",
				map + "=:=" + JsonUtil.buildNormalBinder().toJson(htmlJsonReBean));
		Integer i = 0;

		if (null == htmlJsonReBean.getDataObj()) {
			i = 0;
		} else {
			i = Integer.valueOf(Integer.parseInt((String) htmlJsonReBean.getDataObj()));
		}
		SupPageTools supPageTools = new SupPageTools();
		supPageTools.setRecordCount(i);

		SupQueryResult supQueryResult = new SupQueryResult();
		supQueryResult.setPageTools(supPageTools);
		supQueryResult.setTotal(i.intValue());

		return supQueryResult;
	}

	@RequestMapping(value = "noPicForPlat.json", name = "未维护商品图片-平台")
	@ResponseBody
	public HtmlJsonReBean noPicForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		return this.rsSkuService.countSkuByMap(map);
	}

	public SupQueryResult<RsSkuReDomain> queryRsSkuAllPageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);

		getUserSession(request);
		this.logger.info(CODE + ". queryRsSkuAllPageForPlat.Param IS=-=", map);
		return this.rsSkuService.querySkuOnePage(map);
	}

	@RequestMapping(value = "queryErpBaseResourceGoods.json", name = "根据原型机BOM查询星河erp系统数据")
	@ResponseBody
	public RsResourceGoodsReDomain queryErpBaseResourceGoods(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);

		return this.rsResourceGoodsService.queryErpBaseResourceGoods(param);
	}

	@RequestMapping(value = "queryErpBaseResourceGoodsByBOM.json", name = "根据下单BOM查询星河erp系统数据")
	@ResponseBody
	public RsResourceGoodsReDomain queryErpBaseResourceGoodsByBOM(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);

		return this.rsResourceGoodsService.queryErpBaseResourceGoodsByBOM(param);
	}

	@RequestMapping(value = "saveGoodsInfo.json", name = "拉取商品")
	@ResponseBody
	public HtmlJsonReBean saveGoodsInfo(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		return this.rsResourceGoodsService.saveGoodsInfo(param);
	}

	/**
	 * desc: 保存套餐商品
	 * 
	 * @param request
	 * @param paramStr:套餐重组商品
	 * @return
	 */
	@RequestMapping(value = "saveResourceGoodsTcStr.json", name = "增加套餐商品--平台")
	@ResponseBody
	public HtmlJsonReBean saveResourceGoodsTcStr(HttpServletRequest request, String paramStr, String goodsRemark) {
		if (StringUtils.isEmpty(paramStr)) {
			this.logger.error(CODE + ".saveResourceGoodsTcStr", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			this.logger.error(CODE + ".saveResourceGoodsTcStr", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		RsResourceGoodsDomain resourceGoodsDomain = makeRsgoodsRel(request, paramStr);
		if (null == resourceGoodsDomain) {
			this.logger.error(CODE + ".saveResourceGoodsTcStr", "resourceGoodsDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		paramStr = JsonUtil.buildNormalBinder().toJson(resourceGoodsDomain);

		return saveResourceGoodsMain(request, paramStr, goodsRemark, "tc", TYPE_PLAT);
	}

	private static String TYPE_PLAT = "plat";
}

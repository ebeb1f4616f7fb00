/*
 * Base for goods controllers: its methods check request input, fill in tenant, owner member and
 * channel from the session and request, and forward to the resource, SKU, file, class, spec,
 * freight, user and shop services. getMemberCodeByType turns the plat/bus/user type into a member
 * code for publishing, number checks, freight and class lookups and bus SKU listing. Publishing
 * validates the payload, derives the goods type from the flag or the product tree, checks prices
 * and SKU numbers, then sets member and channel before saving. Export picks its headers from
 * ExcelExportTemplate.
 */
package cn.com.qj.bff.controller.resources;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.multipart.MultipartFile;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.fm.FmFileDomainBean;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.domain.rs.EditSkuDomain;
import cn.com.qj.bff.domain.rs.RsBrandRelationReDomain;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsClassReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFileDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFilesortReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRelDomain;
import cn.com.qj.bff.domain.rs.RsPntreeReDomain;
import cn.com.qj.bff.domain.rs.RsPropertiesReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.rs.RsSpecGroupReDomain;
import cn.com.qj.bff.domain.rs.RsSpecOptionReDomain;
import cn.com.qj.bff.domain.rs.RsSpecReDomain;
import cn.com.qj.bff.domain.sc.ScShopdeReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.wl.WlFreightExpReDomain;
import cn.com.qj.bff.service.fm.FileService;
import cn.com.qj.bff.service.rs.RsBrandService;
import cn.com.qj.bff.service.rs.RsClasstreeService;
import cn.com.qj.bff.service.rs.RsGoodsClassService;
import cn.com.qj.bff.service.rs.RsGoodsFilesortService;
import cn.com.qj.bff.service.rs.RsPntreeService;
import cn.com.qj.bff.service.rs.RsPropertiesService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.rs.RsSpecService;
import cn.com.qj.bff.service.sc.ScShopdeService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.wl.WlFreightTemService;
import cn.com.qj.bff.springmvc.SpringmvnNewController;
import cn.com.qj.bff.springmvc.bean.CmsTginfo;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

/**
 * 商品基础服务的基类:商品/货品的发布、编辑、审核、上下架、编号检查、参考数据与导出
 */
public abstract class ResourceComCon extends SpringmvnNewController {

	/**
	 * Prefix for every error log in this class, followed by the method name.
	 */
	private static final String CODE = "rs.resourceCom.con";

	/** 提交类型:平台、商户(运营)、用户 */
	protected static final String TYPE_PLAT = "plat";
	protected static final String TYPE_BUS = "bus";
	protected static final String TYPE_USER = "user";

	@Autowired
	protected RsSkuService rsSkuService;
	@Autowired
	protected RsResourceGoodsService rsResourceGoodsService;
	@Autowired
	protected FileService fileService;
	@Autowired
	protected RsClasstreeService rsClasstreeService;
	@Autowired
	protected RsGoodsClassService rsGoodsClassService;
	@Autowired
	protected RsPntreeService rsPntreeService;
	@Autowired
	protected RsBrandService rsBrandService;
	@Autowired
	protected RsSpecService rsSpecService;
	@Autowired
	private RsGoodsFilesortService rsGoodsFilesortService;
	@Autowired
	private RsPropertiesService rsPropertiesService;
	@Autowired
	private WlFreightTemService freightTemService;
	@Autowired
	private UserService umUserService;
	@Autowired
	private ScShopdeService scShopdeService;

	/** 将逗号分隔的ID串转成ID列表 */
	public List<Integer> getGoodsIdList(String goodsIdStr) {
		// goodsIdStr must be non-null. Blank pieces are skipped and each kept piece is trimmed and
		// parsed, so "1, ,3" gives [1, 3], and a non-numeric piece throws NumberFormatException.
		List<Integer> goodsIdList = new ArrayList<Integer>();
		for (String id : goodsIdStr.split(",")) {
			if (StringUtils.isNotBlank(id)) {
				goodsIdList.add(Integer.valueOf(id.trim()));
			}
		}
		return goodsIdList;
	}

	public List<String> getGoodsCodeList(String goodsCodeStr) {
		// Splits the same way without parsing: "a, ,b" gives [a, b].
		List<String> goodsCodeList = new ArrayList<String>();
		for (String code : goodsCodeStr.split(",")) {
			if (StringUtils.isNotBlank(code)) {
				goodsCodeList.add(code.trim());
			}
		}
		return goodsCodeList;
	}

	/** 按提交类型取会员:平台为租户平台会员,商户为所属机构(无则本人),用户为本人 */
	protected String getMemberCodeByType(HttpServletRequest request, String type, UserSession userSession) {
		// Checked in this order: type "plat", or a blank type when checkMemquaPlat holds, gives
		// the tenant's platform member even without a session; otherwise a null session gives
		// null; "bus" gives the parent organisation code when one is set; everything else gives
		// the user's own pcode. Example: bus with parent P1 and pcode U1 gives P1; bus without a
		// parent gives U1.
		if (TYPE_PLAT.equals(type) || (StringUtils.isBlank(type) && checkMemquaPlat(request))) {
			return getTeananMemberCode(request);
		}
		if (null == userSession) {
			return null;
		}
		if (TYPE_BUS.equals(type) && StringUtils.isNotBlank(userSession.getUserinfoParentCode())) {
			return userSession.getUserinfoParentCode();
		}
		return userSession.getUserPcode();
	}

	/** 查询Map加运营方会员:所属机构,无则本人 */
	public Map<String, Object> getBusMemberCodeQueryMapParams(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		// Always applies the bus rule, whatever type the caller works under.
		map.put("memberCode", getMemberCodeByType(request, TYPE_BUS, getUserSession(request)));
		return map;
	}

	// ---- 状态 ----

	public HtmlJsonReBean updateGoodsStateByIdMain(Integer goodsId, int dataState, int oldDataState) {
		if (null == goodsId) {
			logger.error(CODE + ".updateGoodsStateByIdMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Both the target state and the old state are forwarded; the current state is not checked
		// here.
		return rsResourceGoodsService.sendUpdateGoodsStateById(goodsId, dataState, oldDataState);
	}

	public HtmlJsonReBean updateSkuStateByIdMain(Integer skuId, int dataState, int oldDataState) {
		if (null == skuId) {
			logger.error(CODE + ".updateSkuStateByIdMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendUpdateSkuStateById(skuId, dataState, oldDataState);
	}

	/** 商品上架 */
	public HtmlJsonReBean cannelGoodsUp(String goodsIdStr) {
		if (StringUtils.isBlank(goodsIdStr)) {
			logger.error(CODE + ".cannelGoodsUp", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Blank input is refused before splitting; getGoodsIdList then skips empty pieces, so ",,"
		// yields an empty list that is still sent.
		return rsResourceGoodsService.sendUpdateShelveGoods(getGoodsIdList(goodsIdStr));
	}

	/** 商品下架 */
	public HtmlJsonReBean cannelGoodsDown(String goodsIdStr) {
		if (StringUtils.isBlank(goodsIdStr)) {
			logger.error(CODE + ".cannelGoodsDown", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendUpdateSoldOutGoods(getGoodsIdList(goodsIdStr));
	}

	public HtmlJsonReBean updateSkuUp(String skuId) {
		if (StringUtils.isBlank(skuId)) {
			logger.error(CODE + ".updateSkuUp", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// skuId must be numeric; otherwise Integer.valueOf throws NumberFormatException rather
		// than returning an error bean.
		return rsResourceGoodsService.sendUpdateShelveSku(Integer.valueOf(skuId));
	}

	public HtmlJsonReBean updateSkuDown(String skuId) {
		if (StringUtils.isBlank(skuId)) {
			logger.error(CODE + ".updateSkuDown", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendUpdateSoldOutSku(Integer.valueOf(skuId));
	}

	/** 修改库存跟价格 */
	public HtmlJsonReBean updateSkuEdits(HttpServletRequest request, EditSkuDomain editSkuDomain) {
		if (null == editSkuDomain || null == editSkuDomain.getSkuId()) {
			logger.error(CODE + ".updateSkuEdits", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The request's tenant replaces any tenant in the domain.
		editSkuDomain.setTenantCode(getTenantCode(request));
		return rsResourceGoodsService.sendUpdateSkuEdit(editSkuDomain);
	}

	/** 批量修改库存跟价格,逐条提交,遇错即返回 */
	public HtmlJsonReBean updateBatchSkuEdits(HttpServletRequest request, List<EditSkuDomain> editSkuDomainList) {
		if (ListUtil.isEmpty(editSkuDomainList)) {
			logger.error(CODE + ".updateBatchSkuEdits", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Items are submitted one by one. On the first failure, its result (or an error bean for a
		// null result) is returned, and items already submitted are not reverted here.
		for (EditSkuDomain editSkuDomain : editSkuDomainList) {
			HtmlJsonReBean htmlJsonReBean = updateSkuEdits(request, editSkuDomain);
			if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()) {
				return null == htmlJsonReBean ? new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null") : htmlJsonReBean;
			}
		}
		return new HtmlJsonReBean();
	}

	public HtmlJsonReBean deleteSkuBySkuId(String skuId) {
		if (StringUtils.isBlank(skuId)) {
			logger.error(CODE + ".deleteSkuBySkuId", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendDeleteSkuBySkuId(Integer.valueOf(skuId));
	}

	public HtmlJsonReBean updateSku(HttpServletRequest request, RsSkuReDomain rsSkuReDomain) {
		if (null == rsSkuReDomain) {
			logger.error(CODE + ".updateSku", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		rsSkuReDomain.setTenantCode(getTenantCode(request));
		return rsSkuService.updateSku(rsSkuReDomain);
	}

	// ---- 审核 ----

	/** 提交审核 */
	public HtmlJsonReBean updateAuditResourceMain(String goodsIdStr) {
		if (StringUtils.isBlank(goodsIdStr)) {
			logger.error(CODE + ".updateAuditResourceMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendUpdateAuditResource(getGoodsIdList(goodsIdStr));
	}

	/** 撤销审核 */
	public HtmlJsonReBean updateCanlAuditResourceMain(String goodsIdStr) {
		if (StringUtils.isBlank(goodsIdStr)) {
			logger.error(CODE + ".updateCanlAuditResourceMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendUpdateCanlAuditResource(getGoodsIdList(goodsIdStr));
	}

	public HtmlJsonReBean updateAuditResourcePassMain(String goodsIdStr) {
		if (StringUtils.isBlank(goodsIdStr)) {
			logger.error(CODE + ".updateAuditResourcePassMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendUpdateAuditResourcePass(getGoodsIdList(goodsIdStr));
	}

	public HtmlJsonReBean updateAuditResourceNoPassMain(String goodsIdStr) {
		if (StringUtils.isBlank(goodsIdStr)) {
			logger.error(CODE + ".updateAuditResourceNoPassMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendUpdateAuditResourceNoPass(getGoodsIdList(goodsIdStr));
	}

	// ---- 发布与编辑 ----

	/**
	 * 〈新增商品〉
	 * @param flag 发布标识(default/mcc母子/sm套餐/int积分/PreSale预售/fic虚拟/at订单商品)
	 * @param type 提交类型(plat平台,bus商户,user用户)
	 */
	public HtmlJsonReBean saveResourceGoodsMain(HttpServletRequest request, String paramStr, String goodsRemark, String flag, String type) {
		// Version one requires the first SKU to carry pictures (skuFileNeed true); version two
		// skips only that check.
		return saveGoods(request, paramStr, goodsRemark, flag, type, true);
	}

	/** 〈新增商品〉版本二:货品图片可不传 */
	public HtmlJsonReBean saveTResourceGoodsMain(HttpServletRequest request, String paramStr, String goodsRemark, String flag, String type) {
		return saveGoods(request, paramStr, goodsRemark, flag, type, false);
	}

	private HtmlJsonReBean saveGoods(HttpServletRequest request, String paramStr, String goodsRemark, String flag, String type, boolean skuFileNeed) {
		// Checks run payload, session, binding, goods pictures, SKU list, class code and, when
		// skuFileNeed is set, the first SKU's pictures only; the first failure is reported.
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".saveResourceGoodsMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".saveResourceGoodsMain", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		RsResourceGoodsDomain rsResourceGoodsDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, RsResourceGoodsDomain.class);
		if (null == rsResourceGoodsDomain) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);
		rsResourceGoodsDomain.setGoodsRemark(goodsRemark);
		if (ListUtil.isEmpty(rsResourceGoodsDomain.getRsGoodsFileDomainList())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品图片不能为空");
		}
		if (ListUtil.isEmpty(rsResourceGoodsDomain.getRsSkuDomainList())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格信息不能为空");
		}
		if (StringUtils.isEmpty(rsResourceGoodsDomain.getClasstreeCode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品分类信息不能为空");
		}
		if (skuFileNeed && ListUtil.isEmpty(rsResourceGoodsDomain.getRsSkuDomainList().get(0).getRsGoodsFileDomainList())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格下图片信息不能为空");
		}
		// The tenant comes from the request. The flag branches below overwrite only the fields
		// they set; "default" or an unknown flag sets none, leaving the payload's values.
		rsResourceGoodsDomain.setTenantCode(tenantCode);
		// 根据发布标识设置商品来源、属性、类型
		if ("mcc".equals(flag)) {
			rsResourceGoodsDomain.setGoodsPro("3");
			rsResourceGoodsDomain.setGoodsOrigin("20");
		} else if ("sm".equals(flag)) {
			rsResourceGoodsDomain.setGoodsPro("5");
			rsResourceGoodsDomain.setGoodsOrigin("8");
		} else if ("int".equals(flag)) {
			rsResourceGoodsDomain.setGoodsPro("6");
			rsResourceGoodsDomain.setGoodsType("06");
		} else if ("PreSale".equals(flag)) {
			rsResourceGoodsDomain.setGoodsType("16");
		} else if ("fic".equals(flag)) {
			rsResourceGoodsDomain.setGoodsType("07");
		} else if ("at".equals(flag)) {
			rsResourceGoodsDomain.setGoodsOrigin("19");
		}
		// Origin defaults to "0" when neither the flag nor the payload supplied one.
		if (StringUtils.isBlank(rsResourceGoodsDomain.getGoodsOrigin())) {
			rsResourceGoodsDomain.setGoodsOrigin("0");
		}
		// Without a goods type, the product tree found by pntreeCode within the tenant supplies
		// its name and type, with "00" as the default type; a missing tree aborts with "分类信息异常".
		// Example: flag "int" already sets "06", so no tree lookup happens.
		if (StringUtils.isBlank(rsResourceGoodsDomain.getGoodsType())) {
			Map<String, Object> mapP = getQueryMapParam("pntreeCode,tenantCode", rsResourceGoodsDomain.getPntreeCode(), tenantCode);
			RsPntreeReDomain rsPntreeReDomain = rsPntreeService.getPntreeByCode(mapP);
			if (null == rsPntreeReDomain) {
				logger.error(CODE + ".saveResourceGoodsMain.rsPntreeReDomain", mapP.toString());
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "分类信息异常");
			}
			rsResourceGoodsDomain.setPntreeName(rsPntreeReDomain.getPntreeName());
			rsResourceGoodsDomain.setGoodsType(StringUtils.isNotBlank(rsPntreeReDomain.getPntreeType()) ? rsPntreeReDomain.getPntreeType() : "00");
		}
		// Only type "00" requires prices: the goods price and every SKU price must be present and
		// above zero, so 0 or null gives "价格异常".
		boolean standard = "00".equals(rsResourceGoodsDomain.getGoodsType());
		if (standard && !positive(rsResourceGoodsDomain.getPricesetNprice())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "价格异常");
		}
		for (RsSkuDomain rsSkuDomain : rsResourceGoodsDomain.getRsSkuDomainList()) {
			if (StringUtils.isNotBlank(rsSkuDomain.getSkuNo())) {
				// Each non-blank SKU number is checked against stored SKUs of the member derived
				// from type. The skuCode passed is null, so any stored SKU with that number and a
				// code, in any channel, counts as a duplicate.
				HtmlJsonReBean checkBean = checkSkuNoMain(request, type, rsSkuDomain.getSkuNo(), null, null, null);
				if (!checkBean.isSuccess()) {
					return checkBean;
				}
			}
			if (standard && !positive(rsSkuDomain.getPricesetNprice())) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "价格异常");
			}
		}
		// makeMember relies on the session checked at the start. When no memberCcode was sent, the
		// owner's code and name are reused.
		makeMember(request, rsResourceGoodsDomain, type, userSession);
		if (StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode())) {
			rsResourceGoodsDomain.setMemberCcode(rsResourceGoodsDomain.getMemberCode());
			rsResourceGoodsDomain.setMemberCname(rsResourceGoodsDomain.getMemberName());
		}
		// The channel is resolved after the member fields, because makeChannel reads memberCode
		// and memberMcode.
		makeChannel(rsResourceGoodsDomain, request);
		// dataOpbillstate 1 sends the goods, wrapped as a one-item list, to the batch
		// save-as-passed service; any other value, including null, takes the normal save.
		if (null != rsResourceGoodsDomain.getDataOpbillstate() && rsResourceGoodsDomain.getDataOpbillstate().intValue() == 1) {
			List<RsResourceGoodsDomain> rsResourceGoodsDomainList = new ArrayList<RsResourceGoodsDomain>();
			rsResourceGoodsDomainList.add(rsResourceGoodsDomain);
			return rsResourceGoodsService.sendSavePassResourceGoodsBatch(rsResourceGoodsDomainList);
		}
		return rsResourceGoodsService.sendSaveResourceGoods(rsResourceGoodsDomain);
	}

	private static boolean positive(BigDecimal price) {
		// Strictly greater than zero; compareTo ignores scale, so 0.00 fails as well.
		return null != price && price.compareTo(BigDecimal.ZERO) > 0;
	}

	/** 按提交类型设置商品所属会员与所属机构 */
	private void makeMember(HttpServletRequest request, RsResourceGoodsDomain domain, String type, UserSession userSession) {
		String memberCode = getMemberCodeByType(request, type, userSession);
		// The name starts as the user's company name. If the code is the platform member and not
		// the user's own, the platform member's company name is looked up, keeping the default
		// when none is found; if it is the parent organisation, the parent's name is used.
		String memberName = userSession.getMerberCompname();
		if (!Objects.equals(memberCode, userSession.getUserPcode()) && Objects.equals(memberCode, getTeananMemberCode(request))) {
			UmUserinfoReDomainBean userinfo = umUserService.getUserinfoByCode(memberCode, getTenantCode(request));
			memberName = null == userinfo ? memberName : userinfo.getUserinfoCompname();
		} else if (Objects.equals(memberCode, userSession.getUserinfoParentCode())) {
			memberName = userSession.getUserinfoParentName();
		}
		domain.setMemberCode(memberCode);
		domain.setMemberName(memberName);
		// memberMcode is the parent organisation unless type is "plat" or there is no parent; in
		// those cases it is the user's own code and company name.
		if (StringUtils.isNotBlank(userSession.getUserinfoParentCode()) && !TYPE_PLAT.equals(type)) {
			domain.setMemberMcode(userSession.getUserinfoParentCode());
			domain.setMemberMname(userSession.getUserinfoParentName());
		} else {
			domain.setMemberMcode(userSession.getUserPcode());
			domain.setMemberMname(userSession.getMerberCompname());
		}
	}

	/** 注入渠道信息 */
	protected void makeChannel(RsResourceGoodsDomain rsResourceGoodsDomain, HttpServletRequest request) {
		String tenantCode = getTenantCode(request);
		// Tries memberCode, then memberMcode, skipping blanks. Each is read from the DisChannel
		// cache under memberCode-0-tenant, then memberCode-2-tenant; e.g. member M1 in tenant T1
		// tries "M1-0-T1" then "M1-2-T1". The first hit sets channel code and name and returns;
		// with no hit the payload's channel fields stay.
		for (String memberCode : new String[] { rsResourceGoodsDomain.getMemberCode(), rsResourceGoodsDomain.getMemberMcode() }) {
			if (StringUtils.isBlank(memberCode)) {
				continue;
			}
			DisChannel disChannel = SupDisUtil.getMapJson("DisChannel-memberCode", memberCode + "-0-" + tenantCode, DisChannel.class);
			if (null == disChannel) {
				disChannel = SupDisUtil.getMapJson("DisChannel-memberCode", memberCode + "-2-" + tenantCode, DisChannel.class);
			}
			if (null != disChannel) {
				rsResourceGoodsDomain.setChannelCode(disChannel.getChannelCode());
				rsResourceGoodsDomain.setChannelName(disChannel.getChannelName());
				return;
			}
		}
	}

	/** 编辑商品 */
	public HtmlJsonReBean updateResGooMain(HttpServletRequest request, String paramStr, String goodsRemark, String type) {
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".updateResGooMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updateResGooMain", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		RsResourceGoodsDomain rsResourceGoodsDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, RsResourceGoodsDomain.class);
		// Checks run SKU list, files, then class. Unlike saveGoods, there are no price,
		// SKU-number, flag or channel steps here.
		if (null == rsResourceGoodsDomain || ListUtil.isEmpty(rsResourceGoodsDomain.getRsSkuDomainList())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格信息不能为空");
		}
		if (ListUtil.isEmpty(rsResourceGoodsDomain.getRsGoodsFileDomainList())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "文件信息不能为空");
		}
		if (StringUtils.isEmpty(rsResourceGoodsDomain.getClasstreeCode())) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品分类信息不能为空");
		}
		// Each SKU's supply quantity and supply weight are overwritten from its goodsNum and
		// goodsWeight.
		for (RsSkuDomain rsSkuDomain : rsResourceGoodsDomain.getRsSkuDomainList()) {
			rsSkuDomain.setGoodsSupplynum(rsSkuDomain.getGoodsNum());
			rsSkuDomain.setGoodsSupplyweight(rsSkuDomain.getGoodsWeight());
		}
		makeMember(request, rsResourceGoodsDomain, type, userSession);
		rsResourceGoodsDomain.setTenantCode(getTenantCode(request));
		rsResourceGoodsDomain.setGoodsRemark(goodsRemark);
		return rsResourceGoodsService.sendUpdateResourceGoods(rsResourceGoodsDomain);
	}

	/** 所属店铺名称,查不到店铺时取会员公司名称 */
	public String getShopdeName(UserSession userSession) {
		if (null == userSession) {
			return null;
		}
		// Queries the shops of the user's pcode in the session's tenant; only the first result
		// counts, and a missing or blank shop name falls back to the company name.
		SupQueryResult<ScShopdeReDomain> qlist = scShopdeService.queryShopdePage(
				getQueryMapParam("memberCode,tenantCode", userSession.getUserPcode(), userSession.getTenantCode()));
		if (null != qlist && ListUtil.isNotEmpty(qlist.getList()) && StringUtils.isNotBlank(qlist.getList().get(0).getShopdeName())) {
			return qlist.getList().get(0).getShopdeName();
		}
		return userSession.getMerberCompname();
	}

	// ---- 编号检查 ----

	public HtmlJsonReBean checkGoodsNoMain(HttpServletRequest request, String type, String goodsNo, String memberCode, String goodsCode, String channelCode) {
		if (StringUtils.isBlank(goodsNo)) {
			logger.error(CODE + ".checkGoodsNoMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".checkGoodsNoMain", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// A blank memberCode is derived from type. A stored valid goods with the same number
		// clashes when its channel matches (or no channel was given) and its goodsCode differs
		// from the one passed. Example: editing G1 that holds number N finds only G1 and succeeds;
		// a new goods with a null code that finds G1 gets "商品编号已经存在".
		if (StringUtils.isBlank(memberCode)) {
			memberCode = getMemberCodeByType(request, type, userSession);
		}
		SupQueryResult<RsResourceGoodsReDomain> rsList = rsResourceGoodsService.queryResourceGoodsPage(
				getQueryMapParam("goodsNo,memberCode,validFlag,tenantCode", goodsNo, memberCode, true, getTenantCode(request)));
		if (null != rsList && ListUtil.isNotEmpty(rsList.getList())) {
			for (RsResourceGoodsReDomain goods : rsList.getList()) {
				boolean sameChannel = StringUtils.isBlank(channelCode) || channelCode.equals(goods.getChannelCode());
				if (sameChannel && !Objects.equals(goods.getGoodsCode(), goodsCode)) {
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品编号已经存在");
				}
			}
		}
		return new HtmlJsonReBean();
	}

	public HtmlJsonReBean checkSkuNoMain(HttpServletRequest request, String type, String skuNo, String memberCode, String skuCode, String channelCode) {
		if (StringUtils.isBlank(skuNo)) {
			logger.error(CODE + ".checkSkuNoMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".checkSkuNoMain", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Same rule for SKU numbers, with skuCode as the exclusion and querySkuOnePage as the
		// source.
		if (StringUtils.isBlank(memberCode)) {
			memberCode = getMemberCodeByType(request, type, userSession);
		}
		SupQueryResult<RsSkuReDomain> rsList = rsSkuService.querySkuOnePage(
				getQueryMapParam("skuNo,memberCode,validFlag,tenantCode", skuNo, memberCode, true, getTenantCode(request)));
		if (null != rsList && ListUtil.isNotEmpty(rsList.getList())) {
			for (RsSkuReDomain sku : rsList.getList()) {
				boolean sameChannel = StringUtils.isBlank(channelCode) || channelCode.equals(sku.getChannelCode());
				if (sameChannel && !Objects.equals(sku.getSkuCode(), skuCode)) {
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
				}
			}
		}
		return new HtmlJsonReBean();
	}

	// ---- 参考数据 ----

	/** 运费模板 */
	public SupQueryResult<WlFreightExpReDomain> queryFreightExpMain(HttpServletRequest request, String type, String memberCode) {
		Map<String, Object> param = assemMapParam(request);
		// An explicit memberCode wins; otherwise the type rule runs with the current session,
		// which may be null and then yields null for non-platform types.
		param.put("memberCode", StringUtils.isBlank(memberCode) ? getMemberCodeByType(request, type, getUserSession(request)) : memberCode);
		return freightTemService.queryFreightExpPage(param);
	}

	/**
	 * 后台分类树
	 * @param lastFlag true 只取末级分类
	 */
	public List<RsClasstreeReDomain> getClasstreeLastMain(HttpServletRequest request, String parentCode, boolean lastFlag, String type, String memberCode,
			String channelCode) {
		// Loads the tree under parentCode for the tenant; without lastFlag, or when the result is
		// empty, it is returned as is.
		List<RsClasstreeReDomain> list = rsClasstreeService.queryClasstreeByParent(parentCode, null, getTenantCode(request));
		if (!lastFlag || ListUtil.isEmpty(list)) {
			return list;
		}
		List<RsClasstreeReDomain> lastList = new ArrayList<RsClasstreeReDomain>();
		addLast(list, lastList);
		return lastList;
	}

	private void addLast(List<RsClasstreeReDomain> list, List<RsClasstreeReDomain> lastList) {
		// Depth-first: a node without children is a leaf and is collected; otherwise its children
		// are walked, so the order follows the tree. Example: A[B, C[D]] gives [B, D].
		for (RsClasstreeReDomain classtree : list) {
			if (ListUtil.isEmpty(classtree.getChildList())) {
				lastList.add(classtree);
			} else {
				addLast(classtree.getChildList(), lastList);
			}
		}
	}

	/**
	 * 前台分类(渠道下):未给渠道时取会员的渠道
	 * @param lastFlag true 只取末级分类
	 */
	public List<RsGoodsClassReDomain> getGoodsClassMain(HttpServletRequest request, String parentCode, boolean lastFlag, String type, String channelCode,
			String memberCode) {
		// The channel falls back to the member's channel, and the member falls back to the type
		// rule. lastFlag adds goodsClassLast "0" as a filter, and a null page gives null rather
		// than an empty list.
		if (StringUtils.isBlank(channelCode)) {
			if (StringUtils.isBlank(memberCode)) {
				memberCode = getMemberCodeByType(request, type, getUserSession(request));
			}
			channelCode = getChannelByMem(memberCode, request);
		}
		Map<String, Object> param = getQueryMapParam("goodsClassParentcode,channelCode,tenantCode", parentCode, channelCode, getTenantCode(request));
		if (lastFlag) {
			param.put("goodsClassLast", "0");
		}
		SupQueryResult<RsGoodsClassReDomain> result = rsGoodsClassService.queryGoodsClassPage(param);
		return null == result ? null : result.getList();
	}

	/** 商品属性 */
	public SupQueryResult<RsPropertiesReDomain> queryProMain(Map<String, Object> param) {
		return rsPropertiesService.queryPropertiesPage(param);
	}

	/** 商品类型下的规格组及规格值 */
	public List<RsSpecReDomain> getInfo(String tenantCode, String pntreeCode) {
		// Runs one option query per spec group. It returns an empty list when there are no groups,
		// and a group whose option query returns null gets a null option list.
		SupQueryResult<RsSpecGroupReDomain> groups = rsSpecService.querySpecGroupPage(getQueryMapParam("pntreeCode,tenantCode", pntreeCode, tenantCode));
		List<RsSpecReDomain> list = new ArrayList<RsSpecReDomain>();
		if (null == groups || ListUtil.isEmpty(groups.getList())) {
			return list;
		}
		for (RsSpecGroupReDomain group : groups.getList()) {
			RsSpecReDomain rsSpecReDomain = new RsSpecReDomain();
			rsSpecReDomain.setRsSpecGroup(group);
			SupQueryResult<RsSpecOptionReDomain> options = rsSpecService.querySpecOptionPage(
					getQueryMapParam("specGroupCode,tenantCode", group.getSpecGroupCode(), tenantCode));
			rsSpecReDomain.setRsSpecOptionList(null == options ? null : options.getList());
			list.add(rsSpecReDomain);
		}
		return list;
	}

	/** 商品类型的图片分类设置 */
	public SupQueryResult<RsGoodsFilesortReDomain> queryGoodsFilesortByPnTreeCodeMain(HttpServletRequest request, String pntreeCode) {
		if (StringUtils.isBlank(pntreeCode)) {
			logger.error(CODE + ".queryGoodsFilesortByPnTreeCodeMain", "param is null");
			return null;
		}
		return rsGoodsFilesortService.queryGoodsFilesortPage(getQueryMapParam("pntreeCode,tenantCode", pntreeCode, getTenantCode(request)));
	}

	/** 渠道下的品牌关联 */
	public SupQueryResult<RsBrandRelationReDomain> queryBrandRelMain(Map<String, Object> param, String channelCode) {
		// Writes channelCode into the caller's map, even when it is null.
		param.put("channelCode", channelCode);
		return rsBrandService.queryBrandRelationPage(param);
	}

	// ---- 查询 ----

	public SupQueryResult<RsSkuReDomain> querySkuMain(Map<String, Object> param) {
		// Mutates the caller's map: sets order and fuzzy, then default paging through makeDefPage,
		// then queries one page.
		param.put("order", true);
		param.put("fuzzy", true);
		makeDefPage(param);
		return rsSkuService.querySkuOnePage(param);
	}

	/** 按角色取货品列表,goodsOrigin 可空 */
	public SupQueryResult<RsSkuReDomain> querySkuMotherPage(HttpServletRequest request, String type, String goodsOrigin) {
		Map<String, Object> param;
		// "bus" uses the owner map built by getBusMemberCodeQueryMapParams; "user" and any other
		// type, null included, use the base class's member or platform maps.
		if (TYPE_BUS.equals(type)) {
			param = getBusMemberCodeQueryMapParams(request);
		} else if (TYPE_USER.equals(type)) {
			param = getMemberCodeQueryMapParams(request);
		} else {
			param = getPlatMemberCodeQueryMapParams(request);
		}
		if (StringUtils.isNotBlank(goodsOrigin)) {
			param.put("goodsOrigin", goodsOrigin);
		}
		return querySkuMain(param);
	}

	/** 按站点的渠道过滤货品 */
	public SupQueryResult<RsSkuReDomain> querySKu(HttpServletRequest request, String tginfoCode) {
		Map<String, Object> param = assemMapParam(request);
		param.put("order", true);
		param.put("fuzzy", true);
		String tenantCode = getTenantCode(request);
		String channelCode = null;
		String proappCode = null;
		// A tginfo code is looked up in cms_tginfo_cache under code-tenant, and its channel is
		// used directly. Otherwise getProappChannel is asked with the cached app code, or with
		// null if nothing was cached. With no channel at all, the query is not filtered by
		// channel.
		if (StringUtils.isNotBlank(tginfoCode)) {
			CmsTginfo tginfo = SupDisUtil.getMapJson("cms_tginfo_cache", tginfoCode + "-" + tenantCode, CmsTginfo.class);
			if (null != tginfo) {
				channelCode = tginfo.getChannelCode();
				proappCode = tginfo.getProappCode();
			}
		}
		if (StringUtils.isBlank(channelCode)) {
			channelCode = getProappChannel(tenantCode, proappCode);
		}
		if (StringUtils.isNotBlank(channelCode)) {
			param.put("channelCode", channelCode);
		}
		return rsSkuService.querySkuPage(param);
	}

	/** 商品及其关联商品 */
	public RsResourceGoodsReDomain fetchResGoods(String goodsId) {
		if (StringUtils.isBlank(goodsId)) {
			logger.error(CODE + ".fetchResGoods", "param is null");
			return null;
		}
		RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceGoodsService.getResourceGoods(Integer.valueOf(goodsId));
		// Each related goods is loaded separately by its goodsRelGcode, in the main goods' tenant,
		// and attached to its relation row; goodsId must be numeric.
		if (null != rsResourceGoodsReDomain && ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsGoodsRelDomainList())) {
			for (RsGoodsRelDomain rsGoodsRelDomain : rsResourceGoodsReDomain.getRsGoodsRelDomainList()) {
				rsGoodsRelDomain.setRsResourceGoods(rsResourceGoodsService.getResourceGoodsByCode(
						getQueryMapParam("goodsCode,tenantCode", rsGoodsRelDomain.getGoodsRelGcode(), rsResourceGoodsReDomain.getTenantCode())));
			}
		}
		return rsResourceGoodsReDomain;
	}

	public RsResourceGoodsReDomain fetchResGoodsByCode(String goodsCode, HttpServletRequest request) {
		if (StringUtils.isBlank(goodsCode)) {
			logger.error(CODE + ".fetchResGoodsByCode", "param is null");
			return null;
		}
		return rsResourceGoodsService.getResourceGoodsByCode(getQueryMapParam("goodsCode,tenantCode", goodsCode, getTenantCode(request)));
	}

	/** 渠道(国家)下在售的货品 */
	public SupQueryResult<RsSkuReDomain> getCountrySku(HttpServletRequest request, String channelCode) {
		Map<String, Object> param = assemMapParam(request);
		// channelPcode from the request is dropped so that only channelCode filters, and
		// dataOpbillstate 1 keeps the SKUs that onSale reads as 上架.
		param.remove("channelPcode");
		param.put("channelCode", channelCode);
		param.put("dataOpbillstate", 1);
		return querySkuMain(param);
	}

	// ---- 文件 ----

	public HtmlJsonReBean upfateSkuFiles(HttpServletRequest request, String skuCode, String fileList) {
		if (StringUtils.isBlank(skuCode) || StringUtils.isBlank(fileList)) {
			logger.error(CODE + ".upfateSkuFiles", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);
		// The JSON array is bound to file rows, and each row is stamped with the skuCode and
		// tenant from the call, replacing payload values; a failed binding returns an error.
		List<RsGoodsFileDomain> list = JsonUtil.buildNormalBinder().getJsonToList(fileList, RsGoodsFileDomain.class);
		if (null == list) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		for (RsGoodsFileDomain rsGoodsFileDomain : list) {
			rsGoodsFileDomain.setSkuCode(skuCode);
			rsGoodsFileDomain.setTenantCode(tenantCode);
		}
		return rsSkuService.updateSkuFile(skuCode, tenantCode, list);
	}

	public FmFileReDomainBean uploadGoodsFilesMain(HttpServletRequest request, MultipartFile file) {
		return uploadGoodsFilesMain(request, file, null);
	}

	/** 保存一个商品文件(图片、视频) */
	public FmFileReDomainBean uploadGoodsFilesMain(HttpServletRequest request, MultipartFile file, FmFileDomainBean fmFileDomainBean) {
		if (null == file || file.isEmpty()) {
			logger.error(CODE + ".uploadGoodsFilesMain", "file is null");
			return null;
		}
		// The file sort defaults to FILE_GD when no bean or a blank sort is given; the one-file
		// overload passes null.
		String fileSort = null == fmFileDomainBean || StringUtils.isBlank(fmFileDomainBean.getFileSort()) ? "FILE_GD" : fmFileDomainBean.getFileSort();
		return fileService.saveFile(file, getTenantCode(request), fileSort, fmFileDomainBean);
	}

	// ---- 导出 ----

	/** exportFlag=true 时异步导出货品(模版 param.excelTemplate),否则分页查询 */
	public SupQueryResult<RsSkuReDomain> querySkuOneExcel(HttpServletRequest request, String fileName, Map<String, Object> param) {
		param.put("order", true);
		param.put("fuzzy", true);
		// exportFlag is read as text, so only "true" (in any case) exports; null becomes "null"
		// and falls through to a page query, with order and fuzzy already set in the caller's map.
		if (!Boolean.valueOf(String.valueOf(param.get("exportFlag")))) {
			return rsSkuService.querySkuOnePage(param);
		}
		String excelTemplate = null == param.get("excelTemplate") ? "" : String.valueOf(param.get("excelTemplate"));
		// A userCode in param wins; the session's user code fills in only when it is blank and a
		// session exists.
		String userCode = (String) param.get("userCode");
		UserSession userSession = getUserSession(request);
		if (StringUtils.isBlank(userCode) && null != userSession) {
			userCode = userSession.getUserCode();
		}
		Map<String, Object> infoMap = new HashMap<String, Object>();
		infoMap.put("userCode", userCode);
		infoMap.put("fileName", fileName);
		// retailerApplication and pgEGoods have their own headers; any other template, blank
		// included, uses the general goods headers.
		if ("retailerApplication".equals(excelTemplate)) {
			infoMap.put("headMap", ExcelExportTemplate.covertOrderRetailerGoodsExcelParam());
		} else if ("pgEGoods".equals(excelTemplate)) {
			infoMap.put("headMap", ExcelExportTemplate.covertOrderPgEGoodsExcelParam());
		} else {
			infoMap.put("headMap", ExcelExportTemplate.covertGoodsExcelParam());
		}
		// 零售商申请、品牌商品按模版转换数据(makeExcelData)
		boolean byTemplate = "retailerApplication".equals(excelTemplate) || "pgEGoods".equals(excelTemplate);
		// Those two templates export through rs.sku.querySkuPage and the rest through
		// rs.sku.querySkuOnePage; the method returns null when it exports.
		exportComExcel(request, param, infoMap, byTemplate ? "rs.sku.querySkuPage" : "rs.sku.querySkuOnePage", excelTemplate);
		return null;
	}

	/** 零售商申请导出:上下架文字及日期补全 */
	protected Map<String, Object> coverRetailerApplication(Map<String, Object> map) {
		// Turns the shelf state into text, fills a missing contractDepositdate from gmtModified
		// and always overwrites contractValidate with gmtCreate; the map is changed in place and
		// returned.
		map.put("dataOpbillstate", onSale(map.get("dataOpbillstate")));
		if (null == map.get("contractDepositdate")) {
			map.put("contractDepositdate", map.get("gmtModified"));
		}
		map.put("contractValidate", map.get("gmtCreate"));
		return map;
	}

	/** 品牌商品导出:上下架、图片文字 */
	protected Map<String, Object> coverpgEGoodsState(Map<String, Object> map) {
		map.put("dataOpbillstate", onSale(map.get("dataOpbillstate")));
		// dataPic becomes 有图片 when present and non-blank, and 无图片 otherwise.
		map.put("dataPic", null == map.get("dataPic") || StringUtils.isBlank(String.valueOf(map.get("dataPic"))) ? "无图片" : "有图片");
		return map;
	}

	private static String onSale(Object dataOpbillstate) {
		// Compares the text form, so both Integer 1 and "1" read 上架; anything else, null included,
		// reads 下架.
		return "1".equals(String.valueOf(dataOpbillstate)) ? "上架" : "下架";
	}
}

package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRelReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.service.rs.RsClasstreeService;
import cn.com.qj.bff.service.rs.RsGoodsOtherService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="/web/rs/resourceGoods",name="商品")
public class ResourceGoodsCon extends SpringmvcController{
	private static String CODE = "rs.resourceGoods.con";
	@Autowired
    private RsResourceGoodsService rsResourceGoodsService;
	@Autowired
	private RsGoodsOtherService goodsOtherService;
	@Autowired
	private RsSkuService rsSkuService;
	@Autowired
	private RsClasstreeService rsClasstreeService;
    
    /**
     * 查询商品分页列表-套餐
     * @param request
     * @return
     */
    @RequestMapping(value="queryResourceGoodsFromTc.json", name="查询商品分页列表-套餐")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFromTc(HttpServletRequest request) {
    	Map<String ,Object> param=getPlatMemberCodeQueryMapParams(request);
    	if(null!=param){
			param.put("order", true);
    		param.put("fuzzy", true);
    	}
    	param.put("goodsOrigin","8");
    	param.put("validFlag", true);
		return rsResourceGoodsService.queryResourceGoodsPage(param);
	}
    
    /**
     * 查询商品分页列表-套餐编辑
     * @param request
     * @return
     */
    @RequestMapping(value="queryResGooFromTcEdit.json", name="查询商品分页列表-套餐编辑")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGooFromTcEdit(HttpServletRequest request) {
    	Map<String ,Object> param=assemMapMemberParam(request);
    	if(null!=param){
			param.put("order", true);
    		param.put("fuzzy", true);
    	}
		return rsResourceGoodsService.queryResourceGoodsPage(param);
	}
    
    /**
     * 推荐商品-平台代发
     * @param request
     * @return
     */
    @RequestMapping(value="queryResGoodsFromRepRel.json", name="推荐商品-平台代发")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromRepRel(HttpServletRequest request) {
    	Map<String,Object> param=assemMapMemberParam(request);
    	if(null!=param){
    		param.put("order", true);
    		param.put("fuzzy", true);
    	}
	    param.put("goodsOrigin", "0");
		param.put("validFlag", true);
		return rsResourceGoodsService.queryResourceGoodsPage(param);
	}
    
    /**
	 * 平台查询商品分页列表
	 * @param request
	 * @return
	 */
    @RequestMapping(value="queryResourceGoodsPageByPlant.json", name="平台查询商品分页列表")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageByPlant(HttpServletRequest request) {
    	Map<String,Object> param=assemMapParam(request);
    	if(null!=param){
    		param.put("order", true);
    		param.put("fuzzy", true);
    	}
		return rsResourceGoodsService.queryResourceGoodsPage(param);
	}
    
    @RequestMapping(value="queryResGoodsPageByMemCode.json", name="商品分页列表-根据当前用户查询")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPageByMemCode(HttpServletRequest request) {
		return queryResGoodsPageByMemCodeCom(request);
	}
    
    @RequestMapping(value="queryResGoodsPage.json", name="商品分页列表-根据当前用户查询")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPage(HttpServletRequest request) {
		return queryResGoodsPageByMemCodeCom(request);
	}
    
    @RequestMapping(value="queryResGoodsPageGift.json", name="商品分页列表-根据当前用户查询")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPageGift(HttpServletRequest request) {
		return queryResGoodsPageByMemCodeCom(request);
	}
    
    @RequestMapping(value="queryResGoodsPageSmallKind.json", name="商品分页列表-根据当前用户查询")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPageSmallKind(HttpServletRequest request) {
		return queryResGoodsPageByMemCodeCom(request);
	}
	
	private SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPageByMemCodeCom(HttpServletRequest request) {
		Map<String,Object> param=assemMapMemberParam(request);
    	if(null!=param){
    		param.put("order", true);
    		param.put("fuzzy", true);
    	}
    	param.put("validFlag", true);
		return rsResourceGoodsService.queryResourceGoodsPage(param);
	}
	
	@RequestMapping(value="queryResGoodsPageByMemCodeForAt.json", name="商品分页列表-根据当前用户查询")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPageByMemCodeForAt(HttpServletRequest request) {
		return queryResGoodsPageByMemCodeForAtCom(request);
	}

	/**
	 * 商品分页列表-根据平台查询
	 * @param request
	 * @return
	 */
    @RequestMapping(value="queryResGoodsAtPageByMemCodeForPlat.json", name="商品分页列表-根据平台查询")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsAtPageByMemCodeForPlat(HttpServletRequest request) {

		Map<String,Object> param=assemMapParam(request);
		if(null!=param){
			param.put("order", true);
			param.put("orderStr", "GOODS_ID DESC");
			param.put("fuzzy", true);
		}
		param.put("validFlag", true);
		param.put("goodsOrigin","19");
		String ginfo = (String)param.get("ginfoCode");
		if("Deal".equals(ginfo)){
			param.remove("ginfoCode");
			param.put("goodsOrdnumMin",0);
		}
		String classCodeAll = (String)param.get("classtreeCode");
		if(StringUtils.isNotBlank(classCodeAll)) {
			List<RsClasstreeReDomain> rsClasstreeList = rsClasstreeService.queryClasstreeByParent(classCodeAll, null, this.getTenantCode(request));
			String classtreeCode = makeRsClasstreeListToStr(rsClasstreeList);
			if(StringUtils.isBlank(classtreeCode)) {
				classtreeCode = classCodeAll;
			}
			logger.info(CODE+"queryResGoodsAtPageByMemCodeForPlat.json===" , classtreeCode);
			param.put("classtreeCode", classtreeCode);
		}

		return rsResourceGoodsService.queryResourceGoodsPage(param);
    }
    
    private String makeRsClasstreeListToStr(List<RsClasstreeReDomain> rsClasstreeList) {
    	
		if(ListUtil.isEmpty(rsClasstreeList)) {
			return null;
		}
		String codeStr = "";
		String nextcodeStr = "";
		for(RsClasstreeReDomain rsClasstreeReDomain : rsClasstreeList) {
			if(StringUtils.isNotBlank(codeStr)) {
				codeStr += ",";
			}
			if(ListUtil.isNotEmpty(rsClasstreeReDomain.getChildList())) {
				nextcodeStr = makeRsClasstreeListToStr(rsClasstreeReDomain.getChildList());
				if(StringUtils.isNotBlank(nextcodeStr)) {					
					codeStr += nextcodeStr;
				}
			}else {				
				codeStr += rsClasstreeReDomain.getClasstreeCode();
			}
		}
		
		return codeStr;
    }
	
	private SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPageByMemCodeForAtCom(HttpServletRequest request) {
		Map<String,Object> param=assemMapParam(request);
		if(null!=param){
			param.put("order", true);
			param.put("fuzzy", true);
		}
		param.put("memberCcode", this.getMerchantCode(request));
		param.put("validFlag", true);
		param.put("goodsOrigin","19");
		return rsResourceGoodsService.queryResourceGoodsPage(param);
	}
    
    /**
     * 查询商品分页列表-母子
     * @param request
     * @return
     */
    @RequestMapping(value="queryResGoodsPageByMzCode.json", name="商品分页列表-母子")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPageByMzCode(HttpServletRequest request) {
    	Map<String,Object> param=assemMapMemberParam(request);
    	if(null!=param){
    		param.put("order", true);
    		param.put("fuzzy", true);
    	}
		param.put("validFlag", true);
		param.put("goodsPro", "3");
		return rsResourceGoodsService.queryResourceGoodsPage(param);
	}
    
    /**
     * 查询商品分页列表-权益
     * @param request
     * @return
     */
    @RequestMapping(value="queryResGoodsFromQy.json", name="查询商品分页列表-权益")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromQy(HttpServletRequest request) {
    	Map<String,Object> param=assemMapMemberParam(request);
    	if(null!=param){
    		param.put("order", true);
    		param.put("fuzzy", true);
    	}
		return rsResourceGoodsService.queryResourceGoodsPage(param);
	}
    
    /**
     * 查询商品分页列表-运营端频道管理
     * @param request
     * @return
     */
    @RequestMapping(value="queryResGoodsFromYy.json", name="查询商品分页列表-运营端频道管理")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryResGoodsFromYy(HttpServletRequest request) {
    	Map<String,Object> param=assemMapMemberParam(request);
    	if(null!=param){
    		param.put("order", true);
    		param.put("fuzzy", true);
    	}
    	SupQueryResult<RsResourceGoodsReDomain> supQueryResult = rsResourceGoodsService.queryResourceGoodsPage(param);
		if(null !=supQueryResult && null != supQueryResult.getList() && supQueryResult.getList().size() >0){
			Map<String, Object> map = new HashMap<>();
			map.put("tenantCode", getTenantCode(request));
			List<RsSkuReDomain> rsSkuReDomains = new ArrayList<>();
			for (RsResourceGoodsReDomain rsResourceGoodsReDomain : supQueryResult.getList()) {
				map.put("goodsCode",rsResourceGoodsReDomain.getGoodsCode());
				SupQueryResult<RsSkuReDomain> supQueryResult1 = rsSkuService.querySkuPage(map);
				if(null != supQueryResult1 && null != supQueryResult1.getList() && supQueryResult1.getList().size() >0) {
					rsSkuReDomains.addAll(supQueryResult1.getList());
				}
			}
			SupQueryResult<RsSkuReDomain> reDomainSupQueryResult = new SupQueryResult<>();
			reDomainSupQueryResult.setList(rsSkuReDomains);
			reDomainSupQueryResult.setRows(rsSkuReDomains);
			reDomainSupQueryResult.setTotal(rsSkuReDomains.size());
			return reDomainSupQueryResult;
		}
		return null;

	}
    
    /**
     * 更新商品状态
     * @param goodsId
     * @param dataState
     * @param oldDataState
     * @return
     */
	@RequestMapping(value = "updateResourceGoodsState.json", name = "更新商品状态")
	@ResponseBody
	public HtmlJsonReBean updateResourceGoodsState(String goodsId, Integer dataState, Integer oldDataState) {
		if(StringUtils.isBlank(goodsId)){
			logger.error(CODE+".updateResourceGoodsState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		};
		return rsResourceGoodsService.sendUpdateGoodsStateById(Integer.valueOf(goodsId), dataState, oldDataState);
	}
    
    /**
     * 商品上架(审核后)
     * @param goodsIdStr
     * @return
     */
	@RequestMapping(value = "updateAuditResourcePass.json", name = "商品上架(审核后)")
	@ResponseBody
	public HtmlJsonReBean updateAuditResourcePass(String goodsIdStr) {
		return updateAuditResourcePassMain(goodsIdStr);
	}


	/**
	 * 商品上架(审核后)-待审核商品页
	 * @param goodsIdStr
	 * @return
	 */
	@RequestMapping(value = "updateAuditResPassForNotAudit.json", name = "商品上架(审核后)-待审核商品页")
	@ResponseBody
	public HtmlJsonReBean updateAuditResPassForNotAudit(String goodsIdStr) {
		return updateAuditResourcePassMain(goodsIdStr);
	}


	private HtmlJsonReBean updateAuditResourcePassMain(String goodsIdStr) {
		if(StringUtils.isBlank(goodsIdStr)){
			logger.error(CODE+".updateAuditResourcePass", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendUpdateAuditResourcePass(getGoodsIdList(goodsIdStr));
	}
    
	/**
	 * 商品上架(审核不通过)
	 * @param goodsIdStr
	 * @return
	 */
	@RequestMapping(value = "updateAuditResourceNoPass.json", name = "商品上架(审核不通过)")
	@ResponseBody
	public HtmlJsonReBean updateAuditResourceNoPass(String goodsIdStr) {
		if(StringUtils.isBlank(goodsIdStr)){
			logger.error(CODE+".updateAuditResourceNoPass", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsResourceGoodsService.sendUpdateAuditResourceNoPass(getGoodsIdList(goodsIdStr));
	}
        
	/**
     * 检查是否存在关联商品
     */
	@RequestMapping(value = "checkGoodsRel.json", name = "检查是否存在关联商品")
    @ResponseBody
    public HtmlJsonReBean checkGoodsRel(HttpServletRequest request, String goodsCodeStr) {
		if(StringUtils.isBlank(goodsCodeStr)){
			logger.error(CODE+".checkGoodsRel", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		};
		List<String> goodsCodeList = getGoodsCodeList(goodsCodeStr);
		for (String goodsCode : goodsCodeList) {
			Map<String, Object> map = new HashMap<>();
			map.put("goodsRelGcode", goodsCode);
			map.put("tenantCode", getTenantCode(request));
			SupQueryResult<RsGoodsRelReDomain> goodsRelReDomainSupQueryResult = goodsOtherService.queryGoodsRelPage(map);
			if (goodsRelReDomainSupQueryResult != null) {
				if(goodsRelReDomainSupQueryResult.getList().size() > 0) {
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品已被关联， 确认删除？");
				}
			}
		}
		return new HtmlJsonReBean();
    }
	
	private List<String> getGoodsCodeList(String goodsCodeStr){
		String[] codeStr=goodsCodeStr.split(",");
		List<String> goodsCodeList = new ArrayList<String>();
		for (String string : codeStr) {
			goodsCodeList.add(string);
		}
		return goodsCodeList;
	}
    
    
    /**
	 * 商品下架
	 * @param goodsIdStr
	 * @return
	 */
	@RequestMapping(value = "updateCannelResourceList.json", name = "商品下架")
	@ResponseBody
	public HtmlJsonReBean updateCannelResourceList(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}


	@RequestMapping(value = "updateCannelResourcePaas.json", name = "商品下架--平台")
	@ResponseBody
	public HtmlJsonReBean updateCannelResourcePaas(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updateCannelResourcePaasForStore.json", name = "商品下架--平台查看门店")
	@ResponseBody
	public HtmlJsonReBean updateCannelResourcePaasForStore(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updateCannelResourcePaasForSStore.json", name = "商品下架--平台门店第三方")
	@ResponseBody
	public HtmlJsonReBean updateCannelResourcePaasForSStore(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updateCannelResourceForStore.json", name = "商品下架--门店")
	@ResponseBody
	public HtmlJsonReBean updateCannelResourceForStore(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}


	@RequestMapping(value = "updateCannelResourceForSStore.json", name = "商品下架--门店查看第三方")
	@ResponseBody
	public HtmlJsonReBean updateCannelResourceForSStore(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updateCannelResListForSup.json", name = "商品下架-供应商商品列表")
	@ResponseBody
	public HtmlJsonReBean updateCannelResListForSup(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updateCannelResListFromXn.json", name = "商品下架-虚拟")
	@ResponseBody
	public HtmlJsonReBean updateCannelResListFromXn(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updateCannelResListFromTc.json", name = "商品下架-套餐")
	@ResponseBody
	public HtmlJsonReBean updateCannelResListFromTc(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updateCannelResListFromFd.json", name = "商品下架-福点")
	@ResponseBody
	public HtmlJsonReBean updateCannelResListFromFd(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updatePlatformResourceList.json", name = "平台商品下架")
	@ResponseBody
	public HtmlJsonReBean updatePlatformResourceList(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updateCannelResListFromSjPag.json", name = "商品下架-上架商品列表")
	@ResponseBody
	public HtmlJsonReBean updateCannelResListFromSj(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	@RequestMapping(value = "updateCannelResListForMem.json", name = "商品下架-商家商品页")
	@ResponseBody
	public HtmlJsonReBean updateCannelResListForMem(String goodsIdStr) {
		return cannelGoodsUnified(goodsIdStr);
	}

	private HtmlJsonReBean cannelGoodsUnified(String goodsIdStr){
		if(StringUtils.isBlank(goodsIdStr)){
			logger.error(CODE+".cannelGoodsUnified", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		};
		return rsResourceGoodsService.sendUpdateSoldOutGoods(getGoodsIdList(goodsIdStr));
	}
    
    
    /**
	 * 商品审核
	 * @param goodsIdStr
	 * @return
	 */
	@RequestMapping(value = "updateAhResource.json", name = "商品审核")
	@ResponseBody
	public HtmlJsonReBean updateAhResource(String goodsIdStr) {
		return updateAhResourceMain(goodsIdStr);
	}


	@RequestMapping(value = "updateAhResourceForSup.json", name = "商品审核-供应商")
	@ResponseBody
	public HtmlJsonReBean updateAhResourceForSup(String goodsIdStr) {
		return updateAhResourceMain(goodsIdStr);
	}

	private HtmlJsonReBean updateAhResourceMain(String goodsIdStr){
		if(StringUtils.isBlank(goodsIdStr)){
			logger.error(CODE+".updateAhResourceMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		HtmlJsonReBean htmlJsonReBean = null;
		List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
		htmlJsonReBean = rsResourceGoodsService.sendUpdateAuditResource(goodsIdList);
		return htmlJsonReBean;
	}
}

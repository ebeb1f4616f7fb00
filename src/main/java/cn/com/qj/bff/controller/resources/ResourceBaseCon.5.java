package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.EditSkuDomain;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsClassReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.wl.WlFreightExpReDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/rs/resourceBase", name = "商品基础服务")
public class ResourceBaseCon extends ResourceComCon {
	
	private static String CODE = "rs.resourceBase.con";
	//============================================平台=================================================================================================>

	/**  
	 * 增加平台积分商品 
	 *  
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 * @param goodsRemark 
	 *            goods备注
	 */
	@ResponseBody
	@RequestMapping(value = "saveResourceGoodsIntForPlat.json", name = "增加积分商品(平台)")
	public HtmlJsonReBean saveResourceGoodsIntForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		if(StringUtils.isEmpty(paramStr)){
	    	logger.error(CODE + ".saveResourceGoodsIntForPlat", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if(null == userSession){
	    	logger.error(CODE + ".saveResourceGoodsIntForPlat", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return saveResourceGoodsMain(request,paramStr,goodsRemark,"int",TYPE_PLAT);
	}

	/**  
	 * 更新商品积分(平台)
	 *  
	 * @param goodsRemark 
	 *            goods备注
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 */
	@ResponseBody
	@RequestMapping(value = "updateResourceGoodsIntForPlat.json", name = "更新积分商品(平台)")
	public HtmlJsonReBean updateResourceGoodsIntForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
	}

	/**
	 * 查询商品积分分页列表(平台)
	 * 
	 * @param request
	 *            模拟对象
	 */
	@ResponseBody
	@RequestMapping(value = "queryResourceGoodsIntPageForPlat.json", name = "查询积分商品分页列表(平台)")
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsIntPageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if (null != map) {
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsPro", "6");
		map.put("validFlag", true);
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}

	/**
	 * 查询积分sku (平台)
	 * 
	 * @param request
	 *            模拟对象
	 */
	@ResponseBody
	@RequestMapping(value = "queryRsSkuIntPageForPlat.json", name = "查询积分货品分页列表(平台)")
	public SupQueryResult<RsSkuReDomain> queryRsSkuIntPageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if (null != map) {
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsPro", "6");
		map.put("validFlag", true);
		return rsSkuService.querySkuOnePage(map);
	}
	/** 
	 * 查询积分sku (平台) -不需要分配
	 * 
	 * @param request
	 *            模拟对象
	 */
	@ResponseBody
	@RequestMapping(value = "queryRsSkuIntPageForUnDistribut.json", name = "查询积分货品分页列表-不需要分配")
	public SupQueryResult<RsSkuReDomain> queryRsSkuIntPageForUnDistribut(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		String userPcode = getMerchantCode(request);
	    if(StringUtils.isBlank(userPcode)){
	    	logger.error(CODE + ".queryRsSkuIntPageForUnDistribut.", "userPcode is null 未登陆");
			return null;
	    }
		if (null != map) {
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsPro", "6");
		map.put("validFlag", true);
		map.put("dataState", 2);
		map.put("dataOpbillstate",1);
		map.put("memberBcode",userPcode);
		return rsSkuService.querySkuOnePage(map);
	}
	
	/**  
	 * 增加预售商品(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 * @param goodsRemark 
	 *            goods备注
	 */
	@ResponseBody
	@RequestMapping(value = "saveResourceGoodsPreSaleForPlat.json", name = "增加预售商品(平台)")
	public HtmlJsonReBean saveResourceGoodsPreSaleForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		if(StringUtils.isEmpty(paramStr)){
	    	logger.error(CODE + ".saveResourceGoodsPreSaleForPlat.json", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if(null == userSession){
	    	logger.error(CODE + ".saveResourceGoodsPreSaleForPlat.json", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return saveResourceGoodsMain(request,paramStr,goodsRemark,"PreSale",TYPE_PLAT);
	}

	/**  
	 * 更新预售商品(平台)
	 *  
	 * @param goodsRemark 
	 *            包含goods备注
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            包含goods json串
	 */
	@ResponseBody
	@RequestMapping(value = "updateResourceGoodsPreSaleForPlat.json", name = "更新预售商品(平台)")
	public HtmlJsonReBean updateResourceGoodsPreSaleForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
	}
	
	/**
	 * 查询预售商品分页列表(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryResourceGoodsPreSalePageForPlat.json", name = "查询预售商品分页列表(平台)")
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPreSalePageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsOrigin", "0");
		map.put("goodsType", "16");
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}

	/**
	 * 查询预售货品分页列表(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryRsSkuPreSalePageForPlat.json", name = "查询预售货品分页列表(平台)")
	public SupQueryResult<RsSkuReDomain> queryRsSkuPreSalePageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsOrigin", "0");
		map.put("goodsType", "16");
		return rsSkuService.querySkuOnePage(map);
	}

	/**
	 * 增加虚拟商品(平台) 
	 *  
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 * @param goodsRemark 
	 *            goods备注
	 */
	@ResponseBody
	@RequestMapping(value = "saveResourceGoodsFicForPlat.json", name = "增加虚拟商品(平台)")
	public HtmlJsonReBean saveResourceGoodsFicForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		if(StringUtils.isEmpty(paramStr)){
	    	logger.error(CODE + ".saveResourceGoodsFicForPlat", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if(null == userSession){
	    	logger.error(CODE + ".saveResourceGoodsFicForPlat", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return saveResourceGoodsMain(request,paramStr,goodsRemark,"fic",TYPE_PLAT);
	}

	/**  
	 * 更新虚拟商品(平台) 
	 *  
	 * @param goodsRemark 
	 *            包含goods备注
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            包含goods json串
	 */
	@ResponseBody
	@RequestMapping(value = "updateResourceGoodsFicForPlat.json", name = "更新虚拟商品(平台)")
	public HtmlJsonReBean updateResourceGoodsFicForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
	}
	
	/**
	 * 查询虚拟商品分页列表(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryResourceGoodsFicPageForPlat.json", name = "查询虚拟商品分页列表(平台)")
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFicPageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsType", "07");
		map.put("validFlag", true);
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}

	/**
	 * 查询虚拟货品分页列表(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryRsSkuFicPageForPlat.json", name = "查询虚拟货品分页列表(平台)")
	public SupQueryResult<RsSkuReDomain> queryRsSkuFicPageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		
		map.put("goodsType", "07");
		map.put("validFlag", true);
		return rsSkuService.querySkuOnePage(map);
	}
	
	
	
	/**
	 * 撤销提交审核(平台)
	 * 
	 * @param goodsIdStr
	 */
	@ResponseBody
	@RequestMapping(value = "updateCanlAuditResourceForPlat.json", name = "撤销提交审核(平台)")
	public HtmlJsonReBean updateCanlAuditResourceForPlat(String goodsIdStr) {
		return updateCanlAuditResourceMain(goodsIdStr);
	}
	
	/**
	 * 提交审核(平台)
	 * 
	 * @param goodsIdStr
	 */
	@ResponseBody
	@RequestMapping(value = "updateAuditResourceForPlat.json", name = "提交审核(平台)")
	public HtmlJsonReBean updateAuditResourceForPlat(String goodsIdStr) {
		return updateAuditResourceMain(goodsIdStr);
	}	
	
	//============================================运营(BUSINESS)=================================================================================================>
	
	/**
	 * 查询物流费用模板服务分页列表(运营)
	 * 
	 * @param memberCode 运营商code
	 */
	@ResponseBody
	@RequestMapping(value = "queryFreightExpPageForBus.json", name = "查询物流费用模板服务分页列表(运营)")
	public SupQueryResult<WlFreightExpReDomain> queryFreightExpPageForBus(HttpServletRequest request,String memberCode) {
		return queryFreightExpMain(request,TYPE_BUS,memberCode);
	}
	
	/**
	 * 商品编号校验(运营)
	 * 
	 * @param goodsNo 商品编号
	 * @param memberCode 商家id
	 * @param channelCode 指定channelCode
	 */
	@ResponseBody
	@RequestMapping(value = "checkGoodsNoForBus.json", name = "校验商品编号是否存在(运营)")
	public HtmlJsonReBean checkGoodsNoForBus(HttpServletRequest request,String goodsNo,String memberCode,String goodsCode,String channelCode) {
		return checkGoodsNoMain(request,TYPE_BUS,goodsNo,memberCode,goodsCode,channelCode);
	}
	
	/**
	 * 货品编号校验(运营)
	 * 
	 * @param skuNo 货品编号
	 * @param memberCode 商家id
	 * @param channelCode 指定channelCode
	 */
	@ResponseBody
	@RequestMapping(value = "checkSkuNoForBus.json", name = "校验货品编号是否存在(运营)")
	public HtmlJsonReBean checkSkuNoForBus(HttpServletRequest request,String skuNo,String memberCode,String skuCode,String channelCode) {
		return checkSkuNoMain(request,TYPE_BUS,skuNo,memberCode,skuCode,channelCode);
	}

	/**
	 * 商品上架审核通过(运营)
	 * @param goodsIdStr 商品id串 或者 商品id
	 */
	@ResponseBody
	@RequestMapping(value = "updateAuditResourcePassForBus.json", name = "商品上架审核通过(运营)")
	public HtmlJsonReBean updateAuditResourcePassForBus(String goodsIdStr) {
		return updateAuditResourcePassMain(goodsIdStr);
	}
	
	/**
	 * 商品上架审核不通过(运营)
	 * @param goodsIdStr 商品id串 或者 商品id
	 */
	@ResponseBody
	@RequestMapping(value = "updateAuditResourceNoPassForBus.json", name = "商品上架审核不通过(运营)")
	public HtmlJsonReBean updateAuditResourceNoPassForBus(String goodsIdStr) {
		return updateAuditResourceNoPassMain(goodsIdStr);
	}

		
	/**
	 * 商品分类树(运营)
	 * @param request
	 * @param memberCode 用户code
	 */
	@ResponseBody
	@RequestMapping(value = "queryClasstreeForBus.json", name = "商品分类树(运营)")
	public List<RsClasstreeReDomain> queryClasstreeForBus(HttpServletRequest request, String memberCode) {
		return getClasstreeLastMain(request,"0",false,TYPE_BUS,memberCode,null);
	}
	
	/**
	 * 查询前台分类树(运营)
	 * @param memberCode 用户code
	 * @param request
	 */
	@ResponseBody
	@RequestMapping(value = "queryGoodsClassTreeForBus.json", name = "前台分类树(运营)")
	public List<RsGoodsClassReDomain> queryGoodsClassTreeForBus(HttpServletRequest request, String memberCode) {
		return getGoodsClassMain(request,null,false,TYPE_BUS,null,memberCode);
	}
	
	/**
	 * 商品SKU列表(分页)(运营)(公用)
	 *  
	 * @param request 模拟对象
	 */
	@ResponseBody
	@RequestMapping(value = "querySkuPageeForBus.json", name = "商品SKU列表(分页)(运营)(公用)")
	public SupQueryResult<RsSkuReDomain> querySkuPageeForBus(HttpServletRequest request) {
		return querySkuMotherPage(request,TYPE_BUS,null);
	}
	
	/**
	 * 商品上架(运营)
	 * @param goodsIdStr
	 */
	@ResponseBody
	@RequestMapping(value = "updateGoodsUpForBus.json", name = "商品上架(运营)")
	public HtmlJsonReBean updateGoodsUpForBus(String goodsIdStr) {
		return cannelGoodsUp(goodsIdStr);
	}
	
	/**
	 * 商品下架(运营)
	 * @param goodsIdStr
	 */
	@ResponseBody
	@RequestMapping(value = "updateGoodsDownForBus.json", name = "商品下架(运营)")
	public HtmlJsonReBean updateGoodsDownForBus(String goodsIdStr) {
		return cannelGoodsDown(goodsIdStr);
	}
	
	/**
	 * SKU上架(运营)
	 * @param skuId
	 */
	@ResponseBody
	@RequestMapping(value = "updatSkuUpForBus.json", name = "SKU上架(运营)")
	public HtmlJsonReBean updatSkuUpForBus(String skuId) {
		return updateSkuUp(skuId);
	}
	
	/**
	 * SKU下架(运营)
	 * @param skuId
	 */
	@ResponseBody
	@RequestMapping(value = "updateSkuDownForBus.json", name = "SKU下架(运营)")
	public HtmlJsonReBean updateSkuDownForBus(String skuId) {
		return updateSkuDown(skuId);
	}
	
	/**
	 * 修改库存跟价格（上架(运营)
	 * @param request
	 * @param editSkuDomain
	 */
	@ResponseBody
	@RequestMapping(value = "updateSkuEditForBus.json", name = "修改库存跟价格（上架")
	public HtmlJsonReBean updateSkuEditForBus(HttpServletRequest request ,EditSkuDomain editSkuDomain) {
		return updateSkuEdits(request,editSkuDomain);
	}
	
	 /**
     * 批量修改库存跟价格（上架(运营)
     * @param request
     * @param editSkuDomainJson
     */
    @ResponseBody
    @RequestMapping(value = "updateSkuEditForBusBatch.json", name = "修改库存跟价格（上架")
    public HtmlJsonReBean updateSkuEditForBusBatch(HttpServletRequest request ,String editSkuDomainJson) {
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainJson,EditSkuDomain.class);

        for(EditSkuDomain editSkuDomain:editSkuDomainList){
            updateSkuEdits(request,editSkuDomain);
        }
        
        return new HtmlJsonReBean("success");
    }
	
	/**
	 * 查询待审核商品分页列表(运营)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryAuditGoodsForBus.json", name = "待审核商品分页列表(运营)")
	public SupQueryResult<RsResourceGoodsReDomain> queryAuditGoodsForBus(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsOrigin", "6");
		map.put("dataState", 1);
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}
	
	/**  
	 * 增加标准商品(运营)
	 *  
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 * @param goodsRemark 
	 *            goods备注
	 */
	@ResponseBody
	@RequestMapping(value = "saveResourceGoodsForBus.json", name = "增加标准商品(运营)")
	public HtmlJsonReBean saveResourceGoodsForBus(HttpServletRequest request, String paramStr,String goodsRemark) {
		if(StringUtils.isEmpty(paramStr)){
	    	logger.error(CODE + ".saveResourceGoodsForBus", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if(null == userSession){
	    	logger.error(CODE + ".saveResourceGoodsForBus", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return saveResourceGoodsMain(request,paramStr,goodsRemark,"default",TYPE_BUS);
	}

	/**  
	 * 更新标准商品(运营)
	 *  
	 * @param goodsRemark 
	 *            包含goods备注
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            包含goods json串
	 */
	@ResponseBody
	@RequestMapping(value = "updateResourceGoodsForBus.json", name = "更新标准商品(运营)")
	public HtmlJsonReBean updateResourceGoodsForBus(HttpServletRequest request, String paramStr,String goodsRemark) {
		return updateResGooMain(request,paramStr,goodsRemark,TYPE_BUS);
	}
	
	/**
	 * 查询标准商品分页列表(运营)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryResourceGoodsPageForBus.json", name = "查询标准商品分页列表(运营)")
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForBus(HttpServletRequest request) {
		Map<String, Object> map = getBusMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsOrigin", "0");
		map.put("validFlag", true);
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}

        /**
         * 查询标准商品分页列表(运营)
         *
         * @param request
         *            模拟对象
         */
        @ResponseBody
        @RequestMapping(value = "queryResourceGoodsPageForBusMdk.json", name = "查询标准商品分页列表(运营)-T")
        public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForBusMdk(HttpServletRequest request) {
                Map<String, Object> map = getBusMemberCodeQueryMapParams(request);
                if(null!=map){
                        map.put("order", true);
                        map.put("fuzzy", true);
                }
                map.put("goodsOrigin", "0");
                map.put("validFlag", true);
                return rsResourceGoodsService.queryResourceGoodsPage(map);
        }

        /**
         * 增加标准商品(运营)
         *
         * @param request
         *            模拟对象
         * @param paramStr
         *            goods json串
         * @param goodsRemark
         *            goods备注
         */
        @ResponseBody
        @RequestMapping(value = "saveResourceGoodsForBusMdk.json", name = "增加标准商品(运营)-T")
        public HtmlJsonReBean saveResourceGoodsForBusMdk(HttpServletRequest request, String paramStr,String goodsRemark) {
                if(StringUtils.isEmpty(paramStr)){
                        logger.error(CODE + ".saveResourceGoodsForBus", "param is null");
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
                }
                UserSession userSession = getUserSession(request);
                if(null == userSession){
                        logger.error(CODE + ".saveResourceGoodsForBus", "userSession is null");
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
                }
                return saveResourceGoodsMain(request,paramStr,goodsRemark,"default",TYPE_BUS);
        }

}

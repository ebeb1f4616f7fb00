/*
 * Serves the JSON endpoints for product SKUs under /web/rs/sku: saving and editing SKUs, looking
 * them up, listing them in pages, checking goods numbers, shelving them and copying goods. Most
 * list endpoints build a parameter map from the request with an inherited helper, add a few fixed
 * filters, and pass it to the private querySkuMain or straight to RsSkuService.querySkuOnePage.
 * Writes go to the injected services, and the tenant code usually comes from the request rather
 * than the client payload. Package (套餐) endpoints also keep goods relation records in step through
 * RsGoodsOtherService. saveSkuCopy and makeGoodsInfo build a whole goods record from one SKU form,
 * and clearGoods strips its ids so it saves as a new record.
 */
package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.EditSkuDomain;
import cn.com.qj.bff.domain.rs.ReturnBean;
import cn.com.qj.bff.domain.rs.RsGoodsFileDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRelDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRelReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsShopDomain;
import cn.com.qj.bff.domain.rs.RsGoodsWhDomain;
import cn.com.qj.bff.domain.rs.RsPropertiesValueDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.rs.RsSpecValueDomain;
import cn.com.qj.bff.service.rs.RsGoodsClassService;
import cn.com.qj.bff.service.rs.RsGoodsOtherService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsResourceService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.transformer.SupPageTools;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * Title: RsSkuCon
 * </p>
 * <p>
 * Description: 商品SKU控制器
 * </p>
 */
@Controller
@RequestMapping(value = "/web/rs/sku", name = "商品SKU")
public class RsSkuCon extends SpringmvcController {
    /**
     * Main SKU service behind most endpoints here: single lookups, page queries, updates, state
     * changes, file updates and audits.
     */
    @Autowired
    private RsSkuService rsSkuService;

    /**
     * Returns the context name "sku" to the base controller, which decides how it is used.
     */
    @Override
    protected String getContext() {
        return "sku";
    }

    /**
     * Prefix for log tags; each method appends its own suffix, so saveSku logs under
     * "rs.sku.con.saveSku".
     */
    private static String CODE = "rs.sku.con";

    /**
     * Goods-level service: it shelves and unshelves SKUs, loads goods by code, and saves or
     * updates whole goods records in saveSkuCopy.
     */
    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;
    /**
     * Reads, deletes and saves goods relation records, which the package endpoints use to link a
     * package SKU to its member SKUs.
     */
    @Autowired
    private RsGoodsOtherService rsGoodsOtherService;

    /**
     * Used only by updateSkuNumBySkuNo, to send a stock and weight change keyed by SKU number.
     */
    @Autowired
    private RsResourceService rsResourceService;
    
    @Autowired
    private RsGoodsClassService rsGoodsClassService;
    /**
     * 添加商品SKU
     * 
     * @param request
     * @param rsSkuReDomain
     * @return
     */
    @RequestMapping(value = "saveSku.json", name = "增加商品SKU")
    @ResponseBody
    public HtmlJsonReBean saveSku(HttpServletRequest request, RsSkuReDomain rsSkuReDomain) {
        // If no bound object arrives, returns an error bean with the message "null" and the
        // service is not called.
        if (null == rsSkuReDomain) {
            logger.error(CODE + ".saveSku", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Sets the tenant code from the request session over any tenantCode the client sent, so
        // the save is scoped to the caller's tenant.
        rsSkuReDomain.setTenantCode(getTenantCode(request));
        // Returns the service's result bean as it comes, so success or failure codes are set by
        // RsSkuService.
        return rsSkuService.saveSku(rsSkuReDomain);
    }

    /**
     * 获取商品SKU信息
     * 
     * @param skuId
     * @return
     */
    @RequestMapping(value = "getSku.json", name = "获取商品SKU信息")
    @ResponseBody
    public RsSkuReDomain getSku(String skuId) {
        // A blank id gives an empty response body (null), not an error bean.
        if (StringUtils.isBlank(skuId)) {
            logger.error(CODE + ".getSku", "param is null");
            return null;
        }
        // Integer.valueOf throws on a non-numeric id such as "12a". Unlike getSkuInfo, nothing
        // here compares the SKU's tenant with the caller's.
        return rsSkuService.getSku(Integer.valueOf(skuId));
    }
    
    /**
     * 获取商品SKU信息
     * @param skuId
     * @return
     */
    @RequestMapping(value = "getSkuFromXn.json", name = "获取商品SKU信息-虚拟")
    @ResponseBody
    public RsSkuReDomain getSkuFromXn(String skuId) {
        // Same checks and lookup as getSku; only the route, display name and log tag differ.
        if (StringUtils.isBlank(skuId)) {
            logger.error(CODE + ".getSkuFromXn", "param is null");
            return null;
        }
        return rsSkuService.getSku(Integer.valueOf(skuId));
    }

    /**
     * 获取商品SKU信息
     * @param skuId
     * @return
     */
    @RequestMapping(value = "getSkuFromFd.json", name = "获取商品SKU信息-福点")
    @ResponseBody
    public RsSkuReDomain getSkuFromFd(String skuId) {
        // Same checks and lookup as getSku, exposed under its own route.
        if (StringUtils.isBlank(skuId)) {
            logger.error(CODE + ".getSkuFromFd", "param is null");
            return null;
        }
        return rsSkuService.getSku(Integer.valueOf(skuId));
    }
    
    /**
     * 根据Spec信息取商品SKU
     * 
     * @param request
     * @param specStr
     * @param goodsCode
     * @return
     */
    @RequestMapping(value = "getSkuBySpec.json", name = "根据Spec信息取商品SKU")
    @ResponseBody
    public RsSkuReDomain getSkuBySpec(HttpServletRequest request, String specStr, String goodsCode) {
        // Both the spec text and the goods code are required; if either is blank the result is
        // null.
        if (StringUtils.isBlank(specStr) || StringUtils.isBlank(goodsCode)) {
            logger.error(CODE + ".getSkuByName", "param is null");
            return null;
        }
        // Splits the specs on "/", so "Red/XL" becomes ["Red", "XL"] in that order. Trailing empty
        // parts are dropped by split, and Arrays.asList returns a fixed-size list.
        List<String> specList = Arrays.asList(specStr.split("\\/"));
        // Looks up the SKU of this goods whose spec values match the list, within the caller's
        // tenant.
        return rsSkuService.getSkuBySpec(specList, goodsCode, getTenantCode(request));
    }
    
    /**
     * 根据Spec信息取商品SKU
     * 
     * @param request
     * @param specStr
     * @param goodsCode
     * @return
     */
    @RequestMapping(value = "getSkuBySpecNew.json", name = "根据Spec信息取商品SKU")
    @ResponseBody
    public RsSkuReDomain getSkuBySpecNew(HttpServletRequest request, String specStr, String goodsCode) {
        if (StringUtils.isBlank(specStr) || StringUtils.isBlank(goodsCode)) {
            logger.error(CODE + ".getSkuBySpecNew", "param is null");
            return null;
        }
        // Unlike getSkuBySpec, specStr here is a JSON array such as ["Red","XL"], so a spec value
        // that contains "/" is kept whole.
        List<String> list = JsonUtil.buildNormalBinder().getJsonToList(specStr,String.class);
        // An empty array, or JSON that binds to nothing, ends with null before the service is
        // called.
        if (ListUtil.isEmpty(list)) {
            logger.error(CODE + ".getSkuBySpecnewStr", "param is null");
            return null;
        }
        // Matches the parsed spec values against the goods' SKUs in the caller's tenant.
        RsSkuReDomain rsSkuReDomain=rsSkuService.getSkuBySpec(list,goodsCode, getTenantCode(request));
        // A missing SKU is returned as null, the same as passing the result through.
        if(null==rsSkuReDomain){
        	return null;
        }
        return rsSkuReDomain;
    }
  
    /**
     * 编辑商品SKU
     * 
     * @param request
     * @param rsSkuReDomain
     * @return
     */
    @RequestMapping(value = "updateSku.json", name = "编辑商品SKU")
    @ResponseBody
    public HtmlJsonReBean updateSku(HttpServletRequest request, RsSkuReDomain rsSkuReDomain) {
        // Mirrors saveSku: a missing body gives an error bean, otherwise the tenant is stamped
        // from the request.
        if (null == rsSkuReDomain) {
            logger.error(CODE + ".updateSku", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        rsSkuReDomain.setTenantCode(getTenantCode(request));
        // Passes the update on and returns the service's bean unchanged.
        return rsSkuService.updateSku(rsSkuReDomain);
    }
    
    /**
     * 编辑商品SKU-套餐
     * 
     * @param goodsCode
     * @param skuCode
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "updateSkuFromTc.json", name = "编辑商品SKU-套餐")
    @ResponseBody
    public HtmlJsonReBean updateSkuFromTc(String goodsCode,String skuCode,String paramStr) {
        // paramStr is a JSON array of member SKUs for the package whose code is skuCode. Only a
        // null paramStr is caught here; an empty string reaches the JSON binder.
        if (null == paramStr) {
            logger.error(CODE + ".updateSkuFromTc", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Each element binds to an RsSkuDomain that carries the member's goods code, SKU code,
        // price, quantity and picture.
        List<RsSkuDomain> list= JsonUtil.buildNormalBinder().getJsonToList(paramStr,RsSkuDomain.class);
        // Relations are rewritten only when at least one member is given; otherwise the method
        // falls through to the "参数为空" error.
        if(null!=list&& list.size()>0) {
        	//重新保存关联关系
        	//先删除原先关联关系
	        Map<String,Object> map= new HashMap<String, Object>();
	        // Selects the existing relations of type "3" whose package SKU is skuCode; these are
	        // deleted before the new set is saved.
	        map.put("goodsSkuCode",skuCode);	
	        map.put("goodsRelType", "3");
	        // The query map holds only the SKU code and relation type, so no tenant filter is
	        // passed.
	        SupQueryResult<RsGoodsRelReDomain> supQueryResult= rsGoodsOtherService.queryGoodsRelPage(map);
	        // An empty result is only logged; the flow goes on and saves the new relations anyway.
	        if(null ==supQueryResult ||null ==supQueryResult.getList() ||supQueryResult.getList().size() <=0) {
	        	logger.info(CODE + ".updateSkuFromTc", "无对应信息");
        	}
	        // Holds the result of the last delete only, so earlier delete results are not kept.
	        HtmlJsonReBean deleteRes=null;
	        logger.info(CODE + ".updateSkuFromTc", JsonUtil.buildNonDefaultBinder().toJson(supQueryResult));
	        // Deletes each old relation by id, one service call per relation.
	        if(null != supQueryResult && ListUtil.isNotEmpty(supQueryResult.getList())) {
		        for(RsGoodsRelReDomain rsGoodsRelReDomain : supQueryResult.getList()) {
		        	deleteRes=rsGoodsOtherService.deleteGoodsRel(rsGoodsRelReDomain.getGoodsRelId());
		        }
	        }
	        // deleteRes is also still null when the package had no relations before, so this
	        // message is logged for a first save as well.
	        if(null==deleteRes) {
	        	logger.info(CODE + ".updateSkuFromTc", "关联关系删除失败");
	        }
        	//新增Rel关系
	        List<RsGoodsRelDomain> rsGoodsRelDomainList = new ArrayList<RsGoodsRelDomain>();
	        // Each member becomes one type-"3" relation: goodsSkuCode is the package SKU, and
	        // goodsRelGcode and skuCode come from the member.
	        for(RsSkuDomain rsSkuReDomain : list) {
	        	//保存商品关联关系
            	RsGoodsRelDomain rsGoodsRelDomain = new RsGoodsRelDomain();
            	// Links the relation to the package SKU passed in the request, not to the member's
            	// own code.
            	rsGoodsRelDomain.setGoodsSkuCode(skuCode);
            	rsGoodsRelDomain.setGoodsRelGcode(rsSkuReDomain.getGoodsCode());
            	rsGoodsRelDomain.setGoodsRelType("3");
            	// Member, name, price, quantity and picture are copied from the member JSON so the
            	// relation carries the member's details.
            	rsGoodsRelDomain.setMemberCode(rsSkuReDomain.getMemberCode());
            	rsGoodsRelDomain.setMemberName(rsSkuReDomain.getMemberName());
            	rsGoodsRelDomain.setSkuCode(rsSkuReDomain.getSkuCode());
            	rsGoodsRelDomain.setSkuName(rsSkuReDomain.getSkuName());
            	rsGoodsRelDomain.setPricesetNprice(rsSkuReDomain.getPricesetNprice());
            	//商品数量
            	rsGoodsRelDomain.setGoodsNum(rsSkuReDomain.getGoodsNum());
            	rsGoodsRelDomain.setDataPic(rsSkuReDomain.getDataPic());
            	// The tenant code comes from each member's JSON, not from the request session.
            	rsGoodsRelDomain.setTenantCode(rsSkuReDomain.getTenantCode());

            	rsGoodsRelDomainList.add(rsGoodsRelDomain);
            	// Logs the whole list so far on every pass, so for n members the log grows to n
            	// entries.
            	logger.info(CODE + ".updateSkuFromTc.rsGoodsRelDomainList", JsonUtil.buildNonDefaultBinder().toJson(rsGoodsRelDomainList));
            	// Each member SKU is also updated, and its result is ignored. These updates and
            	// the earlier deletes have already run before saveGoodsRelList, and nothing in
            	// this method undoes them if that save fails.
            	rsSkuService.updateSku(rsSkuReDomain);
        	}
	        //重新保存关系
        	return rsGoodsOtherService.saveGoodsRelList(rsGoodsRelDomainList);
        	}
        // Reached when the JSON array binds to null or to no elements.
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
    }

    /**
     * 删除商品SKU
     * 
     * @param skuId
     * @return
     */
    @RequestMapping(value = "deleteSku.json", name = "删除商品SKU")
    @ResponseBody
    public HtmlJsonReBean deleteSku(String skuId) {
        // A blank id returns an error bean before any parse.
        if (StringUtils.isBlank(skuId)) {
            logger.error(CODE + ".deleteSku", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Integer.valueOf accepts a single id only; "3,4" throws instead of deleting two SKUs.
        return rsSkuService.deleteSku(Integer.valueOf(skuId));
    }
    
    /**
     * 商品SKU列表(分页)
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuPage.json", name = "商品SKU列表(分页)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPage(HttpServletRequest request) {
    	// Request parameters go into a map and then through querySkuMain, which adds ordering,
    	// fuzzy matching and default paging.
    	Map<String, Object> param = assemMapParam(request);
    	return querySkuMain(param);
    }

    /**
     * 商品SKU列表(分页)商品列表
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuForPla.json", name = "商品SKU列表-平台商品列表")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuForPla(HttpServletRequest request) {
    	// Same query as querySkuPage; the separate mapping only gives this page its own route and
    	// name.
    	Map<String, Object> param = assemMapParam(request);
        return querySkuMain(param);
    }
    
    /**
     * 商品SKU列表(分页)
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuNotAudit.json", name = "商品SKU列表-待审核商品页")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuNotAudit(HttpServletRequest request) {
    	// Shares querySkuMain; any audit-state filter must come in the request parameters, since
    	// none is added here.
    	Map<String, Object> param = assemMapParam(request);
        return querySkuMain(param);
    }
    
    /**
     * 商品SKU列表
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuPlaStop.json", name = "商品SKU列表-停用商品页")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPlaStop(HttpServletRequest request) {
    	// Same path as querySkuPage; a stopped-goods filter, if any, comes from the request.
    	Map<String, Object> param = assemMapParam(request);
    	return querySkuMain(param);
    }
    
    /**
     * 商品SKU列表
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuForPlaAudit.json", name = "商品SKU列表-上架商品页")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuForPlaAudit(HttpServletRequest request) {
    	// Same as querySkuPage under the shelved-goods route.
    	Map<String, Object> param = assemMapParam(request);
    	return querySkuMain(param);
    }

    /**
     * 商品SKU列表
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuForSupCannel.json", name = "商品SKU列表-供应商下架页")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuForSupCannel(HttpServletRequest request) {
    	// Same as querySkuPage under the supplier removal route.
    	Map<String, Object> param = assemMapParam(request);
    	return querySkuMain(param);
    }
    
	/**
	 * 商品SKU列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuNotOnShelf.json", name = "商品SKU列表-待上架商品页")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuNotOnShelf(HttpServletRequest request) {
		// Same as querySkuPage under the awaiting-shelving route.
		Map<String, Object> param = assemMapParam(request);
		return querySkuMain(param);
	}
	
	/**
	 * 商品SKU列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuNotOnShelfOl.json", name = "商品SKU列表-待上架商品页")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuNotOnShelfOl(HttpServletRequest request) {
		// Same as querySkuNotOnShelf, under a second route.
		Map<String, Object> param = assemMapParam(request);
		return querySkuMain(param);
	}

	/**
	 * 商品SKU列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuNotOnShelfForAt.json", name = "商品SKU列表-待上架商品页")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuNotOnShelfForAt(HttpServletRequest request) {
		// Same as querySkuNotOnShelf, under the bidding-page route.
		Map<String, Object> param = assemMapParam(request);
		return querySkuMain(param);
	}
	
	/**
	 * 商品SKU列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuForPass.json", name = "商品SKU列表-平台")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuNotOnShelfPalt(HttpServletRequest request) {
		// Unlike the generic list routes, this one fixes goodsOrigin.
		Map<String, Object> param = assemMapParam(request);
		// Overwrites any goodsOrigin sent by the client with "0", so the caller cannot widen the
		// list to other origins.
		param.put("goodsOrigin", "0");
		return querySkuMain(param);
	}

	/**
	 * 商品SKU列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuForPassStore.json", name = "商品SKU列表-平台看门店")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuForPassStore(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		// Forces goodsOrigin to "17" over any client value.
		param.put("goodsOrigin", "17");
		return querySkuMain(param);
	}
	
	/**
	 * 商品SKU列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuForPassSStore.json", name = "商品SKU列表-平台看门店渠道")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuForPassSStore(HttpServletRequest request) {
		// Unlike its siblings querySkuForPassStore and querySkuForSStore, this route sets no
		// goodsOrigin, so the client's own filter applies.
		Map<String, Object> param = assemMapParam(request);
		return querySkuMain(param);
	}

	/**
	 * 商品SKU列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuForStore.json", name = "商品SKU列表-门店")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuForStore(HttpServletRequest request) {
		// Uses the same goodsOrigin "17" filter as querySkuForPassStore.
		Map<String, Object> param = assemMapParam(request);
		param.put("goodsOrigin", "17");
		return querySkuMain(param);
	}

	/**
	 * 商品SKU列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuForSStore.json", name = "商品SKU列表-门店第三方")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuForSStore(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		// Forces goodsOrigin to "18" before the shared query.
		param.put("goodsOrigin", "18");
		return querySkuMain(param);
	}

    /**
     * 商品SKU列表
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuForMem.json", name = "商品SKU列表-商家商品页")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuForMem(HttpServletRequest request) {
    	// Same generic path as querySkuPage under the merchant goods route.
    	Map<String, Object> param = assemMapParam(request);
        return querySkuMain(param);
    }

	/**
     * 挂牌上架or下架
     * @param skuIds
     * @param flag
     * @return
     */
    @RequestMapping(value = "updateAuditOrCannel.json", name = "挂牌上架or下架")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannel(String skuIds,String flag) {
        // All six shelving routes delegate to updateAuditOrCannels and differ only in route and
        // display name.
        return updateAuditOrCannels(skuIds, flag);
    }
    
    /**
     * 挂牌上架or下架
     * @param skuIds
     * @param flag
     * @return
     */
    @RequestMapping(value = "updateAuditOrCannelForPass.json", name = "挂牌上架or下架--平台")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelPalt(String skuIds,String flag) {
        return updateAuditOrCannels(skuIds, flag);
    }
    
    /**
     * 挂牌上架or下架
     * @param skuIds
     * @param flag
     * @return
     */
    @RequestMapping(value = "updateAuditOrCannelForPassStore.json", name = "挂牌上架or下架--平台看门店")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelForPassStore(String skuIds,String flag) {
        return updateAuditOrCannels(skuIds, flag);
    }
    
    /**
     * 挂牌上架or下架
     * @param skuIds
     * @param flag
     * @return
     */
    @RequestMapping(value = "updateAuditOrCannelForPassSStore.json", name = "挂牌上架or下架--平台看门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelForPassSStore(String skuIds,String flag) {
        return updateAuditOrCannels(skuIds, flag);
    }

    /**
     * 挂牌上架or下架
     * @param skuIds
     * @param flag
     * @return
     */
    @RequestMapping(value = "updateAuditOrCannelForStore.json", name = "挂牌上架or下架--门店")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelForStore(String skuIds,String flag) {
        return updateAuditOrCannels(skuIds, flag);
    }
    
    /**
     * 挂牌上架or下架
     * @param skuIds
     * @param flag
     * @return
     */
    @RequestMapping(value = "updateAuditOrCannelForSStore.json", name = "挂牌上架or下架--门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelForSStore(String skuIds,String flag) {
        return updateAuditOrCannels(skuIds, flag);
    }
    
    /**
     * flag "1" shelves and flag "0" removes from the shelf; any other value returns "参数异常". skuIds
     * holds one id only: "5" works, while "5,6" makes Integer.valueOf throw.
     */
    private HtmlJsonReBean updateAuditOrCannels(String skuIds,String flag){
        // Both values are required; a blank value returns an error bean.
        if (StringUtils.isBlank(skuIds) || StringUtils.isBlank(flag)) {
            logger.error(CODE + ".updateAuditOrCannel", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if("1".equals(flag)){
            // Shelving is sent through the goods service for the parsed SKU id.
            return rsResourceGoodsService.sendUpdateShelveSku(Integer.valueOf(skuIds));
        }else if("0".equals(flag)){
            // Taking the SKU off the shelf uses the same goods service.
            return  rsResourceGoodsService.sendUpdateSoldOutSku(Integer.valueOf(skuIds));
        }
        // Unknown flags such as "2" end here without a service call.
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数异常");
    }
    
    /**
     * 商品SKU列表(分页)--平台福点
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuPageFromPtFd.json", name = "商品SKU列表(分页)-平台福点")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPageFromPtFd(HttpServletRequest request) {
    	
    	// Same query as querySkuPage, under the platform 福点 route.
    	Map<String, Object> param = assemMapParam(request);
    	return querySkuMain(param);
    }

    /**
     * 商品SKU列表(分页)
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuPageFromSh.json", name = "商品SKU列表(分页)-分销")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPageFromSh(HttpServletRequest request) {
    	// Same query as querySkuPage, under the distribution route.
    	Map<String, Object> param = assemMapParam(request);
        return querySkuMain(param);
    }

    /**
     * 商品SKU列表(分页)--套餐关联sku列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuRelation.json", name = "商品SKU列表(分页)-套餐关联sku列表")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuRelation(HttpServletRequest request) {
    	// Lists the member SKUs of a package: first the relation records, then each member SKU
    	// with its goods name added.
    	Map<String, Object> param = assemMapParam(request);
    	// The package SKU code is read from the request parameters; a blank code returns null.
    	String skuCode=(String)param.get("skuCode");
    	if(StringUtils.isBlank(skuCode)) {
    		return null;
    	}
    	// The caller's tenant scopes both the relation query and every later lookup.
    	String tenantCode=getTenantCode(request);
    	//1。先查询关联关系商品
        Map<String,Object> map= new HashMap<String, Object>();
        map.put("tenantCode", tenantCode);
        map.put("goodsSkuCode",skuCode);
        // The relations are filtered by package SKU only, with no relation-type filter, unlike
        // updateSkuFromTc, which filters on type "3".
        SupQueryResult<RsGoodsRelReDomain> supQueryResult= rsGoodsOtherService.queryGoodsRelPage(map);
        if(null !=supQueryResult && null != supQueryResult.getList() && supQueryResult.getList().size() >0) {
        	// One map is reused for every SKU lookup; its skuCode entry is overwritten on each
        	// pass.
        	Map<String,Object> skuMap= new HashMap<String, Object>();
        	skuMap.put("tenantCode", tenantCode);
        List<RsSkuReDomain> resultList = new ArrayList<>();
        // Caches goods names by goods code so each goods is fetched once; three member SKUs of one
        // goods cause a single goods lookup.
        Map<String,Object> goodsCodeMap = new HashMap<>();
		for (RsGoodsRelReDomain rsGoodsRelReDomain : supQueryResult.getList()) {
			// Switches the reused lookup map to the next member's SKU code.
			skuMap.put("skuCode", rsGoodsRelReDomain.getSkuCode());
			RsSkuReDomain rsSkuReDomain = rsSkuService.getSkuByCode(skuMap);
			// Goods not yet seen are loaded and their name is cached under the goods code.
			if (!goodsCodeMap.containsKey(rsSkuReDomain.getGoodsCode())) {
				Map<String, Object> goodsCodeParam = getQueryMapParam("goodsCode,tenantCode", rsSkuReDomain.getGoodsCode(), tenantCode);
				RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceGoodsService.getResourceGoodsByCode(goodsCodeParam);
				goodsCodeMap.put(rsSkuReDomain.getGoodsCode(), rsResourceGoodsReDomain.getGoodsName());
			}
			// String.valueOf turns a null cached name into the text "null".
			rsSkuReDomain.setGoodsName(String.valueOf(goodsCodeMap.get(rsSkuReDomain.getGoodsCode())));
			resultList.add(rsSkuReDomain);
		}
		// Builds a result by hand with list and rows pointing at the same list and no paging data,
		// so every relation comes back at once.
		SupQueryResult<RsSkuReDomain> supQueryResult1 = new SupQueryResult<>();
		supQueryResult1.setList(resultList);
		supQueryResult1.setRows(resultList);
        return supQueryResult1;
        }
        // Null, not an empty result, when the package has no relations.
        return null;
    }
    
    /**
     * 商品SKU列表(分页)-转盘
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromLt.json", name = "商品SKU列表(分页)-转盘")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromLt(HttpServletRequest request) {
    	// Uses the member-scoped parameter helper, then pins the state filters below.
    	Map<String, Object> param = assemMapMemberParam(request);
    	if(null !=param) {
        	// Fixes dataOpbillstate at 1 and dataState at 2, the same pair used by querySkuFromLb,
        	// querySkuFromSc and querySkuPageForAt.
        	param.put("dataOpbillstate", 1);
        	param.put("dataState", 2);
    	}
    	return querySkuMain(param);
    }
    
    /**
     * 商品SKU列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromFdRel.json", name = "商品SKU列表(分页)-福点发布")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromFdRel(HttpServletRequest request) {
    	Map<String, Object> param = assemMapParam(request);
        return querySkuMain(param);
    }
    
    /**
     * 商品SKU列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromXnRel.json", name = "商品SKU列表(分页)-虚拟发布")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromXnRel(HttpServletRequest request) {
    	Map<String, Object> param = assemMapParam(request);
    	return querySkuMain(param);
    	
    }

    /**
     * 商品SKU列表---虚拟商品列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromXn.json", name = "商品SKU列表(分页)-虚拟")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromXn(HttpServletRequest request) {
    	Map<String, Object> param = assemMapParam(request);
    	return querySkuMain(param);
    }

    /**
     * 商品SKU列表---福点商品列表
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromFd.json", name = "商品SKU列表(分页)-福点")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromFd(HttpServletRequest request) {
    	Map<String, Object> param = assemMapParam(request);
    	return querySkuMain(param);
    }
    
    /**
     * 商品SKU列表--发布商品页
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromReleGoo.json", name = "商品SKU列表(分页)-发布商品页")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromReleGoo(HttpServletRequest request) {
        // Orders and fuzzy-matches like querySkuMain but calls the service directly, so no default
        // paging is added; page size comes from the request alone.
        Map<String,Object> map = assemMapMemberParam(request);
        if(null !=map) {
        	map.put("order", true);
        	map.put("fuzzy", true);
        }
        return rsSkuService.querySkuOnePage(map);
    }
    
    /**
     * 获取平台代发sku列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromRepRel.json", name = "商品SKU列表(分页)-平台代发")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromRepRel(HttpServletRequest request) {
        // Same direct query as querySkuFromReleGoo, under the platform drop-ship route.
        Map<String,Object> map = assemMapMemberParam(request);
        if(null !=map) {
        	map.put("order", true);
        	map.put("fuzzy", true);
        }
        return rsSkuService.querySkuOnePage(map);
    }
    
    /**
     * 商品SKU列表-套餐--编辑
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromTcEdit.json", name = "商品SKU列表(分页)-套餐编辑")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromTcEdit(HttpServletRequest request) {
        // Member-scoped parameters with ordering and fuzzy matching, then a fixed origin and
        // default paging.
        Map<String,Object> map = assemMapMemberParam(request);
        if(null !=map) {
        	map.put("order", true);
        	map.put("fuzzy", true);
        }
        // Restricts the package editor's picker to goodsOrigin "0".
        map.put("goodsOrigin","0");
        // Fills in paging through the inherited helper before the query runs.
        makeDefPage(map);
        return rsSkuService.querySkuOnePage(map);
    }

    /**
     * 获取套餐商品列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromTc.json", name = "商品SKU列表(分页)-套餐商品")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromTc(HttpServletRequest request) {
        // Builds parameters with the platform member helper and passes goodsOriginot "8", key name
        // as it stands, to the service.
        Map<String,Object> map = getPlatMemberCodeQueryMapParams(request);
        if(null !=map) {
        	map.put("order", true);
        	map.put("fuzzy", true);
        }
        map.put("goodsOriginot","8");
        makeDefPage(map);
        return rsSkuService.querySkuOnePage(map);
    }
    
    /**
     * 获取套餐商品列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "queryTSkuFromTc.json", name = "商品SKU列表(分页)-套餐商品-版本二")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryTSkuFromTc(HttpServletRequest request) {
        // Uses the member helper, then fixes class, type and goodsPro filters inside the null
        // check.
        Map<String,Object> map = getMemberCodeQueryMapParams(request);
        if(null !=map) {
        	map.put("order", true);
        	map.put("fuzzy", true);
        	//B2B商品
        	map.put("goodsClass","B2B");
        	// goodsType "00" and goodsPro "0,11" are passed as given; "0,11" goes to the service
        	// as one comma-joined string.
        	map.put("goodsType","00");
        	map.put("goodsPro","0,11");
        }
        makeDefPage(map);
        return rsSkuService.querySkuOnePage(map);
    }
    
    /**
     * 获取权益商品列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromQy.json", name = "商品SKU列表(分页)-权益")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromQy(HttpServletRequest request) {
    	// Both rights routes share querySkuFromQyCom.
    	return querySkuFromQyCom(request);
    }
    
    /**
     * 获取权益商品列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromQyForPlat.json", name = "商品SKU列表(分页)-权益给平台")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromQyForPlat(HttpServletRequest request) {
    	// Same query as querySkuFromQy, exposed for the platform.
    	return querySkuFromQyCom(request);
    }
    
    /**
     * Repeats querySkuMain's steps: ordering, fuzzy matching, default paging, then the page query.
     */
    private SupQueryResult<RsSkuReDomain> querySkuFromQyCom(HttpServletRequest request) {
    	Map<String, Object> param = assemMapParam(request);
    	if(null !=param) {
    		param.put("order", true);
    		param.put("fuzzy", true);
    	}
    	makeDefPage(param);
    	return rsSkuService.querySkuOnePage(param);
    }
    
    /**
     * 获取加盟商品列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromJm.json", name = "商品SKU列表(分页)-加盟")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromJm(HttpServletRequest request,String channelCode) {
    	// channelCode comes as its own request argument and is written into the map even when
    	// null.
    	Map<String, Object> param = assemMapParam(request);
    	param.put("channelCode", channelCode);
    	// Logs the full parameter map before querying.
    	logger.info(CODE + ".param","===:====="+param);
        return querySkuMain(param);
    }
    
    /**
     * Shared tail of most list routes. It asks for ordered, fuzzy-matched results and fills
     * default paging before querying, so callers only add their filters first.
     */
    private SupQueryResult<RsSkuReDomain> querySkuMain(Map<String, Object> param){
        // order and fuzzy are forced to true, overriding any values in the request.
        if(null !=param) {
        	param.put("order", true);
        	param.put("fuzzy", true);
        }
    	// Called outside the null check, so the helper also receives a null map.
    	makeDefPage(param);
        return rsSkuService.querySkuOnePage(param);    	
    }
    
    /**
     * 商品SKU列表
     * 
     * @param request
     * @return
     */
    @RequestMapping(value="querySkuFromLb.json", name="商品SKU列表(分页)-礼包")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromLb(HttpServletRequest request) {
    	// Like querySkuMain but with exact matching (fuzzy false) and fixed state filters
    	// dataOpbillstate 1 and dataState 2.
    	Map<String, Object> param = assemMapParam(request);
    	if(null !=param) {
        	param.put("order", true);
        	param.put("fuzzy", false);
        	param.put("dataOpbillstate", 1);
        	param.put("dataState", 2);
    	}
    	makeDefPage(param);
    	return rsSkuService.querySkuOnePage(param);
    }
    
    /**
     * 校验商品或者分销商品货号是否存在
     * 
     * @param request
     * @param goodsNo
     * @return
     */
    @RequestMapping(value="checkGoodsNo.json", name="校验SKU中货品编号是否存在")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNo(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        // Every check route passes the caller's tenant and the three codes to checkGoodsNoMain;
        // the routes differ only in name.
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }

    /**
     * 校验商品或者分销商品货号是否存在--福点发布
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @param skuCode
     * @return
     */
    @RequestMapping(value="checkGoodsNoFromFdRel.json", name="校验SKU中货品编号是否存在-福点发布")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromFdRel(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }
    
    /**
     * 校验商品或者分销商品货号是否存在--虚拟发布
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @param skuCode
     * @return
     */
    @RequestMapping(value="checkGoodsNoFromXnRel.json", name="校验SKU中货品编号是否存在-虚拟发布")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromXnRel(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }
    
    /**
     * 校验商品或者分销商品货号是否存在--虚拟编辑
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @param skuCode
     * @return
     */
    @RequestMapping(value="checkGoodsNoFromXnEdit.json", name="校验SKU中货品编号是否存在-虚拟编辑")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromXnEdit(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }
    
    /**
     * 校验商品或者分销商品货号是否存在--虚拟
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @param skuCode
     * @return
     */
    @RequestMapping(value="checkGoodsNoFromXn.json", name="校验SKU中货品编号是否存在-虚拟")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromXn(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }
    
    /**
     * 校验商品或者分销商品货号是否存在--福点编辑
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @param skuCode
     * @return
     */
    @RequestMapping(value="checkGoodsNoFromFdEdit.json", name="校验SKU中货品编号是否存在-福点编辑")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromFdEdit(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }
    
    /**
     * 校验商品或者分销商品货号是否存在--福点
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @param skuCode
     * @return
     */
    @RequestMapping(value="checkGoodsNoFromFd.json", name="校验SKU中货品编号是否存在-福点")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromFd(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }
    
    /**
     * 校验商品或者分销商品货号是否存在--套餐
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @param skuCode
     * @return
     */
    @RequestMapping(value="checkGoodsNoFromTc.json", name="校验SKU中货品编号是否存在-套餐")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromTc(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }
    
    /**
     * 校验商品或者分销商品货号是否存在--套餐编辑
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @param skuCode
     * @return
     */
    @RequestMapping(value="checkGoodsNoFromTcEdit.json", name="校验SKU中货品编号是否存在-套餐编辑")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromTcEdit(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }
    
    /**
     * 获取平台代发sku列表-校验商品或者分销商品货号是否存在
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "checkGoodsNoFromRepRel.json", name = "校验SKU中货品编号是否存在-平台代发")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromRepRel(HttpServletRequest request, String goodsNo, String goodsCode, String skuCode) {
    	
        return checkGoodsNoMain(getTenantCode(request), goodsNo, goodsCode, skuCode);
    }
    
    /**
     * Decides whether goodsNo may be used. It finds SKUs with that number in the tenant, then
     * reports a clash only with SKUs outside the current goods or SKU whose channel matches. With
     * neither code given, any match is a clash.
     */
    private HtmlJsonReBean checkGoodsNoMain(String tenantCode, String goodsNo, String goodsCode, String skuCode) {
        // A blank goods number is rejected before any lookup.
        if (StringUtils.isBlank(goodsNo)) {
            logger.error(CODE + ".checkGoodsNo", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号为空");
        }
        // Lists every SKU in the tenant with this goods number; no paging or fuzzy setting is
        // added.
        Map<String, Object> param = getQueryMapParam("goodsNo,tenantCode", goodsNo, tenantCode);
        // These results are compared one by one below.
        SupQueryResult<RsSkuReDomain> rsSkuList = rsSkuService.querySkuOnePage(param);
        // No SKU uses the number, so an empty bean is returned as success.
        if(null ==rsSkuList || null ==rsSkuList.getRows() || rsSkuList.getRows().isEmpty()) {
    		return new HtmlJsonReBean();
        }
        //是否已按商品或SKU做过渠道校验
        boolean flag = false;
        // Goods-level check, used when a goods code is given.
        if(StringUtils.isNotBlank(goodsCode)) {
        	// Loads the goods so its channel can be compared with each matching SKU.
        	Map<String, Object> goodsCodeParam = getQueryMapParam("goodsCode,tenantCode", goodsCode, tenantCode);
        	RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceGoodsService.getResourceGoodsByCode(goodsCodeParam);
            for(RsSkuReDomain rsSkuReDomain : rsSkuList.getRows()) {
            	// SKUs with dataState -1 are skipped in this loop only; the SKU-level loop below
            	// does not skip them.
            	if(rsSkuReDomain.getDataState() == -1){
            		continue;
                }
            	//否则循环渠道判断不同渠道的编码是否和该商品下渠道编码一致
            	if(goodsCode.equals(rsSkuReDomain.getGoodsCode())) {
            		// SKUs of the same goods are skipped, so the goods can keep its own number.
            		continue;
            	}
        		// Null channels become "", so a null and an empty channel count as equal.
        		String goodsChannel = (rsResourceGoodsReDomain.getChannelCode() == null) ? "" : rsResourceGoodsReDomain.getChannelCode();
        		String skuChannel = (rsSkuReDomain.getChannelCode() == null) ? "" : rsSkuReDomain.getChannelCode();
                // Both channels blank means both sit in the same default channel, so the number
                // clashes.
                if(StringUtils.isBlank(goodsChannel)  &&  StringUtils.isBlank(skuChannel)) {
            		//两个都没渠道，所以在同一个渠道下，编号冲突不能保存                    
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
                }
            	// Equal channels clash. With goods channel "A", a SKU in "B" passes, while a SKU
            	// in "A" returns "货品编号已经存在".
            	if(goodsChannel.equals(skuChannel)){
                    //同一渠道下编号冲突，不能保存
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
                }
            }
            // Set after the goods loop so the final fallback that rejects any match is skipped.
            flag = true;
        }
        // SKU-level check, used when a SKU code is given; it can run after the goods check.
        if(StringUtils.isNotBlank(skuCode)) {
        	// Loads the SKU being edited to read its channel for comparison.
        	RsSkuReDomain skuBean = rsSkuService.getSkuByCode(getQueryMapParam("skuCode,tenantCode", skuCode, tenantCode));
            for(RsSkuReDomain rsSkuReDomain : rsSkuList.getRows()) {
            	// Skips the edited SKU itself so it does not clash with its own number.
            	if(skuCode.equals(rsSkuReDomain.getSkuCode())) {
            		continue;
            	}
        		// Same "" defaulting as the goods check, here using the edited SKU's channel.
        		String oldChannel = (skuBean.getChannelCode() == null) ? "" : skuBean.getChannelCode();
        		String skuChannel = (rsSkuReDomain.getChannelCode() == null) ? "" : rsSkuReDomain.getChannelCode();
    			// Same rule as the goods loop: blank on both sides means the same channel.
    			if(StringUtils.isBlank(oldChannel)  &&  StringUtils.isBlank(skuChannel)) {
            		//两个都没渠道，所以在同一个渠道下，编号冲突不能保存                    
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
                }
            	// A matching channel returns the clash error at the first conflicting SKU.
            	if(oldChannel.equals(skuChannel)){
                    //同一渠道下编号冲突，不能保存
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
                }
            }
            // Marks that a scoped check ran, so the fallback below is bypassed.
            flag = true;
        }
        // With no goods or SKU code there is no context to exclude, so any match is a clash.
        if(!flag) {
            // Reads getList here while the emptiness check above read getRows.
            if (null != rsSkuList && null != rsSkuList.getList() && rsSkuList.getList().size()>0){
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
            }
            // Reached only when getList is empty although getRows was not.
            return new HtmlJsonReBean();
        }
        // All scoped checks passed without a clash.
        return new HtmlJsonReBean();
    }
    
    /**
     * 编辑商品SKU状态
     * 
     * @param skuId
     * @return
     */
    @RequestMapping(value = "updateSkuState.json", name = "编辑商品SKU状态")
    @ResponseBody
    public HtmlJsonReBean updateSkuState(String skuId, Integer dataState,
    		 Integer oldDataState) {
    	// Only skuId is checked; dataState and oldDataState may be null and are passed on as they
    	// are.
    	if(StringUtils.isBlank(skuId)){
    		logger.error(CODE + ".updateSkuState", "param is null");
    		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
    	}
        // The service gets the new state and the expected old state.
        return rsSkuService.updateSkuState(Integer.valueOf(skuId), dataState, oldDataState);
    }



	/**
	 * 更新SKU文件(图片,视频)列表
	 * @param request
	 * @param skuCode
	 * @param fileList
	 * @return
	 */
	@RequestMapping(value = "updateSkuFile.json", name = "更新SKU文件(图片,视频)列表")
	@ResponseBody
	public HtmlJsonReBean updateSkuFile(HttpServletRequest request, String skuCode, String fileList) {
		// Both the SKU code and the file JSON are required.
		if(StringUtils.isBlank(skuCode) || StringUtils.isBlank(fileList)){
    		logger.error(CODE + ".updateSkuFile", "param is null");
    		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
    	}
		// fileList is a JSON array of file records such as images or videos; each binds to
		// RsGoodsFileDomain.
		List<RsGoodsFileDomain> rsGoodsFileDomainList = JsonUtil.buildNonDefaultBinder().getJsonToList(fileList, RsGoodsFileDomain.class);
		// Each file is stamped with the caller's tenant before the update is sent.
		for (RsGoodsFileDomain rsGoodsFileDomain : rsGoodsFileDomainList) {
			rsGoodsFileDomain.setTenantCode(getTenantCode(request));
		}
        // The service receives the SKU code, the tenant and the stamped file list.
        return rsSkuService.updateSkuFile(skuCode, getTenantCode(request), rsGoodsFileDomainList);
	}
	
	/**
	 * 更新SKU文件(图片,视频)列表---平台
	 * @param request
	 * @param skuCode
	 * @param fileList
	 * @return
	 */
	@RequestMapping(value = "updateSkuFilePass.json", name = "更新SKU文件(图片,视频)列表--平台")
	@ResponseBody
	public HtmlJsonReBean updateSkuFilePalt(HttpServletRequest request, String skuCode, String fileList) {
		// All five channel-specific file routes delegate to upfateSkuFiles.
		return upfateSkuFiles(request, skuCode, fileList);
	}
	
	/**
	 * 更新SKU文件(图片,视频)列表--平台看门店
	 * @param request
	 * @param skuCode
	 * @param fileList
	 * @return
	 */
	@RequestMapping(value = "updateSkuFilePassStore.json", name = "更新SKU文件(图片,视频)列表--平台门店")
	@ResponseBody
	public HtmlJsonReBean updateSkuFilePassStore(HttpServletRequest request, String skuCode, String fileList) {
		return upfateSkuFiles(request, skuCode, fileList);
	}
	
	/**
	 * 更新SKU文件(图片,视频)列表--平台看门店第三方
	 * @param request
	 * @param skuCode
	 * @param fileList
	 * @return
	 */
	@RequestMapping(value = "updateSkuFilePassSStore.json", name = "更新SKU文件(图片,视频)列表--平台门店第三方")
	@ResponseBody
	public HtmlJsonReBean updateSkuFilePassSStore(HttpServletRequest request, String skuCode, String fileList) {
		return upfateSkuFiles(request, skuCode, fileList);
	}
	
	/**
	 * 更新SKU文件(图片,视频)列表--门店
	 * @param request
	 * @param skuCode
	 * @param fileList
	 * @return
	 */
	@RequestMapping(value = "updateSkuFileStore.json", name = "更新SKU文件(图片,视频)列表--门店")
	@ResponseBody
	public HtmlJsonReBean updateSkuFileStore(HttpServletRequest request, String skuCode, String fileList) {
		return upfateSkuFiles(request, skuCode, fileList);
	}
	
	/**
	 * 更新SKU文件(图片,视频)列表--门店第三方
	 * @param request
	 * @param skuCode
	 * @param fileList
	 * @return
	 */
	@RequestMapping(value = "updateSkuFileSStore.json", name = "更新SKU文件(图片,视频)列表--门店第三方")
	@ResponseBody
	public HtmlJsonReBean updateSkuFileSStore(HttpServletRequest request, String skuCode, String fileList) {
		return upfateSkuFiles(request, skuCode, fileList);
	}
    
    /**
     * Same steps as updateSkuFile: validate, parse the file JSON, stamp each file with the tenant,
     * send to the SKU service.
     */
    private HtmlJsonReBean upfateSkuFiles(HttpServletRequest request, String skuCode, String fileList) {
        if(StringUtils.isBlank(skuCode) || StringUtils.isBlank(fileList)){
            logger.error(CODE + ".updateSkuFile", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<RsGoodsFileDomain> rsGoodsFileDomainList = JsonUtil.buildNonDefaultBinder().getJsonToList(fileList, RsGoodsFileDomain.class);
        for (RsGoodsFileDomain rsGoodsFileDomain : rsGoodsFileDomainList) {
            rsGoodsFileDomain.setTenantCode(getTenantCode(request));
        }
        return rsSkuService.updateSkuFile(skuCode, getTenantCode(request), rsGoodsFileDomainList);
    }

	/**
	 * 查询SKU列表
	 * 
	 * @param skuCodeStr
	 * @return
	 */
	@RequestMapping(value = "querySkuBySkuCode.json", name = "查询SKU列表")
	@ResponseBody
	public List<RsSkuReDomain> querySkuBySkuCode(HttpServletRequest request, String skuCodeStr) {
		// skuCodeStr must be non-null; it is split on commas and each code is looked up in the
		// caller's tenant.
		List<String> skuCodeList = getGoodsIdList(skuCodeStr);
		Map<String, Object> skuParam = new HashMap<>();
		skuParam.put("tenantCode", getTenantCode(request));
		List<RsSkuReDomain> reDomains = new ArrayList<>();
		// The lookup map is reused and its skuCode entry is replaced on every pass.
		for (String skuCode : skuCodeList) {
			skuParam.put("skuCode", skuCode);
			RsSkuReDomain skuReDomain = rsSkuService.getSkuByCode(skuParam);
			// Codes with no SKU are skipped, so "A,X,B" with no X returns the SKUs for A and B.
			if (null == skuReDomain) {
				continue;
			}
			reDomains.add(skuReDomain);
		}
		// Returns null instead of an empty list when no code matched.
		return reDomains.size() > 0 ? reDomains : null;
	}
    
    /**
     * Splits on commas and keeps order, duplicates and empty parts: "A,,A" gives ["A", "", "A"].
     */
    private  List<String> getGoodsIdList(String skuCodeStr) {
        // String.split drops trailing empty parts, so "A,B," yields two codes.
        String[] codeStr = skuCodeStr.split(",");
        List<String> skuCodeList = new ArrayList<>();
        for (String code : codeStr) {
        	skuCodeList.add(code);
        }
        return skuCodeList;  	
    }

	/**
	 * 查询SKU分页列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuByMscCodeFromYy.json", name = "查询SKU分页列表-运营端频道管理")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuByMscCodeFromYy(HttpServletRequest request) {
		// Member-scoped, ordered and fuzzy, with no default paging added.
		Map<String,Object> map = assemMapMemberParam(request);
        if(null !=map) {
        	map.put("order", true);
        	map.put("fuzzy", true);
        }
		return rsSkuService.querySkuOnePage(map);
	}

	/**
	 * sku-撤牌
	 * @param skuIds
	 * @return
	 */
	@RequestMapping(value = "updateCannelSkuList.json", name = "sku-撤牌")
	@ResponseBody
	public HtmlJsonReBean updateCannelSkuList(String skuIds) {
		// A blank id list returns an error bean before any parse.
		if (StringUtils.isBlank(skuIds)) {
			logger.error(CODE + ".updateCannelSkuList", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// getSkuIdList turns "3,4" into [3, 4]; the whole list goes to the service in one call.
		return rsSkuService.updateCannelSkuList(getSkuIdList(skuIds));
	}
	
	/**
	 * sku-撤牌
	 * @param skuIds
	 * @return
	 */
	@RequestMapping(value = "updateCanSkuLisFromTc.json", name = "sku-撤牌-套餐")
	@ResponseBody
	public HtmlJsonReBean updateCanSkuLisFromTc(String skuIds) {
		if (StringUtils.isBlank(skuIds)) {
			logger.error(CODE + ".updateCanSkuLisFromTc", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsSkuService.updateCannelSkuList(getSkuIdList(skuIds));
	}
	
	/**
	 * sku-撤牌-虚拟
	 * @param skuIds
	 * @return
	 */
	@RequestMapping(value = "updateCanSkuLisFromXn.json", name = "sku-撤牌-虚拟")
	@ResponseBody
	public HtmlJsonReBean updateCanSkuLisFromXn(String skuIds) {
		if (StringUtils.isBlank(skuIds)) {
			logger.error(CODE + ".updateCanSkuLisFromXn", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsSkuService.updateCannelSkuList(getSkuIdList(skuIds));
	}
	
	/**
	 * sku-撤牌-福点
	 * @param skuIds
	 * @return
	 */
	@RequestMapping(value = "updateCanSkuLisFromFd.json", name = "sku-撤牌-福点")
	@ResponseBody
	public HtmlJsonReBean updateCanSkuLisFromFd(String skuIds) {
		if (StringUtils.isBlank(skuIds)) {
			logger.error(CODE + ".updateCanSkuLisFromFd", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rsSkuService.updateCannelSkuList(getSkuIdList(skuIds));
	}

	/**
	 * sku-挂牌审核通过
	 * @param skuIds
	 * @return
	 */
	@RequestMapping(value = "updateAuditSkuPass.json", name = "sku-挂牌审核通过")
	@ResponseBody
	public HtmlJsonReBean updateAuditSkuPass(String skuIds) {
		
		// All four approval routes share updateAuditSkuPassMain.
		return updateAuditSkuPassMain(skuIds);
	}
	
	/**
	 * sku-挂牌审核通过-套餐
	 * @param skuIds
	 * @return
	 */
	@RequestMapping(value = "updateAudSkuPassFromTc.json", name = "sku-挂牌审核通过-套餐")
	@ResponseBody
	public HtmlJsonReBean updateAudSkuPassFromTc(String skuIds) {
		
		return updateAuditSkuPassMain(skuIds);
	}
	
	
	/**
	 * sku-挂牌审核通过-虚拟
	 * @param skuIds
	 * @return
	 */
	@RequestMapping(value = "updateAudSkuPassFromXn.json", name = "sku-挂牌审核通过-虚拟")
	@ResponseBody
	public HtmlJsonReBean updateAudSkuPassFromXn(String skuIds) {
		
		return updateAuditSkuPassMain(skuIds);
	}
	
	
	/**
	 * sku-挂牌审核通过-福点
	 * @param skuIds
	 * @return
	 */
	@RequestMapping(value = "updateAudSkuPassFromFd.json", name = "sku-挂牌审核通过-福点")
	@ResponseBody
	public HtmlJsonReBean updateAudSkuPassFromFd(String skuIds) {
		
		return updateAuditSkuPassMain(skuIds);
	}
	
	
	/**
	 * Approval in two steps: load each SKU and pass the list to updateAhSkuList, then mark the
	 * same ids as approved.
	 */
	private HtmlJsonReBean updateAuditSkuPassMain(String skuIds){
		if (StringUtils.isBlank(skuIds)) {
			logger.error(CODE + ".updateAuditSkuPassMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Parses the comma-separated ids; a non-numeric part such as "7a" makes parseInt throw.
		List<Integer> skuIdList = getSkuIdList(skuIds);
		List<RsSkuDomain> skuList = new ArrayList<RsSkuDomain>();
		for(Integer skuId : skuIdList 
				) {
			// One lookup per id, in the order the ids were given.
			RsSkuReDomain rsSkuReDomain = rsSkuService.getSku(skuId);
			skuList.add(rsSkuReDomain);
		}
		// The result of this call is not checked; approval goes on whatever it returns.
		rsSkuService.updateAhSkuList(skuList);
		// Parses the id string again and returns the approval result to the client.
		return rsSkuService.updateAuditSkuPass(getSkuIdList(skuIds));
	}
	
	/**
	 * 商品SKU列表-店铺
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuFromSc.json", name = "商品SKU-店铺")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuFromSc(HttpServletRequest request) {
		// Shop listing: memberCode must be in the request parameters, or the method returns null.
		Map<String, Object> param = assemMapParam(request);
		// String.valueOf accepts non-string values in the map; null stays null.
		String memberCode = null == param.get("memberCode") ? null : String.valueOf(param.get("memberCode"));
		if (null == memberCode || StringUtils.isBlank(memberCode)) {
            logger.error(CODE + ".querySkuFromSc", "param is null");
            return null;
		}
    	// Only SKUs with dataOpbillstate 1 and dataState 2 are listed, then querySkuMain adds its
    	// defaults.
    	param.put("dataOpbillstate", 1);
    	param.put("dataState", 2);
		return querySkuMain(param);
	}
	
	/**
	 * 根据指定sku获取礼包信息
	 * @param request
	 * @param skuCode
	 */
	@RequestMapping(value = "querySkuFromGiftInfo.json", name = "商品SKU-礼包信息")
	@ResponseBody
	public RsSkuReDomain querySkuFromGiftInfo(HttpServletRequest request, String skuCode) {
		// One map carries the tenant for both the SKU lookup and the goods lookup.
		Map<String, Object> param = new HashMap<>();
		param.put("tenantCode", getTenantCode(request));
		if(StringUtils.isBlank(skuCode)){
			logger.error(CODE + ".querySkuFromGiftInfo", "param is null");
            return null;
		}
        // A blank skuCode has already returned null; the code is only added now.
        param.put("skuCode", skuCode);
        // Fetches the plain domain so its goods code can drive the second lookup.
        RsSkuDomain rsSkuDomain = rsSkuService.getSkuDomainByCode(param);
        if (null == rsSkuDomain) {
            logger.error(CODE + ".querySkuFromGiftInfo", "rsSkuReDomain is null");
            return null;
        }
        // Swaps skuCode for goodsCode so the same tenant-scoped map now selects the goods.
        param.remove("skuCode");
        param.put("goodsCode", rsSkuDomain.getGoodsCode());
        RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceGoodsService.getResourceGoodsByCode(param);
        // When the goods exists, its name and its remark (stored as the SKU remark) are added to
        // the SKU.
        if (null != rsResourceGoodsReDomain) {
            rsSkuDomain.setGoodsName(rsResourceGoodsReDomain.getGoodsName());
            rsSkuDomain.setSkuRemark(rsResourceGoodsReDomain.getGoodsRemark());
        }
        // The result is returned as an RsSkuReDomain filled from the domain.
        RsSkuReDomain rsSkuReDomain = new RsSkuReDomain();
        try {
            // If the copy throws, the error is logged and the new, unfilled object is still
            // returned.
            BeanUtils.copyAllPropertys(rsSkuReDomain, rsSkuDomain);
        } catch(Exception e) {
            logger.error(CODE + ".querySkuFromGiftInfo", "rsSkuReDomain is null");
        }
        return rsSkuReDomain;
    }
    
	/**
	 * 查询热门商品--猜你喜欢
	 * @param request
	 * @param pageSize
	 * @return
	 */
	@RequestMapping(value = "queryHotResources.json", name = "猜你喜欢")
	@ResponseBody
    public SupQueryResult<Map<String,Object>> queryHotResources(HttpServletRequest request, String pageSize) {
        // pageSize is passed as a string; a blank value returns null.
        if (StringUtils.isBlank(pageSize)) {
            logger.error(CODE + ".queryHotResources", "pageSize is null");
            return null;
        }
        // User code, phone, channel and tenant from the session and request drive the
        // recommendation.
        UserSession userSession = getUserSession(request);
        String channelCode = getNowChannel(request);
        String tenantCode = getTenantCode(request);
        String userCode = userSession.getUserCode();
        String userPhone = userSession.getUserPhone();
        SupQueryResult<Map<String,Object>> queryResult = new SupQueryResult<>();
        // The service returns the hot items and a total count in one ReturnBean.
        ReturnBean returnBean = rsSkuService.queryHotSku(userCode, userPhone, pageSize, channelCode, tenantCode);
        // A null ReturnBean gives an empty result, not null.
        if(null == returnBean) {
        	return queryResult;
        }
        // Items go into the list, and the count goes into both the page tools' record count and
        // the total.
        queryResult.setList(returnBean.getSourcelist());
        SupPageTools supPageTools = new SupPageTools();
        supPageTools.setRecordCount(returnBean.getCount());
        queryResult.setPageTools(supPageTools);
        queryResult.setTotal(returnBean.getCount());
        return queryResult;
    }
	
    /**
     * Parses a comma list into ints: "3,4" gives [3, 4], and a part with a space, such as " 4",
     * makes parseInt throw.
     */
    private  List<Integer> getSkuIdList(String skuIds) {
        String[] idStr = skuIds.split(",");
        List<Integer> skuIdList = new ArrayList<>();
        for (String id : idStr) {
        	skuIdList.add(Integer.parseInt(id));
        }
        return skuIdList;  	
    }
    
	/**
	 * 商品SKU列表(分页)-母商品sku列表
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuMotherPage.json", name = "商品母商品SKU列表(分页)")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuMotherPage(HttpServletRequest request) {
		// Uses the platform member helper and then the shared querySkuMain path.
		Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
		return querySkuMain(param);
	}
	
	/**
	 * 查询商品总库存(中台)
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuInventory.json", name = "查询商品总库存(中台)")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuInventory(HttpServletRequest request) {
		// Platform-scoped stock listing; ordered and fuzzy, with no default paging.
		Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        if(null !=param) {
        	param.put("order", true);
        	param.put("fuzzy", true);
        	//平台商品
        	param.put("goodsOrigin","0");
        }
        // Called even when the helper returned null, since only the puts sit inside the check.
        return  rsSkuService.querySkuOnePage(param);
	}
	
	/**
	 * 编辑商品sku总库存
	 * @param request
	 * @param skuNo
	 * @param goodsNum
	 * @param goodsWeight
	 * @param tenantCode
	 * @return
	 */
	@RequestMapping(value = "updateSkuNumBySkuNo.json", name = "编辑商品sku总库存")
	@ResponseBody
	public HtmlJsonReBean updateSkuNumBySkuNo(HttpServletRequest request, String skuNo, String goodsNum, String goodsWeight, String tenantCode) {
		// goodsNum and goodsWeight are only null-checked, so blank strings pass; tenantCode is a
		// request argument here, not the session tenant.
		if(StringUtils.isBlank(skuNo) || null == goodsNum || null == goodsWeight || StringUtils.isBlank(tenantCode)){
            logger.error(CODE + ".updateSendUpdateSkuNum", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // A missing session returns "未登录".
        UserSession session = getUserSession(request);
        if (null == session) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未登录");
        }
        // The member code sent with the change is the session's parent user code.
        String memberCode = session.getUserPcode();
        // The resource service returns a string, which becomes the bean's payload.
        String ste = rsResourceService.sendToupdateSkuNum(skuNo, goodsNum, goodsWeight, memberCode, tenantCode);
        return new HtmlJsonReBean(ste);
	}
	
	 /**
     * 获取商品SKU信息
     * 
     * @param skuId
     * @return
     */
    @RequestMapping(value = "getSkuByskuId.json", name = "获取SKU商品信息")
    @ResponseBody
    public RsSkuReDomain getSkuByskuId(String skuId) {
        if (StringUtils.isBlank(skuId)) {
            logger.error(CODE + ".getSku", "param is null");
            return null;
        }
        return rsSkuService.getSku(Integer.valueOf(skuId));
    }

	/**
	 * 商品SKU列表(分页)
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuPageForAt.json", name = "商品SKU列表(分页)--竞价")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuPageForAt(HttpServletRequest request) {
		// Bidding list: fixed state filters dataOpbillstate 1 and dataState 2, then querySkuMain's
		// defaults.
		Map<String, Object> param = assemMapParam(request);
    	param.put("dataOpbillstate", 1);
    	param.put("dataState", 2);
		return querySkuMain(param);
	}
	
	/**
     * 商品SKU列表(分页)
     * @param request
     * @return
	 */
	@RequestMapping(value = "queryResourceSkuPageAt.json", name = "查询商品分页列表-竞价商品")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryResourceSkuPageAt(HttpServletRequest request) {
		// Two steps: page the goods that match the bidding filters, then list the SKUs of those
		// goods.
		Map<String, Object> param = assemMapMemberParam(request);
        if(null !=param) {
        	param.put("order", true);
        	param.put("fuzzy", false);
        }
        // Goods filters: origin "19", validFlag and ginfoFlag; they apply only to the goods query.
        param.put("goodsOrigin","19");
        param.put("validFlag",true);
        param.put("ginfoFlag",true);
        // The request's paging applies here, so only the goods on this page feed the SKU query.
        SupQueryResult<RsResourceGoodsReDomain> rsResourceGoodsResult = rsResourceGoodsService.queryResourceGoodsPage(param);
		// No matching goods returns null rather than an empty page.
		if (ListUtil.isEmpty(rsResourceGoodsResult.getList())){
			return null;
		}
		// Builds a quoted, comma-joined list of codes: goods G1 and G2 give "'G1','G2',", and the
		// last comma is cut next.
		String goodsCodeStr = "";
		for (RsResourceGoodsReDomain rsResourceGoods : rsResourceGoodsResult.getList()) {
			goodsCodeStr += "\'" + rsResourceGoods.getGoodsCode() + "\',";
		}
		// Drops the trailing comma; the list is known to be non-empty, so the length is at least
		// one.
		goodsCodeStr = goodsCodeStr.substring(0, goodsCodeStr.length()-1).toString();
        // Removes the goods-only keys and memberCode so the SKU query is limited by goodsCodes
        // alone.
        param.remove("goodsOrigin");
        param.remove("validFlag");
        param.remove("ginfoFlag");
		param.remove("memberCode");
		// The SKU service gets the quoted list under goodsCodes.
		param.put("goodsCodes", goodsCodeStr);
		 return rsSkuService.querySkuOnePage(param);
		
	} 
	
	/**
	 * excel导出货品
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "excelExportGoods.json", name = "excel导出货品")
	@ResponseBody
	public HtmlJsonReBean excelExportGoods(HttpServletRequest request) {
		// Queues an Excel export: the filter comes as a JSON object in the json request parameter,
		// and the caller gets only "success" or "error".
		Map<String, Object> param = assemMapParam(request);
		if(MapUtil.isEmpty(param)){
			logger.error(CODE + ".excelExportGoods", "param is null");
			return new HtmlJsonReBean("error");
		}
		UserSession userSession = getUserSession(request);
		String userCode = userSession.getUserCode();
		
		// A missing or blank json parameter is answered with "error".
		String jsonParam = null == param.get("json") ? "" : (String) param.get("json");
		if(StringUtils.isBlank(jsonParam)){
			logger.error(CODE + ".excelExportGoods", "json is null");
			return new HtmlJsonReBean("error");
		}
		// Parses the filter JSON into a map; the paging and tenant keys below overwrite any of the
		// same name.
		Map<String, Object> paramMap= JsonUtil.buildNormalBinder().getJsonToMap(jsonParam, String.class, Object.class);
		// Tenant, row and page are copied from the request map, so the export follows the caller's
		// tenant and page.
		paramMap.put("tenantCode", param.get("tenantCode"));
		paramMap.put("row", param.get("row"));
		paramMap.put("page", param.get("page"));
		// Records which user asked for the export.
		paramMap.put("userInfoCode", userCode);
		try {
			// The service runs the export with the named query "rs.sku.querySkuOnePage"; any
			// exception becomes "error".
			rsSkuService.exportExcel(paramMap, "rs.sku.querySkuOnePage");
		} catch (Exception e) {
			logger.error(CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
			return new HtmlJsonReBean("error");
		}
		return new HtmlJsonReBean("success");
	}
	
	 /**
     * 获取商品SKU信息
     * 
     * @param skuId
     * @return
     */
    @RequestMapping(value = "getSkuInfo.json", name = "获取商品SKU信息")
    @ResponseBody
    public RsSkuReDomain getSkuInfo(HttpServletRequest request, String skuId) {
        // Like getSku, but the SKU is returned only if it belongs to the caller's tenant.
        if (StringUtils.isBlank(skuId)) {
            logger.error(CODE + ".getSku", "param is null");
            return null;
        }
        // Parses the id and loads the SKU before the tenant comparison.
        RsSkuReDomain rsSkuReDomain = rsSkuService.getSku(Integer.valueOf(skuId));
        String tenantCode = getTenantCode(request);
        // A SKU from another tenant is logged and null is returned, so the caller cannot tell it
        // from a missing SKU.
        if(!tenantCode.equals(rsSkuReDomain.getTenantCode())) {
        	logger.error(CODE + ".getSku", "不能查看不属于当前租户的数据");
        	return null;
        }
        return rsSkuReDomain;
    }
    
    /**
     * 获取商品SKU信息
     * 
     * @param skuCode
     * @return
     */
    @RequestMapping(value = "getSkuInfoByCode.json", name = "获取商品SKU信息")
    @ResponseBody
    public RsSkuReDomain getSkuInfoByCode(HttpServletRequest request, String skuCode) {
        // Looks the SKU up by code within the caller's tenant, then checks its tenant once more.
        if (StringUtils.isBlank(skuCode)) {
            logger.error(CODE + ".getSku", "param is null");
            return null;
        }
        String tenantCode = getTenantCode(request);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("skuCode", skuCode);
        map.put("tenantCode", tenantCode);
        // The lookup map already holds the caller's tenant.
        RsSkuReDomain rsSkuReDomain = rsSkuService.getSkuByCode(map);
        // Null is returned when the SKU's tenant differs from the caller's.
        if(!tenantCode.equals(rsSkuReDomain.getTenantCode())) {
        	logger.error(CODE + ".getSkuInfoByCode", "不能查看不属于当前租户的数据");
        	return null;
        }
        return rsSkuReDomain;
    }

    /**
	 * 查询服务商品SKU分页列表(平台)
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "querySkuOnePageSvPageForPlat.json", name = "查询服务商品SKU分页列表(平台)")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryquerySkuOnePageSvPageForPlat(HttpServletRequest request) {
		// Platform service-goods list: origin "0", goodsType "07" and validFlag are set after the
		// ordering flags.
		Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// 平台商品
		param.put("goodsOrigin", "0");
		// Adds goodsType "07" next to the platform origin filter.
		param.put("goodsType", "07");
		// 商品上架
		param.put("validFlag", true);
		return rsSkuService.querySkuOnePage(param);
	}
    
	/**
	 * 增加商品
	 * 
	 * @param request
	 * @param paramStr
	 * @return
	 */
	@RequestMapping(value = "saveSkuCopy.json", name = "增加商品")
	@ResponseBody
	public HtmlJsonReBean saveSkuCopy(HttpServletRequest request, String paramStr) {

		// Creates or updates a goods record from one SKU form. The SKU JSON is in paramStr;
		// isFictitions and isUpdate come as request parameters.
		Map<String, Object> param = assemMapParam(request);
		if (StringUtils.isEmpty(paramStr) || MapUtil.isEmpty(param)) {
			logger.error(CODE + ".saveSkuCopy", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Both flags are read as strings; only the exact text "true" turns them on.
		String isFictitions = null == param.get("isFictitions") ? "" : (String) param.get("isFictitions");
		String isUpdate = null == param.get("isUpdate") ? "" : (String) param.get("isUpdate");
		// goodsType is "06" by default and "28" when isFictitions is "true"; it then overwrites
		// the goodsType in the JSON.
		String goodsType = "06";
		if ("true".equals(isFictitions)) {
			goodsType = "28";
		}
		// Binds the form JSON to a SKU; a null result is logged with the raw input and rejected.
		RsSkuReDomain rsSkuReDomain = (RsSkuReDomain) JsonUtil.buildNormalBinder().getJsonToObject(paramStr, RsSkuReDomain.class);
		if (null == rsSkuReDomain) {
			logger.info(CODE + ".saveSkuCopy", "rsSkuReDomain is null" + rsSkuReDomain + "=:=" + paramStr);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		//传了skuId时必须传goodsCode
		if (null != rsSkuReDomain.getSkuId() && StringUtils.isBlank(rsSkuReDomain.getGoodsCode())) {
			// A SKU id without a goods code is rejected, as the code's own comment requires.
			logger.info(CODE + ".saveSkuCopy", "rsSkuReDomain is null" + rsSkuReDomain + "=:=" + paramStr);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Keeps the client's dataOpbillstate before makeGoodsInfo changes the SKU, for the edit
		// decision below.
		Integer dataOpbillstate = null == rsSkuReDomain.getDataOpbillstate() ? null : rsSkuReDomain.getDataOpbillstate();
		// goodsPro is fixed at "6" for every SKU saved this way.
		rsSkuReDomain.setGoodsType(goodsType);
		rsSkuReDomain.setGoodsPro("6");
		// A channel code is required; without it "参数缺失" is returned.
		if (StringUtils.isBlank(rsSkuReDomain.getChannelCode())) {
			logger.info(CODE + ".saveSkuCopy", "channelCode -" + rsSkuReDomain + "=:=" + paramStr);
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数缺失");
		}
		// Builds the goods record to send, either loaded and adjusted or new.
		RsResourceGoodsReDomain reDomain = makeGoodsInfo(request, rsSkuReDomain, isUpdate,isFictitions);
		// A goods code that matches no goods ends here with an empty body (null).
		if (null == reDomain) {
			return null;
		}
		HtmlJsonReBean htmlJsonReBean = null;
		// The update path branches on whether the goods or the form's SKU is in state 1.
		if ("true".equals(isUpdate)) {
			// If either the stored goods or the submitted SKU has dataOpbillstate 1, only the
			// first SKU is edited; otherwise the whole goods is updated.
			if ((null != reDomain.getDataOpbillstate() && 1 == reDomain.getDataOpbillstate()) || (null != dataOpbillstate && 1 == dataOpbillstate)) {
				// The edit payload is filled from the first SKU of the goods, or from an empty SKU
				// if the goods has none.
				EditSkuDomain editSkuDomain = new EditSkuDomain();
				RsSkuDomain chiSku = new RsSkuDomain();
				// Only the first SKU is used, so a goods with several SKUs has only index 0
				// edited.
				if (ListUtil.isNotEmpty(reDomain.getRsSkuDomainList())) {
					chiSku = reDomain.getRsSkuDomainList().get(0);
				}
				try {
					BeanUtils.copyAllPropertys(editSkuDomain, chiSku);
				} catch (Exception e) {
					logger.info(CODE + ".saveSkuCopy", "reDomain or chiSku  is null " + rsSkuReDomain.getGoodsCode() + "=:=" + chiSku + "=:=" + getTenantCode(request));
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
				}
				// Both file lists are cleared, so this edit sends no file data.
				editSkuDomain.setRsSkuFileDomainList(null);
				editSkuDomain.setRsGoodsFileDomainList(null);
				// 原SKU的dataOpbillstate为0时先执行上架
				if (null != editSkuDomain.getSkuId()) {
					// Reloads the stored SKU to read its current dataOpbillstate.
					RsSkuDomain rsSkuDomain = rsSkuService.getSku(editSkuDomain.getSkuId());
					logger.info(CODE + ".saveSkuCopy.update.oldSku.",dataOpbillstate + "=:=" + reDomain.getDataOpbillstate() + "=:=" + rsSkuDomain.getDataOpbillstate());
					// A stored SKU in state 0 is shelved first, so the edit is sent to a shelved
					// SKU; the shelving result is not checked.
					if (0 == rsSkuDomain.getDataOpbillstate()) {
						rsResourceGoodsService.sendUpdateShelveSku(editSkuDomain.getSkuId());
					}
				}
				// The edit result becomes the response.
				htmlJsonReBean = rsResourceGoodsService.sendUpdateSkuEdit(editSkuDomain);
			} else {
				// Neither side is in state 1, so the whole goods record goes through the normal
				// update.
				htmlJsonReBean = rsResourceGoodsService.sendUpdateResourceGoods(reDomain);
			}
		} else {
			// For a new goods in state 1 the batch save is used with a one-item list; otherwise
			// the plain save.
			if (null != reDomain.getDataOpbillstate() && reDomain.getDataOpbillstate() == 1) {
				List<RsResourceGoodsDomain> rsResourceGoodsDomainList = new ArrayList<>();
				rsResourceGoodsDomainList.add(reDomain);
				htmlJsonReBean = rsResourceGoodsService.sendSavePassResourceGoodsBatch(rsResourceGoodsDomainList);
			} else {
				// The plain save handles goods not in state 1.
				htmlJsonReBean = rsResourceGoodsService.sendSaveResourceGoods(reDomain);
			}
			// After a successful save of a non-fictitious goods, its next state is set to -1.
			// rsSkuReDomain still holds the submitted goods code, since only the fictitious path
			// clears it.
			if ("success".equals(htmlJsonReBean.getSysRecode()) && !"true".equals(isFictitions)) {
				// Uses the caller's tenant and passes null as the last argument.
				rsResourceGoodsService.updateGoodsNextState(rsSkuReDomain.getGoodsCode(), getTenantCode(request), -1, null);
			}
		}
		return htmlJsonReBean;
	}
	
    /**
     * Returns the goods record that saveSkuCopy sends. It starts from the stored goods when a
     * goods code is given, else a new one, copies the form's goods fields, and for fictitious
     * goods fills member data from the session. Returns null when the goods code is unknown or the
     * fictitious copy fails.
     */
    private RsResourceGoodsReDomain makeGoodsInfo(HttpServletRequest request, RsSkuReDomain rsSkuReDomain, String isUpdate,String isFictitions) {
		RsResourceGoodsReDomain reDomain = null;
		// A goods code means the form was made from existing goods, which is loaded in the
		// caller's tenant.
		if(StringUtils.isNotBlank(rsSkuReDomain.getGoodsCode())) {
			// The lookup uses getQueryMapParam to build a goodsCode and tenantCode map.
			reDomain = rsResourceGoodsService.getResourceGoodsByCode(getQueryMapParam("goodsCode,tenantCode",rsSkuReDomain.getGoodsCode(), getTenantCode(request)));
			logger.info(CODE + ".make.reDomain.",JsonUtil.buildNormalBinder().toJson(reDomain) + "=:=" + JsonUtil.buildNormalBinder().toJson(rsSkuReDomain));
			 if (null == reDomain) {
				logger.info(CODE + ".saveSkuCopy", "reDomain is null " + rsSkuReDomain.getGoodsCode() + "=:=" + getTenantCode(request));
	             return null;
	        }
			 // When not updating, blank isUpdate or "false", the loaded goods is cleared of ids
			 // and codes so it saves as a new copy.
			 if (StringUtils.isBlank(isUpdate) || ("false".equals(isUpdate))) {
				 reDomain=clearGoods(reDomain);
			 }
		}
		// With no goods code, a new empty goods record is started, tied to the caller's tenant.
		if (null == reDomain) {
			reDomain = new RsResourceGoodsReDomain();
			reDomain.setTenantCode(getTenantCode(request));
        }
		// Goods name, number, prices, stock, supply, top number and shop category come from the
		// form; the SKU number becomes the goods number.
		reDomain.setGoodsName(rsSkuReDomain.getGoodsName());
		reDomain.setGoodsNo(rsSkuReDomain.getSkuNo());
		reDomain.setGoodsNum(rsSkuReDomain.getGoodsNum());
		reDomain.setPricesetNprice(rsSkuReDomain.getPricesetNprice());
		reDomain.setPricesetRefrice(rsSkuReDomain.getPricesetRefrice());
		reDomain.setGoodsSupplynum(rsSkuReDomain.getGoodsSupplynum());
		reDomain.setGoodsSupplyweight(rsSkuReDomain.getGoodsSupplyweight());
		reDomain.setGoodsTopnum(rsSkuReDomain.getGoodsTopnum());
		reDomain.setClasstreeShopcode(rsSkuReDomain.getClasstreeShopcode());
		reDomain.setClasstreeShopname(rsSkuReDomain.getClasstreeShopname());
    	// 渠道
    	reDomain.setChannelCode(rsSkuReDomain.getChannelCode());
    	// goodsPro and goodsType were already overwritten by saveSkuCopy, so the goods gets "6"
    	// and "06" or "28".
    	reDomain.setGoodsPro(rsSkuReDomain.getGoodsPro());
    	reDomain.setGoodsType(rsSkuReDomain.getGoodsType());
    	reDomain.setSaleChannel(rsSkuReDomain.getSaleChannel());
    	// Fictitious goods get member data from the session and fixed defaults, and lose their ids
    	// so they are saved as new.
    	if ("true".equals(isFictitions)) {
    		UserSession userSession = getUserSession(request);
    		rsSkuReDomain.setGoodsPro("6");
    		// A blank goodsOrigin defaults to "11"; a value sent by the client is kept.
    		if(StringUtils.isBlank(rsSkuReDomain.getGoodsOrigin())) {
    			rsSkuReDomain.setGoodsOrigin("11");
    		}
    		// 商家会员编码
    		rsSkuReDomain.setMemberCode(userSession.getUserPcode());
    		// 商家名称
    		rsSkuReDomain.setMemberName(null == userSession.getMerberCompname() ? userSession.getUserName()
    				: userSession.getMerberCompname());
    		// 商家母商家
    		rsSkuReDomain.setMemberCcode(userSession.getUserPcode());
    		// 商家母商家
    		rsSkuReDomain.setMemberCname(userSession.getCompanyShortname());
    		// The tenant is taken from the request; ginfoCode and barcode both copy the SKU
    		// number.
    		rsSkuReDomain.setTenantCode(getTenantCode(request));
    		rsSkuReDomain.setGinfoCode(rsSkuReDomain.getSkuNo());
    		rsSkuReDomain.setSkuBarcode(rsSkuReDomain.getSkuNo());
    		rsSkuReDomain.setGoodsClass("B2B");
    		// The SKU id and goods code are cleared so the copy does not point at existing
    		// records.
    		if(null != rsSkuReDomain.getSkuId()) {
    			rsSkuReDomain.setSkuId(null);
    		}
    		if(null != rsSkuReDomain.getGoodsCode()) {
    			rsSkuReDomain.setGoodsCode(null);
    		}
    		// Blank pntree code, name and memberMcode get fixed defaults, or the tenant member
    		// code from the request.
    		if(StringUtils.isBlank(reDomain.getPntreeCode())) {
    			reDomain.setPntreeCode("100000262");
    		}
    		if(StringUtils.isBlank(reDomain.getPntreeName())) {
    			reDomain.setPntreeName("PG");
    		}
    		if(StringUtils.isBlank(reDomain.getMemberMcode())) {
    			reDomain.setMemberMcode(getTeananMemberCode(request));
    		}
    		// Called with the goods first and the prepared SKU second, as at the other copy calls
    		// here where the first argument is the object filled; a failure returns null.
    		try {
				BeanUtils.copyAllPropertys(reDomain, rsSkuReDomain);
			} catch (Exception e) {
    			logger.info(CODE + ".saveSkuCopy", "reDomain is null " + rsSkuReDomain.getGoodsCode() + "=:=" + getTenantCode(request));
	             return null;
			}
        }
		 // The goods' SKU list decides the next step: create a list, or update every SKU in it.
		 List<RsSkuDomain> rsSkuDomains = reDomain.getRsSkuDomainList();
		 logger.info(CODE + ".saveSkuCopy","reDomain: " + isUpdate +"=:="+ JsonUtil.buildNormalBinder().toJson(reDomain) + "=:=" + JsonUtil.buildNormalBinder().toJson(rsSkuReDomain));
         // A goods with no SKU list gets the form SKU as its only SKU.
         if (null == rsSkuDomains) {
        	 rsSkuDomains = new ArrayList<>();
        	 rsSkuDomains.add(rsSkuReDomain);
        	 reDomain.setRsSkuDomainList(rsSkuDomains);
		} else {
			// Each existing SKU gets the same name, number, price, stock and category values from
			// the form, so every SKU ends up with identical values.
			for (RsSkuDomain rsSkuDomain : rsSkuDomains) {
				rsSkuDomain.setGoodsName(rsSkuReDomain.getGoodsName());
				rsSkuDomain.setGoodsNo(rsSkuReDomain.getSkuNo());
				rsSkuDomain.setGoodsNum(rsSkuReDomain.getGoodsNum());
				rsSkuDomain.setPricesetNprice(rsSkuReDomain.getPricesetNprice());
				rsSkuDomain.setPricesetRefrice(rsSkuReDomain.getPricesetRefrice());
				rsSkuDomain.setGoodsSupplynum(rsSkuReDomain.getGoodsSupplynum());
				rsSkuDomain.setGoodsSupplyweight(rsSkuReDomain.getGoodsSupplyweight());
				rsSkuDomain.setGoodsTopnum(rsSkuReDomain.getGoodsTopnum());
				rsSkuDomain.setClasstreeShopcode(rsSkuReDomain.getClasstreeShopcode());
				rsSkuDomain.setClasstreeShopname(rsSkuReDomain.getClasstreeShopname());
			}
		}
        // Returns the goods with its SKU list set; saveSkuCopy sends it on.
        return reDomain;
	}
    
	/**
	 * 清除信息
	 * @param rsResourceGoodsReDomain
	 * @return
	 */
	private RsResourceGoodsReDomain clearGoods(RsResourceGoodsReDomain rsResourceGoodsReDomain) {
		// Clears ids and codes from a loaded goods and its child lists so saving creates new
		// records instead of overwriting the source.
		if (null == rsResourceGoodsReDomain) {
			logger.error(CODE + ",clearGoods.param is null");
			return null;
		}
		// The goods id and code are cleared first; the goods-level child lists get null codes
		// below.
		rsResourceGoodsReDomain.setGoodsId(null);
		rsResourceGoodsReDomain.setGoodsCode(null);
		// Spec, file, warehouse, shop, relation and property children each lose their id and code
		// when the list is non-empty.
		if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSpecValueDomainList())) {
			for (RsSpecValueDomain rsSpecValueDomain : rsResourceGoodsReDomain.getRsSpecValueDomainList()) {
				rsSpecValueDomain.setSpecValueId(null);
				rsSpecValueDomain.setSpecValueCode(null);
			}
		}
		if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsGoodsFileDomainList())) {
			for (RsGoodsFileDomain rsGoodsFileDomain : rsResourceGoodsReDomain.getRsGoodsFileDomainList()) {
				rsGoodsFileDomain.setGoodsFileId(null);
				rsGoodsFileDomain.setGoodsFileCode(null);
			}
		}
		if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsGoodsWhDomainList())) {
			for (RsGoodsWhDomain rsGoodsWhDomain : rsResourceGoodsReDomain.getRsGoodsWhDomainList()) {
				rsGoodsWhDomain.setGoodsWhId(null);
				rsGoodsWhDomain.setGoodsWhCode(null);
			}
		}
		if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsGoodsShopDomainList())) {
			for (RsGoodsShopDomain rsGoodsShopDomain : rsResourceGoodsReDomain.getRsGoodsShopDomainList()) {
				rsGoodsShopDomain.setGoodsShopId(null);
				rsGoodsShopDomain.setGoodsShopCode(null);
			}
		}
		if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsGoodsRelDomainList())) {
			for (RsGoodsRelDomain rsGoodsRelDomain : rsResourceGoodsReDomain.getRsGoodsRelDomainList()) {
				rsGoodsRelDomain.setGoodsRelId(null);
				rsGoodsRelDomain.setGoodsRelCode(null);
			}
		}
		if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsPropertiesValueDomainList())) {
			for (RsPropertiesValueDomain rsPropertiesValueDomain : rsResourceGoodsReDomain.getRsPropertiesValueDomainList()) {
				rsPropertiesValueDomain.setPropertiesValueId(null);
				rsPropertiesValueDomain.setPropertiesValueCode(null);
			}
		}
		// dataState is also cleared, so the copy takes its state from the save.
		rsResourceGoodsReDomain.setDataState(null);
		// SKUs are cleared separately and, unlike the goods-level children, get fresh UUID codes.
		rsResourceGoodsReDomain.setRsSkuDomainList(clearSkuList(rsResourceGoodsReDomain.getRsSkuDomainList()));
		return rsResourceGoodsReDomain;
	}

	/**
	 * 清除商品
	 * @param rsSkuDomainList
	 * @return
	 */
	private List<RsSkuDomain> clearSkuList(List<RsSkuDomain> rsSkuDomainList) {
		// Clears each SKU in order and returns a new list with the cleared SKUs.
		List<RsSkuDomain> rsSkuDomains = new ArrayList<>();
		for (RsSkuDomain rsSkuDomain : rsSkuDomainList) {
			rsSkuDomains.add(clearSku(rsSkuDomain));
		}
		return rsSkuDomains;
	}

	/**
	 * 清除信息
	 * @param rsSkuDomain
	 * @return
	 */
	private RsSkuDomain clearSku(RsSkuDomain rsSkuDomain) {
		// Clears a SKU's id, code and goods code, and gives each child a new UUID code in place of
		// its old one.
		if (null == rsSkuDomain) {
			logger.error(CODE + ".clearSku.");
			return null;
		}
		// Without these ids the SKU is saved as a new record under the new goods.
		rsSkuDomain.setSkuId(null);
		rsSkuDomain.setSkuCode(null);
		rsSkuDomain.setGoodsCode(null);
		// Property values get a null id and a fresh UUID code.
		if (null != rsSkuDomain.getPropertiesList() && rsSkuDomain.getPropertiesList().size() > 0) {
			for (RsPropertiesValueDomain rsPropertiesValueDomain : rsSkuDomain.getPropertiesList()) {
				rsPropertiesValueDomain.setPropertiesValueId(null);
				// createUUIDString is inherited; each call makes a new code, so no two children
				// share one.
				rsPropertiesValueDomain.setPropertiesValueCode(createUUIDString());
			}
		}
		if (null != rsSkuDomain.getSpecList() && rsSkuDomain.getSpecList().size() > 0) {
			for (RsSpecValueDomain rsSpecValueDomain : rsSkuDomain.getSpecList()) {
				rsSpecValueDomain.setSpecValueId(null);
				rsSpecValueDomain.setSpecValueCode(createUUIDString());
			}
		}
		if (null != rsSkuDomain.getRsGoodsFileDomainList() && rsSkuDomain.getRsGoodsFileDomainList().size() > 0) {
			for (RsGoodsFileDomain rsGoodsFileDomain : rsSkuDomain.getRsGoodsFileDomainList()) {
				rsGoodsFileDomain.setGoodsFileId(null);
				rsGoodsFileDomain.setGoodsFileCode(createUUIDString());
			}
		}
		if (null != rsSkuDomain.getRsGoodsRelDomainList() && rsSkuDomain.getRsGoodsRelDomainList().size() > 0) {
			for (RsGoodsRelDomain rsGoodsRelDomain : rsSkuDomain.getRsGoodsRelDomainList()) {
				rsGoodsRelDomain.setGoodsRelId(null);
				rsGoodsRelDomain.setGoodsRelCode(createUUIDString());
			}
		}
		return rsSkuDomain;
	}
	
	 public static  void main(String[] args){

	}
    
    /**
     * 商品SKU列表-套餐商品
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromTcStr.json", name = "商品SKU列表(分页)-套餐商品")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromTcStr(HttpServletRequest request) {
        // Platform member helper with ordering and fuzzy matching, origin "0", and no default
        // paging.
        Map<String,Object> map = getPlatMemberCodeQueryMapParams(request);
        if(null !=map) {
        	map.put("order", true);
        	map.put("fuzzy", true);
        }
        // Replaces any client goodsOrigin with "0".
        map.put("goodsOrigin","0");
        // The request's own paging is used as given.
        return rsSkuService.querySkuOnePage(map);
    }
    
    /**
     * 商品SKU列表-套餐商品
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuFromTcToStr.json", name = "商品SKU列表(分页)-套餐商品")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuFromTcToStr(HttpServletRequest request) {
        // Same as querySkuFromTcStr but with origin "8", and again no default paging.
        Map<String,Object> map = getPlatMemberCodeQueryMapParams(request);
        if(null !=map) {
        	map.put("order", true);
        	map.put("fuzzy", true);
        }
        //套餐商品
        map.put("goodsOrigin","8");
        // Returns the service page directly.
        return rsSkuService.querySkuOnePage(map);
    }
}

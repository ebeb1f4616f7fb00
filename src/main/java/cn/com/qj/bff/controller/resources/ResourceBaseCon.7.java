package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.EditSkuDomain;
import cn.com.qj.bff.domain.rs.RsGoodsShopReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.service.dis.DisChannelService;
import cn.com.qj.bff.service.rs.RsGoodsShopService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/rs/resourceBase", name = "商品基础服务")
public class ResourceBaseCon extends ResourceComCon {
	
	
    private static String CODE = "rs.resourceBase.con";
	
	@Autowired
	private DisChannelService disChannelService;
	@Autowired
	private RsGoodsShopService rsGoodsShopService;
	 
	@RequestMapping(value = "updateGoodsUpForUser.json", name = "商品上架(用户)")
    @ResponseBody
    public HtmlJsonReBean updateGoodsUpForUser(String goodsIdStr){
       return cannelGoodsUp(goodsIdStr);
    }
	 
	@RequestMapping(value = "updateGoodsDownForUser.json", name = "商品下架(用户)")
    @ResponseBody
    public HtmlJsonReBean updateGoodsDownForUser(String goodsIdStr){
       return cannelGoodsDown(goodsIdStr);
    }
	 
	@RequestMapping(value = "updatSkuUpForUser.json", name = "SKU上架(用户)")
    @ResponseBody
    public HtmlJsonReBean updatSkuUpForUser(String skuId){
       return updateSkuUp(skuId);
    }
	 
	@RequestMapping(value = "updateSkuDownForUser.json", name = "SKU下架(用户)")
    @ResponseBody
    public HtmlJsonReBean updateSkuDownForUser(String skuId){
       return updateSkuDown(skuId);
    }
	 
	@RequestMapping(value = "updateSkuEditForUser.json", name = "修改库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateSkuEditForUser(HttpServletRequest request, EditSkuDomain editSkuDomain){
       return updateSkuEdits(request, editSkuDomain);
    }
	
	@RequestMapping(value = "queryAuditGoodsForUser.json", name = "待审核商品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryAuditGoodsForUser(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "6");
        param.put("dataState", 1);
    	return  rsResourceGoodsService.queryResourceGoodsPage(param);
    }

	/*
	 * 增加商品
	 */
	@RequestMapping(value = "saveResourceGoodsForUser.json", name = "增加标准商品(用户)")
	@ResponseBody
	public HtmlJsonReBean saveResourceGoodsForUser(HttpServletRequest request, String paramStr, String goodsRemark){
		if (StringUtils.isEmpty(paramStr)){
			logger.error(CODE+".saveResourceGoodsForUser", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		
		UserSession userSession=getUserSession(request);
		if(null==userSession){
			logger.error(CODE+".saveResourceGoodsForUser", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		
		return saveResourceGoodsMain(request,paramStr,goodsRemark,"default",TYPE_USER);
	}
	 
	
	/*
	 * 更新商品(用户)
	 */
	@RequestMapping(value = "updateResourceGoodsForUser.json", name = "更新标准商品(用户)")
	@ResponseBody
	public HtmlJsonReBean updateResourceGoodsForUser(HttpServletRequest request, String paramStr, String goodsRemark){
		return updateResGooMain(request,paramStr,goodsRemark,TYPE_USER);
	}
	
	@RequestMapping(value = "queryResourceGoodsPageForUser.json", name = "查询标准商品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForUser(HttpServletRequest request) {
        Map<String, Object> param = getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "6");
        param.put("validFlag",true);
    	return  rsResourceGoodsService.queryResourceGoodsPage(param);
    }
	
	
	@RequestMapping(value = "queryRsSkuPageForUser.json", name = "查询标准货品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForUser(HttpServletRequest request) {
        Map<String, Object> param = getMemberCodeQueryMapParams(request);
        String fileName="商品列表";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("excelTemplate","retailerApplication");
        }
        param.put("goodsOrigin", "0");
        param.put("validFlag",true);
    	return  querySkuOneExcel(request,fileName,param);
    }

	@RequestMapping(value = "queryRsSkuPageForUserRet.json", name = "查询标准货品分页列表(分销商)")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsSkuPageForUserRet(HttpServletRequest request) {
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		String fileName="商品列表";
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
			param.put("excelTemplate","retailerApplication");
		}
		String goodsClassCode= null == param.get("goodsClassCode") ? null:(String) param.get("goodsClassCode");
		if(StringUtils.isNotBlank(goodsClassCode)){
			String goodsCodeStr = queryGoodsCodeToShop(param, goodsClassCode);
			logger.error(CODE+".queryRsSkuPageForRetGoods","goodsCodeStr is"+goodsCodeStr);
			if(StringUtils.isNotBlank(goodsCodeStr)){
				param.put("goodsCode",goodsCodeStr);
			}else if(StringUtils.isEmpty(goodsCodeStr)){
				logger.error(CODE+".queryRsSkuPageForRetGoods.goodsCodeStr is NULL",goodsCodeStr);
				return null;
			}
		}
		param.put("validFlag",true);
		String goodsType=null == param.get("goodsType") ? "00,30":(String) param.get("goodsType");
		String goodsPro=null == param.get("goodsPro") ? "0,5,11":(String) param.get("goodsPro");
		param.put("goodsType",goodsType);
		param.put("goodsPro",goodsPro);
		return  querySkuOneExcel(request,fileName,param);
	}

	@RequestMapping(value = "queryRsSkuForBusByCom.json", name = "查询货品分页列表(套餐选择)")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsSkuForBusByCom(HttpServletRequest request) {
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		String fileName="商品列表";
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
			param.put("excelTemplate","retailerApplication");
		}
		String goodsClassCode= null == param.get("goodsClassCode") ? null:(String) param.get("goodsClassCode");
		if(StringUtils.isNotBlank(goodsClassCode)){
			logger.info(CODE+".queryRsSkuForBusByCom.",goodsClassCode +"=:="+param.get("memberCode"));
			String goodsCodeStr = queryGoodsCodeToShop(param, goodsClassCode);
			logger.error(CODE+".queryRsSkuForBusByCom","goodsCodeStr is"+goodsCodeStr);
			if(StringUtils.isNotBlank(goodsCodeStr)){
				param.put("goodsCode",goodsCodeStr);
			}else if(StringUtils.isEmpty(goodsCodeStr)){
				logger.error(CODE+".queryRsSkuForBusByCom.goodsCodeStr is NULL",goodsCodeStr);
				return null;
			}
		}
		param.put("validFlag",true);
		String goodsType=null == param.get("goodsType") ? "00,30":(String) param.get("goodsType");
		String goodsPro=null == param.get("goodsPro") ? "0,10":(String) param.get("goodsPro");
		param.put("goodsType",goodsType);
		param.put("goodsPro",goodsPro);
		return  querySkuOneExcel(request,fileName,param);
	}
	
	@RequestMapping(value = "queryRsSkuPageForRetGoods.json", name = "查询标准货品分页列表(分销商-商品/积分模块)")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsSkuPageForRetGoods(HttpServletRequest request) {
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		String fileName="商品列表";
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		param.put("excelTemplate","retailerApplication");
		String goodsClassCode= null == param.get("goodsClassCode") ? null:(String) param.get("goodsClassCode");
		logger.info("goodsClassCode-----||-----memberCcode",goodsClassCode +"=:="+param.get("memberCode"));
		if(StringUtils.isNotBlank(goodsClassCode)){
			String goodsCodeStr = queryGoodsCodeToShop(param, goodsClassCode);
			logger.info(CODE+".queryRsSkuPageForRetGoods","goodsCodeStr is"+goodsCodeStr);
			if(StringUtils.isNotBlank(goodsCodeStr)){
				param.put("goodsCode",goodsCodeStr);
			}else if(StringUtils.isEmpty(goodsCodeStr)){
				logger.error(CODE+".queryRsSkuPageForRetGoods.goodsCodeStr is NULL",goodsCodeStr);
				return null;
			}
		}
		String goodsType=null == param.get("goodsType") ? "00,30":(String) param.get("goodsType");
		String goodsPro=null == param.get("goodsPro") ? "0,11":(String) param.get("goodsPro");
		param.put("goodsType",goodsType);
		param.put("goodsPro",goodsPro);
		logger.info(CODE+".queryRsSkuPageForRetGoods","param is" + param.toString());
		return  querySkuOneExcel(request,fileName,param);
	}
	
	public String queryGoodsCodeToShop(Map<String, Object> param,String goodsClassCode){
		logger.info(CODE+".queryRsSkuPageForRetGoods","param is=-=->"+param.toString());
		String goodsClassStr = null;
		List<String> classLi = new ArrayList<>();
		String builder = "";
		String channelCode = disChannelService.queryChannelCode(param);
		logger.info(CODE+".queryGoodsCodeToShop.CHANNELCODE IS=====",channelCode);
		List<String> classList= rsGoodsClassService.getGoodsClassAllByPcode(goodsClassCode,
				"0", channelCode,(String) param.get("tenantCode"));
		logger.info(CODE+".queryGoodsCodeToShop.classList:",null == classList? "":JsonUtil.buildNormalBinder().toJson(classList)+"=:=" +param );
		if(ListUtil.isNotEmpty(classList)){
			for (String stClassList : classList) {
				classLi = rsGoodsClassService.getGoodsClassAllByPcode(stClassList
						, "0", channelCode,(String) param.get("tenantCode"));
				if(ListUtil.isNotEmpty(classLi)){
					for (String st : classLi) {
						param.put("goodsClassCode", st);
						param.put("channelCode", channelCode);
						logger.info("goodsClassCode : memberCcode =:= ",param);
						SupQueryResult<RsGoodsShopReDomain> supQueryResults  = rsGoodsShopService.queryGoodsShopPage(param);
						if(null!=supQueryResults && !ListUtil.isEmpty(supQueryResults.getList())){
							List<RsGoodsShopReDomain> goodsShopLists = supQueryResults.getList();
							for (RsGoodsShopReDomain rsGoodsShopReDomain : goodsShopLists) {
								// compare whole comma-separated entries so a code that is a prefix of another is kept
								if(!("," + builder).contains("," + rsGoodsShopReDomain.getGoodsCode() + ",")){
									builder +=rsGoodsShopReDomain.getGoodsCode()+",";
								}
							}
							logger.info(CODE+".queryGoodsCodeToShop.BUILDER  IS-=->",builder);
						}else{
							logger.error(CODE+".queryGoodsCodeToShop2 is null", supQueryResults);
						}
					}
				}else if(ListUtil.isEmpty(classLi)){
					param.put("goodsClassCode", stClassList);
					param.put("channelCode", channelCode);
					logger.info("goodsClassCode1 : memberCcode1 =:= ",param);
					SupQueryResult<RsGoodsShopReDomain> supQueryResults  = rsGoodsShopService.queryGoodsShopPage(param);
					if(null!=supQueryResults && !ListUtil.isEmpty(supQueryResults.getList())){
						List<RsGoodsShopReDomain> goodsShopLists = supQueryResults.getList();
						for (RsGoodsShopReDomain rsGoodsShopReDomain : goodsShopLists) {
							if(!("," + builder).contains("," + rsGoodsShopReDomain.getGoodsCode() + ",")){
								builder +=rsGoodsShopReDomain.getGoodsCode()+",";
							}
						}
						logger.info(CODE+".queryGoodsCodeToShop.BUILDER2  IS-=->",builder);
					}else{
						logger.error(CODE+".queryGoodsCodeToShop1 is null", supQueryResults);
					}

				}
			}
		}else if(ListUtil.isEmpty(classList)){
			param.put("goodsClassCode", goodsClassCode);
			param.put("channelCode", channelCode);
			logger.info("goodsClassCode2 : memberCcode2 =:= ",param);
			SupQueryResult<RsGoodsShopReDomain> supQueryResults  = rsGoodsShopService.queryGoodsShopPage(param);
			if(null!=supQueryResults && !ListUtil.isEmpty(supQueryResults.getList())){
				List<RsGoodsShopReDomain> goodsShopLists = supQueryResults.getList();
				for (RsGoodsShopReDomain rsGoodsShopReDomain : goodsShopLists) {
					if(!("," + builder).contains("," + rsGoodsShopReDomain.getGoodsCode() + ",")){
						builder +=rsGoodsShopReDomain.getGoodsCode()+",";
					}
				}
				logger.info(CODE+".queryGoodsCodeToShop.BUILDER3  IS-=->",builder);
			}else{
				logger.error(CODE+".queryGoodsCodeToShop is null", supQueryResults);
				return null;
			}
		}
		if(StringUtils.isEmpty(builder)){
			return null;
		}
		return builder.substring(0,builder.length()-1);
	}
	
	@RequestMapping(value = "queryRsSkuPageByRet.json", name = "查询标准货品分页列表(小程序)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageByRet(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("channelCode","");
        }
        param.put("goodsType", "00");
        param.put("goodsPro", "5");
        param.put("dataState", 2);
        param.put("dataOpbillstate", 1);
        param.put("goodsOrigin", "8");
    	return  rsSkuService.querySkuPage(param);
    }
	
	@RequestMapping(value = "queryRsSkuPageForUserIntegral.json", name = "查询标准货品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForUserIntegral(HttpServletRequest request) {
        Map<String, Object> param = getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "0");
        param.put("validFlag",true);
    	return  rsSkuService.querySkuOnePage(param);
    }
	
	@RequestMapping(value = "queryRsSkuPageFormPlat.json", name = "查询标准货品分页列表")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageFormPlat(HttpServletRequest request) {
        Map<String, Object> param = getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
    	return  rsSkuService.querySkuOnePage(param);
    }
	//货品查询平台侧
	@RequestMapping(value = "queryRsSkuPageComFormPlat.json", name = "查询货品分页列表")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsSkuPageComFormPlat(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		String fileName="E购商品列表";
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
			param.put("excelTemplate","pgEGoods");
			param.put("goodsType", null == param.get("goodsType")?"00,30":param.get("goodsType"));
			param.put("goodsPro", null == param.get("goodsPro")?"0,11":param.get("goodsPro"));
		}
		return  querySkuOneExcel(request,fileName,param);
	}

	//SKU编辑
	@RequestMapping(value = "updateSkuForPlat.json", name = "用户编辑商品SKU")
	@ResponseBody
	public HtmlJsonReBean updateSkuForPlat(HttpServletRequest request, RsSkuReDomain rsSkuReDomain){
		if (null == rsSkuReDomain){
			logger.error(CODE+".updateSku", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		rsSkuReDomain.setTenantCode(getTenantCode(request));
		return rsSkuService.updateSku(rsSkuReDomain);
	}

	/**
	 * 平台-商品列表
	 */
	@RequestMapping(value = "queryResourceGoodsPageFormPlat.json", name = "查询平台商品分页列表")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageFormPlat(HttpServletRequest request) {
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		param.put("goodsOrigin", "0");
		param.put("goodsType","16");
		return  rsResourceGoodsService.queryResourceGoodsPage(param);
	}

	/**
	 * 用户-商品列表
	 */
	@RequestMapping(value = "queryResourceGoodsPageComFormPlat.json", name = "查询用户商品分页列表")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageComFormPlat(HttpServletRequest request) {
		Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		param.put("goodsOrigin", "0");
		param.put("goodsType","16");
		return  rsResourceGoodsService.queryResourceGoodsPage(param);
	}


}

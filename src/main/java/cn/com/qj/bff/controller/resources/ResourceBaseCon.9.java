package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.RsBrandReDomain;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsPntreeReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.rs.RsSpecOptionReDomain;
import cn.com.qj.bff.domain.rs.RsSpecValueDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.wl.WlFreightExpReDomain;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.wl.WlFreightTemService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = { "/web/rs/resourceBase" }, name = "商品基础服务")
public class ResourceBaseCon extends ResourceComCon {
    private static String CODE = "rs.resourceBase.con";

    @Autowired
    private WlFreightTemService wlFreightTemService;
    @Autowired
    private UserService userService;

    @RequestMapping(value = "queryResourceGoodsFicPageForSup.json", name = "查看虚拟商品(供应商)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFicPageForSup(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", userSession.getUserPcode());
        param.put("goodsType", "07");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuFicPageForSup.json", name = "查询虚拟货品分页列表(供应商)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuFicPageForSup(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", userSession.getUserPcode());
        param.put("goodsType", "07");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "updateResourceGoodsChannel.json", name = "更新商品渠道信息")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsFicForUser(HttpServletRequest request, String paramStr,String goodsRemark) {
        return updateResGooMain(request, paramStr,goodsRemark, TYPE_USER);
    }

	@RequestMapping(value = "importResourceGoodsBatch.json", name = "批量导入商品")
	@ResponseBody
	public HtmlJsonReBean importResourceGoodsBatch(HttpServletRequest request, String paramStr) {
		if(StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".importResourceGoodsBatch", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if(null == userSession) {
			logger.error(CODE + ".importResourceGoodsBatch", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);


		List<RsResourceGoodsDomain> rsResourceGoodsDomains = JsonUtil.buildNonDefaultBinder().getJsonToList(paramStr, RsResourceGoodsDomain.class);
		StringBuilder error = new StringBuilder();
		List<String> errorClasstreeName = new ArrayList<>();    // 记录已经错误的分类名称
		List<String> errorBrandName = new ArrayList<>();        // 记录已经错误的品牌
		List<String> errorFgreightName = new ArrayList<>();        // 记录已经错误的物流名称
		List<String> errorSkuNo = new ArrayList<>();            // 货品
		List<String> errorSpec = new ArrayList<>();             // 规格
		List<String> errorMember = new ArrayList<>();           // 供应商
		Map<String,String> memberCname = new HashMap<>();
		Map<String,String> goodsAndSkuNo = new HashMap<>();
		Map<String,String> goodsMap = new HashMap<>();
		List<RsResourceGoodsDomain> inserResourceGoodsList = new ArrayList<>();         // 用于新增的商品
		for (RsResourceGoodsDomain rsResourceGoodsDomain: rsResourceGoodsDomains) {

			boolean flag = true;    // true 代表成功
			String goodsNo = rsResourceGoodsDomain.getGoodsNo();
			String classtreeName = rsResourceGoodsDomain.getClasstreeName();
			String brandName = rsResourceGoodsDomain.getBrandName();
			String freightTemName = rsResourceGoodsDomain.getFreightTemName();
			String spec = rsResourceGoodsDomain.getGoodsSpec();
			BigDecimal nPrice = rsResourceGoodsDomain.getPricesetNprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetNprice();
			BigDecimal basePrice = rsResourceGoodsDomain.getPricesetBaseprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetBaseprice();
			BigDecimal makePrice = rsResourceGoodsDomain.getPricesetMakeprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetMakeprice();
			String skuNo = rsResourceGoodsDomain.getSkuNo();
			String memeberCname = rsResourceGoodsDomain.getMemberCname();
			rsResourceGoodsDomain.setPricesetNprice(nPrice);
			rsResourceGoodsDomain.setPricesetBaseprice(basePrice);
			rsResourceGoodsDomain.setPricesetMakeprice(makePrice);
			if(StringUtils.isBlank(goodsNo) || StringUtils.isBlank(classtreeName) || StringUtils.isBlank(skuNo)
					|| StringUtils.isBlank(brandName) || StringUtils.isBlank(freightTemName)
					|| StringUtils.isBlank(memeberCname) || StringUtils.isBlank(spec)
					|| null == rsResourceGoodsDomain.getPricesetNprice()
					|| null == rsResourceGoodsDomain.getPricesetBaseprice()
					|| null == rsResourceGoodsDomain.getPricesetMakeprice()) {
				// 任意字段为空,返回错误
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "存在空值！ 请仔细检查");
			}
			rsResourceGoodsDomain.setTenantCode(tenantCode);
			rsResourceGoodsDomain.setDataOpbillstate(0);
			rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
			rsResourceGoodsDomain.setMemberName(getShopdeName(userSession));
			rsResourceGoodsDomain.setGoodsOrigin("0");
			rsResourceGoodsDomain.setGoodsType("00");
			if(!goodsMap.containsKey(rsResourceGoodsDomain.getPntreeCode())){
				Map<String,Object> mapP = new HashMap<>();
				mapP.put("pntreeCode",rsResourceGoodsDomain.getPntreeCode());
				mapP.put("tenantCode",getTenantCode(request));
				RsPntreeReDomain rsPntreeReDomain = rsPntreeService.getPntreeByCode(mapP);
				if(null != rsPntreeReDomain && StringUtils.isNotBlank(rsPntreeReDomain.getPntreeType())){
					rsResourceGoodsDomain.setGoodsType(rsPntreeReDomain.getPntreeType());
					goodsMap.put(rsResourceGoodsDomain.getPntreeCode(),rsPntreeReDomain.getPntreeType());
				}
			}else{
				rsResourceGoodsDomain.setGoodsType(goodsMap.get(rsResourceGoodsDomain.getPntreeCode()));
			}

			// 供应商
			if(memberCname.containsKey(memeberCname)){
				rsResourceGoodsDomain.setMemberCcode(memberCname.get(memeberCname));
			}else {
				// 重来未查询过
				List<UmUserinfoReDomainBean> umUserinfoReDomainBeans = userService.queryUserinfoList(getQueryMapParam("userinfoCompname,tenantCode", memeberCname, tenantCode));
				if(null == umUserinfoReDomainBeans || ListUtil.isEmpty(umUserinfoReDomainBeans)) {
					// 为空说明此供应商不存在
					if(!errorMember.contains(memeberCname)){
						error.append("供应商： 【" + memeberCname + "】 不存在；\n");
						errorMember.add(memeberCname);
						flag = false;
					}
				} else {
					String memberCcode = umUserinfoReDomainBeans.get(0).getUserinfoCode();
					rsResourceGoodsDomain.setMemberCcode(memberCcode);
					memberCname.put(memeberCname,memberCcode);
				}
			}

			String pntreeCode = null;
			// 分类 需要拆分
			if(StringUtils.isNotBlank(classtreeName)) {
				String lastName = classtreeName.substring(classtreeName.lastIndexOf("/") + 1);
				RsClasstreeReDomain rsClasstreeReDomain = rsClasstreeService.checkClasstreeName(lastName,tenantCode);
				if(null == rsClasstreeReDomain) {
					// 为空 说明此分类未维护
					if(!errorClasstreeName.contains(classtreeName)){
						error.append("分类： 【" + classtreeName + "】 未维护；\n");
						errorClasstreeName.add(classtreeName);
						flag = false;
					}
				} else {
					rsResourceGoodsDomain.setClasstreeName(lastName);
					if(StringUtils.isNotBlank(rsClasstreeReDomain.getPntreeCode())){
						// 从数据库查询出 pntreeCode 需与 树类型表数据对应！
						RsPntreeReDomain rsPntreeReDomain = rsPntreeService.getPntreeByCode(
								getQueryMapParam("pntreeCode,tenantCode", rsClasstreeReDomain.getPntreeCode(), tenantCode));
						if(null != rsPntreeReDomain){
							pntreeCode = rsPntreeReDomain.getPntreeCode();
							rsResourceGoodsDomain.setPntreeCode(rsPntreeReDomain.getPntreeCode());
							rsResourceGoodsDomain.setPntreeName(rsPntreeReDomain.getPntreeName());
							rsResourceGoodsDomain.setClasstreeCode(rsClasstreeReDomain.getClasstreeCode());
						} else {
							logger.info(CODE + ".importResourceGoodsBatch", "pntreeCode 未在表中找到对应数据！！！！");

							error.append(" 分类： 【" + classtreeName + "】 中，末级分类类型关联异常！；\n");
							flag = false;
						}

					} else {
						// 为空 说明此分类没有分类类型
						error.append(" 分类： 【" + classtreeName + "】 中，末级分类未关联类型；\n");
						flag = false;
					}
				}
			}

			// 品牌
			if(StringUtils.isNotBlank(brandName)) {
				RsBrandReDomain rsBrandReDomain = rsBrandService.getBrandByName(brandName,tenantCode);
				if(null == rsBrandReDomain) {
					// 为空 说明此品牌不存在
					if(!errorBrandName.contains(brandName)) {
						error.append(" 品牌： 【" + brandName + "】 不存在；\n");
						errorBrandName.add(brandName);
						flag = false;
					}
				} else {
					rsResourceGoodsDomain.setBrandCode(rsBrandReDomain.getBrandCode());
				}
			}

			// 物流
			if(StringUtils.isNotBlank(freightTemName)) {
				SupQueryResult<WlFreightExpReDomain> wlFreightExpReDomainSupQueryResult = wlFreightTemService.queryFreightExpPage(getQueryMapParam("freightExpName,tenantCode", freightTemName, tenantCode));
				if(null == wlFreightExpReDomainSupQueryResult || ListUtil.isEmpty(wlFreightExpReDomainSupQueryResult.getList())) {
					if(!errorFgreightName.contains(freightTemName)) {
						error.append(" 物流模板： 【" + freightTemName + "】 不存在；\n");
						errorFgreightName.add(freightTemName);
						flag = false;
					}
				} else{
					rsResourceGoodsDomain.setFreightTemCode(wlFreightExpReDomainSupQueryResult.getList().get(0).getFreightExpCode());
				}
			}


			// 商品编号：同一商品下的货品编号不能重复
			if(StringUtils.isNotBlank(goodsNo)){
				if(goodsAndSkuNo.containsKey(goodsNo)){
					String value = goodsAndSkuNo.get(goodsNo);
					if(Arrays.asList(value.split(",")).contains(skuNo)){
						error.append(" 货品编号： 【" + skuNo + "】 重复；\n");
						errorSkuNo.add(skuNo);
						flag = false;
					}else{
						goodsAndSkuNo.put(goodsNo,value+","+skuNo);
					}
				}else{
					goodsAndSkuNo.put(goodsNo,skuNo);
				}
			}

			// 货品编号
			if(StringUtils.isNotBlank(skuNo)){
				SupQueryResult<RsResourceGoodsReDomain> supQueryResult = rsResourceGoodsService.queryResourceGoodsPage(getQueryMapParam("goodsNo,tenantCode", goodsNo, tenantCode));
				if(null != supQueryResult && ListUtil.isNotEmpty(supQueryResult.getList())){
					String goodsCode = supQueryResult.getList().get(0).getGoodsCode();
					SupQueryResult<RsSkuReDomain> rsSkuList = rsSkuService.querySkuPage(
							getQueryMapParam("goodsCode,skuNo,tenantCode", goodsCode, skuNo, tenantCode));
					if(null != rsSkuList && ListUtil.isNotEmpty(rsSkuList.getList())){
						if(!errorSkuNo.contains(skuNo)){
							error.append(" 货品编号： 【" + skuNo + "】 已存在；\n");
							errorSkuNo.add(skuNo);
							flag = false;
						}
					}
				}
			}

			List<RsSpecValueDomain> rsSpecValueDomainList = new ArrayList<>();
			if(StringUtils.isNotBlank(spec) && StringUtils.isNotBlank(pntreeCode)) {
				String [] str = spec.split("/");
				for(int i = 0; i < str.length; i++) {
					RsSpecValueDomain rsSpecValueDomain = new RsSpecValueDomain();
					RsSpecOptionReDomain rsSpecOptionReDomain = rsSpecService.checkSpecName(pntreeCode, str[i],tenantCode);
					if(null != rsSpecOptionReDomain) {
						// 规格组编号、规格编号、规格值
						rsSpecValueDomain.setSpecGroupCode(rsSpecOptionReDomain.getSpecGroupCode());
						rsSpecValueDomain.setSpecCode(rsSpecOptionReDomain.getSpecCode());
						rsSpecValueDomain.setTenantCode(tenantCode);
						rsSpecValueDomain.setSpecValueValue(rsSpecOptionReDomain.getSpecOptionName());
						rsSpecValueDomainList.add(rsSpecValueDomain);
					} else {
						if(!errorSpec.contains(str[i])){
							error.append(" 规格： 【" + str[i] + "】 不存在；\n");
							errorSpec.add(str[i]);
							flag = false;
						}
					}
				}
			}
			rsResourceGoodsDomain.setRsSpecValueDomainList(rsSpecValueDomainList);

			if(flag){
				inserResourceGoodsList.add(rsResourceGoodsDomain);
			}
		}

		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();

		if(rsResourceGoodsDomains.size() == inserResourceGoodsList.size()) {
			//如果所有商品均校验通过，则全部导入
			for (RsResourceGoodsDomain rsResourceGoodsDomain : inserResourceGoodsList) {
				RsSkuDomain rsSkuDomain = new RsSkuDomain();
				rsSkuDomain.setSkuName(rsResourceGoodsDomain.getGoodsSpec());
				rsSkuDomain.setSkuNo(rsResourceGoodsDomain.getSkuNo());
				rsSkuDomain.setPricesetNprice(rsResourceGoodsDomain.getPricesetNprice());
				rsSkuDomain.setPricesetBaseprice(rsResourceGoodsDomain.getPricesetBaseprice());
				rsSkuDomain.setPricesetMakeprice(rsResourceGoodsDomain.getPricesetMakeprice());
				rsSkuDomain.setGoodsNum(rsResourceGoodsDomain.getGoodsNum());
				rsSkuDomain.setGoodsWeight(rsResourceGoodsDomain.getGoodsWeight());
				rsSkuDomain.setMemberCode(rsResourceGoodsDomain.getMemberCode());
				rsSkuDomain.setMemberName(rsResourceGoodsDomain.getMemberName());
				rsSkuDomain.setMemberCcode(rsResourceGoodsDomain.getMemberCcode());
				rsSkuDomain.setMemberCname(rsResourceGoodsDomain.getMemberCname());
				rsSkuDomain.setTenantCode(tenantCode);
				List<RsSkuDomain> rsSkuDomainList = new ArrayList<>();
				rsSkuDomainList.add(rsSkuDomain);
				rsResourceGoodsDomain.setRsSkuDomainList(rsSkuDomainList);
				// 判断商品编号是否存在，存在则调用保存SKU接口，不存在调用创建商品接口（包含保存SKU）
				SupQueryResult<RsResourceGoodsReDomain> supQueryResult = rsResourceGoodsService.queryResourceGoodsPage(getQueryMapParam("goodsNo,tenantCode", rsResourceGoodsDomain.getGoodsNo(), tenantCode));
				if(null != supQueryResult && ListUtil.isNotEmpty(supQueryResult.getList())){
					rsSkuDomain.setSpuCode(supQueryResult.getList().get(0).getSpuCode());
					rsSkuDomain.setGoodsCode(supQueryResult.getList().get(0).getGoodsCode());
					htmlJsonReBean = rsSkuService.saveSku(rsSkuDomain);
				}else{
					htmlJsonReBean = rsResourceGoodsService.sendSaveResourceGoods(rsResourceGoodsDomain);
				}
			}
			return htmlJsonReBean;
		} else {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, error.toString());
		}
		
	}



    @RequestMapping(value = "querySkuMotherPageForPlat.json", name = "商品SKU列表(分页)(平台)（权限1)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuMotherPageForPlat(HttpServletRequest request){
        return querySkuMotherPage(request, TYPE_PLAT,null);
    }


    @RequestMapping(value = "goodsExportForAt.json", name = "导出所有用户账户信息展示")
    @ResponseBody
    public HtmlJsonReBean goodsExportForAt(HttpServletRequest request,HttpServletResponse response){
        return goodsExport(request, response, "19");
    }
}

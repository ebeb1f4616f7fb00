package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistReDomain;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuOneDomain;
import cn.com.qj.bff.domain.rs.RsSkuOnelistDomain;
import cn.com.qj.bff.domain.rs.RsSpecValueDomain;
import cn.com.qj.bff.domain.st.GoodsDomain;
import cn.com.qj.bff.domain.st.SalequotaGoods;
import cn.com.qj.bff.domain.st.StSalequotaListReDomain;
import cn.com.qj.bff.service.pm.PmPromotionRangelistService;
import cn.com.qj.bff.service.rs.RsResourceService;
import cn.com.qj.bff.service.rs.RsSkuOneService;
import cn.com.qj.bff.service.st.StSalequotaListService;
import cn.com.qj.bff.service.st.StSalequotaService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
* 描述: 商品获取控制台
*/
@Controller
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {

    private static String CODE = "rs.resourceGoods.con";

    @Autowired
    RsResourceService rsResourceService;

    @Autowired
    private RsSkuOneService rsSkuOneService;

    @Autowired
    private StSalequotaService stSalequotaService;

    @Autowired
    private PmPromotionRangelistService pmPromotionRangelistService;

    @Autowired
    private StSalequotaListService stSalequotaListService;

    public BigDecimal getSkuOneNum(RsSkuDomain rsSkuDomain, UserSession userSession){
        BigDecimal goodsAhnum = BigDecimal.ZERO;
        if(null==rsSkuDomain || null==userSession){
            logger.error(CODE + ".getSkuOneNum", "isnull");
            return goodsAhnum;
        }
        List<RsSkuOneDomain> skuOneList = rsSkuOneService.getSkuOne(rsSkuDomain.getSkuNo(), rsSkuDomain.getGoodsNo(), null, rsSkuDomain.getTenantCode());
        logger.error(CODE + ".getSkuOneNum",JsonUtil.buildNormalBinder().toJson(skuOneList));
        if(ListUtil.isEmpty(skuOneList)){
            logger.error(CODE + ".skuOneList.getSkuOneNum", "isnull");
            return goodsAhnum;
        }
        RsSkuOneDomain skuOneDomain = skuOneList.get(0);
        makeSkuOneDomainList(skuOneDomain,userSession);//设置商城数量 : 按照用户角色 设置数量
        goodsAhnum = skuOneDomain.getSkuOneNum();
        return goodsAhnum;
    }


    public BigDecimal getSalequota(RsSkuDomain rsSkuDomain, UserSession userSession){
        BigDecimal goodsTopnum = null;
        if(null==rsSkuDomain || null==userSession){
            logger.error(CODE + ".getSalequota", "isnull");
            return goodsTopnum;
        }
        SalequotaGoods salequotaGoods=new SalequotaGoods();
        salequotaGoods.setMemberBcode(rsSkuDomain.getMemberBcode());
        if (StringUtils.isBlank(rsSkuDomain.getMemberBcode())) {
            salequotaGoods.setMemberBcode(userSession.getUserPcode());
        }
        salequotaGoods.setTenantCode(rsSkuDomain.getTenantCode());
        salequotaGoods.setQuotaflag(true);
        List<GoodsDomain> goodsDomainList=new ArrayList<>();
        GoodsDomain goodsDomain=new GoodsDomain();
        try {
            BeanUtils.copyAllPropertys(goodsDomain,rsSkuDomain);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("组装异常=======",JsonUtil.buildNormalBinder().toJson(rsSkuDomain));
        }
        goodsDomainList.add(goodsDomain);
        salequotaGoods.setGoodsDomainList(goodsDomainList);
        logger.error("checkStSalequota.salequotaGoods开始=====",JsonUtil.buildNormalBinder().toJson(salequotaGoods));
        SalequotaGoods checkSalequota = stSalequotaService.checkSalequota(salequotaGoods);
        logger.error("checkStSalequota.salequotaGoods结束=====",JsonUtil.buildNormalBinder().toJson(checkSalequota));
        if(checkSalequota!=null && ListUtil.isNotEmpty(checkSalequota.getGoodsDomainList())){
            GoodsDomain goodsDomain1 = checkSalequota.getGoodsDomainList().get(0);
            StSalequotaListReDomain salequotaListByCode = stSalequotaListService.getSalequotaListByCode(goodsDomain1.getTenantCode(), goodsDomain1.getSalequotaListCode());
            if (null!=salequotaListByCode){
                goodsTopnum=salequotaListByCode.getSalequotaNums();
            }
        }
        return goodsTopnum;
    }
    private void makeSkuOneDomainList(RsSkuOneDomain skuOneDomain, UserSession userSession) {
        if(ListUtil.isNotEmpty(skuOneDomain.getRsSkuOnelistDomainList())){
            RsSkuOnelistDomain rsSkuOnelistDomain = rsSkuOneService.checkSkuOne(skuOneDomain.getRsSkuOnelistDomainList(), userSession);
            logger.error(CODE + ".skuOneList.makeSkuOneDomainList",JsonUtil.buildNormalBinder().toJson(rsSkuOnelistDomain));
            if(null!=rsSkuOnelistDomain && null!=rsSkuOnelistDomain.getSkuOneNum()){
                skuOneDomain.setSkuOneNum(rsSkuOnelistDomain.getSkuOneNum());
            }
        }
    }


    /**
     * 根据sku编号获取预售商品详情
     */
    @RequestMapping(value = "getResourceGoodsInfoPreSaleBySkuNo.json", name = "获取预售详情")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoPreSaleBySkuNo(HttpServletRequest request, String skuNo) {
        if (StringUtils.isBlank(skuNo)) {
            logger.error(CODE + ".getResourceGoodsInfoPreSaleBySkuNo.", "skuNo is null");
            return null;
        }
        Map<String, Object> map = getPageQueryMapParams(request);
        String channelCode = null==map.get("channelCode")?null:(String) map.get("channelCode");
        String memberCode="";
        UserSession userSession = getUserSession(request);
        String memberCodeJson = getChannelCode(getTenantCode(request), "memberCode", "memberCode");
        if(null!=userSession) {
            if (StringUtils.isNotBlank(memberCodeJson)) {
                memberCode = userSession.getUserPcode();
            } else {
                memberCode = userSession.getUserinfoParentCode();
            }
        }
        Integer isShow=1;
        if(StringUtils.isBlank(channelCode)){
            isShow=0;
            DisChannel disChannel = getChannelByMemRe(memberCode,request);
            if (null != disChannel) channelCode = disChannel.getChannelCode();
            logger.error("channelCode--"+channelCode+"---->" ,JsonUtil.buildNonDefaultBinder().toJson(disChannel));
        }
        map.put("skuNo", skuNo);
        map.put("channelCode", channelCode);
        RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        if(null== rsResourceGoodsReDomain && 1==isShow){
            DisChannel disChannel = getChannelByMemRe(memberCode,request);
            if (null != disChannel) channelCode = disChannel.getChannelCode();
            logger.error(CODE + ".disChannel", channelCode+"=:="+memberCode);
            isShow = 0;
            map.put("channelCode", channelCode);
            rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        }
        if(null== rsResourceGoodsReDomain){
            logger.error(CODE + ".getResourceGoodsInfoPreSaleBySkuNo.rsResourceGoodsReDomain"+isShow, map);
            return null;
        }
        List<RsSpecValueDomain> specValueDomains=new ArrayList<>();
        for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList().stream().filter(x -> StringUtils.isNotBlank(x.getSkuName()) && x.getSkuName().contains("/")).collect(Collectors.toList())) {
            String[] split = rsSkuDomain.getSkuName().split("/");
            for (String val : split) {
                for (RsSpecValueDomain rsSpecValueDomain : rsResourceGoodsReDomain.getRsSpecValueDomainList()) {
                    if (rsSpecValueDomain.getSpecValueValue().equals(val)) {
                        specValueDomains.add(rsSpecValueDomain);
                    }
                }
            }
        }
        if (ListUtil.isNotEmpty(specValueDomains)){
            specValueDomains=specValueDomains.stream().distinct().collect(Collectors.toList());
            rsResourceGoodsReDomain.setRsSpecValueDomainList(specValueDomains);
        }
        rsResourceGoodsReDomain.setIsShow(isShow);
        List<RsSkuDomain> rsSkuDomainList=new ArrayList<>();
        if(ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())){
            for (RsSkuDomain rsSkuDomainstr : rsResourceGoodsReDomain.getRsSkuDomainList()) {
                SkuBean skuBean = new SkuBean();
                skuBean.setSkuNo(rsSkuDomainstr.getSkuNo());
                skuBean.setClasstreeCode(rsSkuDomainstr.getClasstreeCode());
                skuBean.setBrandCode(rsSkuDomainstr.getBrandCode());
                skuBean.setPntreeCode(rsResourceGoodsReDomain.getPntreeCode());
                skuBean.setMemberCode(rsResourceGoodsReDomain.getMemberCode());
                makeSkuBean(request, skuBean);
                List<PmPromotionInDomain> pmPromotionInDomains = queryPromotionListByGoodsCode(skuBean);
                logger.error(CODE+".pmPromotionInDomains.",JsonUtil.buildNonDefaultBinder().toJson(pmPromotionInDomains));
                if(ListUtil.isNotEmpty(pmPromotionInDomains)&&pmPromotionInDomains.get(0).getPbCode().equals("0024")){
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("tenantCode",rsSkuDomainstr.getTenantCode());
                    map1.put("promotionCode",pmPromotionInDomains.get(0).getPromotionCode());
                    SupQueryResult<PmPromotionRangelistReDomain> pmPromotionRangelistReDomainSupQueryResult = pmPromotionRangelistService.queryPromotionRangelistPage(map1);
                    if(ListUtil.isNotEmpty(pmPromotionRangelistReDomainSupQueryResult.getList())){
                        for(PmPromotionRangelistReDomain pmPromotionRangelistDomain:pmPromotionRangelistReDomainSupQueryResult.getList()){
                            if(pmPromotionRangelistDomain.getRangeCode().equals(rsSkuDomainstr.getSkuNo())){
                                //pmPromotionRangelistDomain.getDiscountAmount()可预售总量
                                if(null!=pmPromotionRangelistDomain.getDiscountAmount()) {
                                    rsSkuDomainstr.setGoodsSupplynum(new BigDecimal(pmPromotionRangelistDomain.getDiscountAmount().intValue()));
                                }
                                if(null==pmPromotionRangelistDomain.getCouponOnceAnums()) pmPromotionRangelistDomain.setCouponOnceAnums(0);
                                //pmPromotionRangelistDomain.getCouponOnceAnums() 一次购买量==已预售量
                                if(null!=pmPromotionRangelistDomain.getCouponOnceAnums()) {
                                    rsSkuDomainstr.setGoodsTopnum(new BigDecimal(pmPromotionRangelistDomain.getCouponOnceAnums().intValue()));
                                }
                                //预售量 秒杀价
                                rsSkuDomainstr.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                                if(null!=pmPromotionRangelistDomain.getGoodsMinnum()) {
                                    rsSkuDomainstr.setGoodsMinnum(pmPromotionRangelistDomain.getGoodsMinnum());
                                }
                                if(null!=pmPromotionRangelistDomain.getGoodsNum1()){
                                    rsSkuDomainstr.setGoodsAhnum(pmPromotionRangelistDomain.getGoodsNum1());//预起步量
                                }
                                if(null!=pmPromotionRangelistDomain.getDiscountAmount() && 0==pmPromotionRangelistDomain.getDiscountAmount().intValue()) {
                                    rsSkuDomainstr.setGoodsTopweight(null);
                                }
                                if(null!=pmPromotionRangelistDomain.getDiscountAmount() && 0!=pmPromotionRangelistDomain.getDiscountAmount().intValue()) {
                                    Integer sum = pmPromotionRangelistDomain.getDiscountAmount().intValue() - pmPromotionRangelistDomain.getCouponOnceAnums().intValue();//可预售量-已预售量
                                    rsSkuDomainstr.setGoodsTopweight(new BigDecimal(sum.intValue()));
                                }
                                //卖点新增预售编码
                                rsSkuDomainstr.setMschannelCode(pmPromotionRangelistDomain.getPromotionCode());
                                rsSkuDomainList.add(rsSkuDomainstr);
                            }
                        }


                    }
                }

            }
            rsResourceGoodsReDomain.setRsSkuDomainList(rsSkuDomainList);
        }
        return null == rsResourceGoodsReDomain ? new RsResourceGoodsReDomain() : rsResourceGoodsReDomain;
    }

}

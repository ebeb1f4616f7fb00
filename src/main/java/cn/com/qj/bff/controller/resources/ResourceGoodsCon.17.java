package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.pm.PmBean;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSpecValueDomain;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsResourceService;
import cn.com.qj.bff.service.rs.RsSkuOneService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.esb.core.cache.dis.DisUtil;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/rs/resourceGoods",name = "商品")
public class ResourceGoodsCon extends SpringmvcController {

    private static String CODE = "rs.resourceGoods.con";


    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;

    @Autowired
    RsResourceService rsResourceService;

    @Autowired
    private RsSkuOneService rsSkuOneService;

    /**
     * 获取商品详细信息（过滤渠道）
     */
    @RequestMapping(value = "getResourceGoodsInfoAllBySkuNoNew.json", name = "新获取商品详细信息(过滤渠道)")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoAllBySkuNoNew(HttpServletRequest request, String skuNo) {

        if (StringUtils.isBlank(skuNo)) {
            logger.error(CODE + ".getResourceGoodsInfoBySkuNo.", "skuNo is null");
            return null;
        }
        Map<String, Object> map = getPageQueryMapParams(request);

        //渠道
        String channelCode = null == map.get("channelCode") ? null : (String) map.get("channelCode");
        //会员编码
        String memberCode="";
        UserSession userSession = getUserSession(request);
        String memberCodeJson = getChannelCode(getTenantCode(request), "memberCode", "memberCode");
        if (null != userSession) {
            if (StringUtils.isNotBlank(memberCodeJson)){
                memberCode = userSession.getUserPcode();
            }else {
                memberCode = userSession.getUserinfoParentCode();
            }
        }
        Integer isShow = 1;
        if (StringUtils.isBlank(channelCode)) {
            isShow = 0;
            DisChannel disChannel = getChannelByMemRe(memberCode, request);
            if (null != disChannel) {
                channelCode = disChannel.getChannelCode();
            }
            logger.error("channelCode--" + channelCode + "---->", JsonUtil.buildNonDefaultBinder().toJson(disChannel));
        }
        map.put("skuNo", skuNo);
        map.put("channelCode", channelCode);
        RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        if (null == rsResourceGoodsReDomain && 1 == isShow) {
            DisChannel disChannel = getChannelByMemRe(memberCode, request);
            if (null != disChannel) {
                channelCode = disChannel.getChannelCode();
            }
            logger.error(CODE + ".disChannel", channelCode + "=:=" + memberCode);
            isShow = 0;
            map.put("channelCode", channelCode);
            rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        }
        if (null == rsResourceGoodsReDomain) {
            logger.error(CODE + ".getResourceGoodsInfoBySkuNo.rsResourceGoodsReDomain" + isShow, map);
            return null;
        }
        rsSkuOneService.makeSkuOne(rsResourceGoodsReDomain, getUserSession(request));
        rsResourceGoodsReDomain=rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain,userSession,rsResourceGoodsReDomain.getChannelCode(),rsResourceGoodsReDomain.getTenantCode());


        List<RsSpecValueDomain> specValueDomains = new ArrayList<>();
        List<RsSkuDomain> rsSkuDomainList = rsResourceGoodsReDomain.getRsSkuDomainList().stream().filter(x -> StringUtils.isNotBlank(x.getSkuName()) && x.getSkuName().contains("/")).collect(Collectors.toList());
        for (RsSkuDomain rsSkuDomain : rsSkuDomainList) {
            String[] split = rsSkuDomain.getSkuName().split("/");
            for (String val : split) {
                if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSpecValueDomainList())) {
                    for (RsSpecValueDomain rsSpecValueDomain : rsResourceGoodsReDomain.getRsSpecValueDomainList()) {
                        if (rsSpecValueDomain.getSpecValueValue().equals(val)) {
                            specValueDomains.add(rsSpecValueDomain);
                        }
                    }
                }
            }
        }
        if (ListUtil.isNotEmpty(specValueDomains)) {
            specValueDomains = specValueDomains.stream().distinct().collect(Collectors.toList());
            rsResourceGoodsReDomain.setRsSpecValueDomainList(specValueDomains);
        }
        makeGoodsProperties(rsResourceGoodsReDomain);


        String flagStr = SupDisUtil.getMap("DdFalgSetting-key", userSession.getTenantCode() + "-price_check-price_check");
        /**
         * 开启价格校验且商品为0元时，不处理营销直接返回
         */
        if (StringUtils.isNotBlank(flagStr) && rsResourceGoodsReDomain.getPricesetNprice().compareTo(BigDecimal.ZERO) <= 0) {
            return null == rsResourceGoodsReDomain ? new RsResourceGoodsReDomain() : rsResourceGoodsReDomain;
        }
        if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())) {
            for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList()) {
                BigDecimal skuOneNum = getSkuOneNum(rsSkuDomain, userSession);
                if (null != skuOneNum && skuOneNum.compareTo(BigDecimal.ZERO) > 0) {
                    rsSkuDomain.setGoodsAhnum(skuOneNum);
                } else {
                    rsSkuDomain.setGoodsAhnum(rsSkuDomain.getGoodsAhnum1());
                }
                rsSkuDomain.setGoodsTopweight(getSalequota(rsSkuDomain, userSession));
                SkuBean skuBean = new SkuBean();
                skuBean.setSkuNo(rsSkuDomain.getSkuNo());
                skuBean.setClasstreeCode(rsSkuDomain.getClasstreeCode());
                skuBean.setBrandCode(rsSkuDomain.getBrandCode());
                skuBean.setPntreeCode(rsResourceGoodsReDomain.getPntreeCode());
                skuBean.setMemberCode(rsResourceGoodsReDomain.getMemberCode());
                makeSkuBean(request, skuBean);
                if(StringUtils.isNotBlank(flagStr) && null != skuBean.getPmCheckBean() && StringUtils.isNotBlank(channelCode)){
                    skuBean.getPmCheckBean().setChannelCode(channelCode);
                }

                logger.error("pmPromotionTargetlistList======获取进行中的营销信息====", JsonUtil.buildNonDefaultBinder().toJson(skuBean));

                List<PmPromotionInDomain> pmPromotionInDomains = queryPromotionListByGoodsCode(skuBean);
                logger.error(CODE + ".pmPromotionInDomains.", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionInDomains));
                if(StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())){
                   logger.info(CODE+"直营门店不参加营销",JsonUtil.buildNormalBinder().toJson(userSession.getUserPcode()));
                   continue;
                }
                if (ListUtil.isNotEmpty(pmPromotionInDomains) && pmPromotionInDomains.get(0).getPbCode().equals("0022")) {
                    String cacheKey = null;
                    List<PmPromotionRangelistDomain> pmPromotionTargetlistList = new ArrayList<>();
                    if (pmPromotionInDomains.stream().filter(item -> item.getPbCode().equals("0022")).count()>1){
                        for (PmPromotionInDomain pmPromotionInDomain:pmPromotionInDomains){
                            pmPromotionTargetlistList.addAll(SupDisUtil.getMapListJson("pm-promotion_rangelist", pmPromotionInDomain.getPromotionCode() + "-" + getTenantCode(request), PmPromotionRangelistDomain.class));
                        }
                        if (ListUtil.isNotEmpty(pmPromotionTargetlistList) && pmPromotionTargetlistList.size()>1){
                            logger.info("===========pmPromotionInDomainList==========pmPromotionTargetlistList", JsonUtil.buildNormalBinder().toJson(pmPromotionTargetlistList));
                            PmPromotionRangelistDomain pmPromotionRangelistDomain = pmPromotionTargetlistList.stream().min(Comparator.comparing(PmPromotionRangelistDomain::getDiscountAmount1)).get();
                            pmPromotionTargetlistList.clear();
                            pmPromotionTargetlistList.add(pmPromotionRangelistDomain);
                        }
                    }else {
                        cacheKey = pmPromotionInDomains.get(0).getPromotionCode() + "-" + getTenantCode(request);
                        pmPromotionTargetlistList = SupDisUtil.getMapListJson("pm-promotion_rangelist", cacheKey, PmPromotionRangelistDomain.class);
                    }
                    PmPromotionInDomain pmPromotionInDomain = pmPromotionInDomains.get(0);
                    SupDisUtil.setMapVer("pm-promotion", cacheKey + "-pmBean", JsonUtil.buildNormalBinder().toJson(pmPromotionInDomain));
                    PmBean pmBean = pmPromotionInDomain.getPmBean();
                    String num = DisUtil.getRemotMap(pmPromotionInDomains.get(0).getPromotionCode() + "-" + getTenantCode(request), skuBean.getPmCheckBean().getUserBean().getMemberCode());
                    if (StringUtils.isNotBlank(num)) {
                        pmBean.setUserNum(Integer.valueOf(num));
                    } else {
                        pmBean.setUserNum(0);
                    }
                    if (ListUtil.isNotEmpty(pmPromotionTargetlistList)) {
                        logger.error(CODE + ".getResourceGoodsInfoBySkuNo======商品详情====", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionTargetlistList) + "pmBean" + JsonUtil.buildNormalBinder().toJson(pmBean));

                        for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionTargetlistList) {
                            if (pmPromotionRangelistDomain.getRangeCode().equals(rsSkuDomain.getSkuNo())) {

                                if (null == pmPromotionRangelistDomain.getDiscountAmount()) {
                                    pmPromotionRangelistDomain.setDiscountAmount(0);
                                }
                                if (null != pmPromotionRangelistDomain.getCouponOnceAnums()) {
                                    rsSkuDomain.setGoodsTopnum(new BigDecimal(pmPromotionRangelistDomain.getCouponOnceAnums().intValue()));
                                }

                                rsSkuDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());


                                if (null != pmPromotionRangelistDomain.getGoodsMinnum()) {
                                    rsSkuDomain.setGoodsMinnum(pmPromotionRangelistDomain.getGoodsMinnum());
                                }
                                if (null != pmPromotionRangelistDomain.getGoodsNum()) {
                                    rsSkuDomain.setGoodsAhnum(pmPromotionRangelistDomain.getGoodsNum());
                                }

                                if (null != pmBean) {
                                    if (null == pmBean.getCouponOnceNums()) {
                                        pmBean.setCouponOnceNums(0);
                                    }
                                    if (null == pmBean.getCouponOnceNumd()) {
                                        pmBean.setCouponOnceNumd(0);
                                    }
                                    if (null == pmPromotionRangelistDomain.getCouponOnceUnum()) {
                                        pmPromotionRangelistDomain.setCouponOnceUnum(0);
                                    }
                                    if (null == pmBean.getUserNum()) {
                                        pmBean.setUserNum(0);
                                    }
                                    if (null !=pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount() == 0 &&  null !=pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum() == 0) {
                                        rsSkuDomain.setGoodsTopweight(null);
                                    }
                                    if (null !=pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount() == 0 &&  null !=pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum() != 0) {
                                        Integer sum1 = pmPromotionRangelistDomain.getCouponOnceUnum() - pmBean.getUserNum() ;
                                        rsSkuDomain.setGoodsTopweight( new BigDecimal(Integer.parseInt(sum1.toString())));
                                    }
                                    if (null !=pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount() != 0 &&  null !=pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum() == 0) {
                                        Integer sum1 = pmBean.getCouponOnceNums() - pmBean.getCouponOnceNumd();
                                        rsSkuDomain.setGoodsTopweight(new BigDecimal(Integer.parseInt(sum1.toString())));
                                    }
                                    if (null !=pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount() != 0 &&  null !=pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum() != 0) {
                                        Integer sum = pmBean.getCouponOnceNums() - pmBean.getCouponOnceNumd();
                                        Integer sum1 = pmPromotionRangelistDomain.getCouponOnceUnum() - pmBean.getUserNum() ;
                                        if (sum < sum1) {
                                            rsSkuDomain.setGoodsTopweight(new BigDecimal(Integer.parseInt(sum.toString())));
                                        } else {
                                            rsSkuDomain.setGoodsTopweight(new BigDecimal(Integer.parseInt(sum1.toString())));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null == rsResourceGoodsReDomain ? new RsResourceGoodsReDomain() : rsResourceGoodsReDomain;
    }




}

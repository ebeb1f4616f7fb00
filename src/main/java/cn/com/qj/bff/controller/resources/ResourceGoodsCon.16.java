package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSpecValueDomain;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsResourceService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
    RsResourceService rsResourceService;

    @Autowired
    private PmPromotionService pmPromotionService;

    /**
     * 获取商品详细信息(过滤渠道)
     *
     * @param request
     * @param skuNo:商品sku
     * @return
     */
    @RequestMapping(value = "getResourceGoodsInfoAllBySkuNo.json", name = "获取商品详细信息(过滤渠道)")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoAllBySkuNo(HttpServletRequest request, String skuNo) {

        //参数校验
        if (StringUtils.isBlank(skuNo)) {
            logger.error(CODE + ".getResourceGoodsInfoBySkuNo.", "skuNo is null");
            return null;
        }
        Map<String, Object> map = this.getPageQueryMapParams(request);
        //获取渠道编码
        String channelCode = null == map.get("channelCode") ? null : (String) map.get("channelCode");
        String memberCode = "";
        UserSession userSession = this.getUserSession(request);
        String memberCodeJson = getChannelCode(this.getTenantCode(request), "memberCode", "memberCode");
        if (null != userSession) {
            if (StringUtils.isNotBlank(memberCodeJson)) {
                memberCode = userSession.getUserPcode();
            } else {
                memberCode = userSession.getUserinfoParentCode();
            }
        }
        Integer isShow = 1;    //是否是默认主渠道  默认不是
        if (StringUtils.isBlank(channelCode)) {
            isShow = 0;
            //使用过滤后的渠道
            DisChannel disChannel = getChannelByMemRe(memberCode,request);
            if (null != disChannel) {
                channelCode = disChannel.getChannelCode();
            }
            logger.error("channelCode--" + channelCode + "---->",JsonUtil.buildNonDefaultBinder().toJson(disChannel));
        }
        //获取商品对象
        map.put("skuNo", skuNo);
        map.put("channelCode", channelCode);
        RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        //如果第一次查询没找到，而且是正常的查询（非后台默认主渠道）
        if (null == rsResourceGoodsReDomain && 1 == isShow) {
            //使用过滤后的渠道
            DisChannel disChannel = getChannelByMemRe(memberCode,request);
            if (null != disChannel) {
                channelCode = disChannel.getChannelCode();
            }
            logger.error(CODE + ".disChannel", channelCode + "=:=" + memberCode);
            //又仅查询一次
            isShow = 0;
            map.put("channelCode", channelCode);
            rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        }

        //找不到对应配置的商品
        if (null == rsResourceGoodsReDomain) {
            logger.error(CODE + ".getResourceGoodsInfoBySkuNo.rsResourceGoodsReDomain" + isShow, map);
            return null;
        }
        //查询商品会员价
        rsResourceGoodsReDomain = rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain, userSession, rsResourceGoodsReDomain.getChannelCode(), rsResourceGoodsReDomain.getTenantCode());

        List<RsSpecValueDomain> specValueDomains = new ArrayList<>();

        List<RsSkuDomain> skuNo1 = rsResourceGoodsReDomain.getRsSkuDomainList().stream().filter(x -> StringUtils.isNotBlank(x.getSkuName())  && x.getSkuName().contains("/")).collect(Collectors.toList());//拿到名称含"/"的sku

        // 只保留sku名称中出现过的规格值
        for (RsSkuDomain rsSkuDomain : skuNo1) {
            String[] split = rsSkuDomain.getSkuName().split("/");

            for (String val : split) {
                for( RsSpecValueDomain rsSpecValueDomain :rsResourceGoodsReDomain.getRsSpecValueDomainList()){

                    if(rsSpecValueDomain.getSpecValueValue().equals(val)){
                        specValueDomains.add(rsSpecValueDomain);
                    }
                }
            }
        }

        if (ListUtil.isNotEmpty(specValueDomains)) {
            specValueDomains = specValueDomains.stream().distinct().collect(Collectors.toList());
            rsResourceGoodsReDomain.setRsSpecValueDomainList(specValueDomains);
        }
        rsResourceGoodsReDomain.setIsShow(isShow);

        SkuBean skuBean = new SkuBean();
        skuBean.setSkuNo(skuNo);
        skuBean.setClasstreeCode(rsResourceGoodsReDomain.getClasstreeCode());
        skuBean.setBrandCode(rsResourceGoodsReDomain.getBrandCode());
        skuBean.setPntreeCode(rsResourceGoodsReDomain.getPntreeCode());
        skuBean.setMemberCode(rsResourceGoodsReDomain.getMemberCode());
        this.makeSkuBean(request, skuBean);
        // 查询是否有渠道调价标记
        String flagStr = SupDisUtil.getMap("DdFalgSetting-key", (null == userSession ? this.getTenantCode(request) : userSession.getTenantCode()) + "-" + "price_check-" + "price_check");
        if (StringUtils.isNotBlank(flagStr)) {
            // 回显用的渠道调价的渠道
            if (null != skuBean.getPmCheckBean() && StringUtils.isNotBlank(channelCode)) {
                skuBean.getPmCheckBean().setChannelCode(channelCode);//设置渠道调价专用的渠道
            }
        }
        //  --------------- ↓ 渠道调价 价格覆盖 ↓ -------------------------

        // 获取进行中的营销信息
        logger.error("pmPromotionTargetlistList======获取进行中的营销信息====", JsonUtil.buildNonDefaultBinder().toJson(skuBean));
        List<PmPromotionInDomain> pmPromotionInDomains = this.queryPromotionListByGoodsCode(skuBean);

        if (ListUtil.isNotEmpty(pmPromotionInDomains) && pmPromotionInDomains.get(0).getPbCode().equals("0022")) {
            String cacheKey = pmPromotionInDomains.get(0).getPromotionCode() + "-" + this.getTenantCode(request);
            List<PmPromotionRangelistDomain> pmPromotionTargetlistList = SupDisUtil.getMapListJson("pm-promotion_rangelist", cacheKey, PmPromotionRangelistDomain.class);
            if (ListUtil.isNotEmpty(pmPromotionTargetlistList)) {
                logger.error("pmPromotionTargetlistList======商品详情====", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionTargetlistList));
                for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionTargetlistList) {
                    if (pmPromotionRangelistDomain.getRangeCode().equals(skuNo)) {
                        rsResourceGoodsReDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                        rsResourceGoodsReDomain.getRsSkuDomainList().get(0).setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                        if(null != pmPromotionRangelistDomain.getGoodsMinnum()){
                            rsResourceGoodsReDomain.getRsSkuDomainList().get(0).setGoodsMinnum(pmPromotionRangelistDomain.getGoodsMinnum());
                        }
                        if(null != pmPromotionRangelistDomain.getGoodsNum1()){
                            rsResourceGoodsReDomain.getRsSkuDomainList().get(0).setGoodsAhnum(pmPromotionRangelistDomain.getGoodsNum1());
                        }
                    }
                }
            }
        }


        //如果是超时专区的商品，就要获取结束的时间
        if(null != rsResourceGoodsReDomain && rsResourceGoodsReDomain.getGoodsPro().equals("26") && StringUtils.isNotBlank(rsResourceGoodsReDomain.getGinfoCode())){
             PmPromotionReDomain promotionByCode = pmPromotionService.getPromotionByCode(getTenantCode(request), rsResourceGoodsReDomain.getGinfoCode());
            if(null != promotionByCode){
                rsResourceGoodsReDomain.setGoodsOdate(promotionByCode.getPromotionEndtime());
            }
        }

        return null == rsResourceGoodsReDomain ? new RsResourceGoodsReDomain() : rsResourceGoodsReDomain;
    }


}

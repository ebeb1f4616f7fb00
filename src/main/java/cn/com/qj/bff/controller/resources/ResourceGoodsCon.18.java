package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.pm.PmBean;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.rs.RsPropertiesValueDomain;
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

@Controller
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {

    private static String CODE = "rs.resourceGoods.con";
    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;
    @Autowired
    RsResourceService rsResourceService;
    @Autowired
    private RsSkuOneService rsSkuOneService;

    public RsResourceGoodsReDomain getResourceGoodsInfoPromotion(HttpServletRequest request, String skuNo) {
        if (StringUtils.isBlank(skuNo)) {
            logger.error(CODE + ".getResourceGoodsInfoBySkuNo.", "skuNo is null");
            return null;
        }
        Map<String, Object> map = getPageQueryMapParams(request);
        String channelCode = null == map.get("channelCode") ? null : (String) map.get("channelCode");
        UserSession userSession = this.getUserSession(request);
        map.put("skuNo", skuNo);
        RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        if (null == rsResourceGoodsReDomain) {
            logger.error(CODE + ".getResourceGoodsInfoPromotion.rsResourceGoodsReDomain", map);
            return null;
        }
        rsSkuOneService.makeSkuOne(rsResourceGoodsReDomain, this.getUserSession(request));
        //重新设置会员价格及库存
        rsResourceGoodsReDomain = rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain, userSession, rsResourceGoodsReDomain.getChannelCode(), rsResourceGoodsReDomain.getTenantCode());
        //过滤商品属性和规格数据
        List<RsSpecValueDomain> specValueDomains = new ArrayList<>();
        for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList().stream().filter(x -> StringUtils.isNotBlank(x.getSkuName()) && x.getSkuName().contains("/")).collect(Collectors.toList())) {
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
        //业务校验标记
        String flagStr = SupDisUtil.getMap("DdFalgSetting-key", userSession.getTenantCode() + "-price_check-price_check");
        //价格校验是否必须>0
        if (StringUtils.isNotBlank(flagStr) && rsResourceGoodsReDomain.getPricesetNprice().compareTo(BigDecimal.ZERO) <= 0) {
            return null == rsResourceGoodsReDomain ? new RsResourceGoodsReDomain() : rsResourceGoodsReDomain;
        }

        if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())) {
            for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList()) {
                //获取商品会员限购
                BigDecimal skuOneNum = getSkuOneNum(rsSkuDomain, userSession);
                //如果上面接口未调通或者其他原因获取不到数据
                if (null != skuOneNum && skuOneNum.compareTo(BigDecimal.ZERO) > 0) {
                    rsSkuDomain.setGoodsAhnum(skuOneNum);
                } else {
                    rsSkuDomain.setGoodsAhnum(rsSkuDomain.getGoodsAhnum1());
                }
                //设置商品限购量
                rsSkuDomain.setGoodsTopweight(getSalequota(rsSkuDomain, userSession));

                SkuBean skuBean = new SkuBean();
                skuBean.setSkuNo(rsSkuDomain.getSkuNo());
                skuBean.setClasstreeCode(rsSkuDomain.getClasstreeCode());
                skuBean.setBrandCode(rsSkuDomain.getBrandCode());
                skuBean.setPntreeCode(rsResourceGoodsReDomain.getPntreeCode());
                skuBean.setMemberCode(rsResourceGoodsReDomain.getMemberCode());
                makeSkuBean(request, skuBean);
                if (StringUtils.isNotBlank(flagStr) && null != skuBean.getPmCheckBean() && StringUtils.isNotBlank(channelCode)) {
                    skuBean.getPmCheckBean().setChannelCode(channelCode);
                }

                logger.error("pmPromotionTargetlistList======获取进行中的营销信息====", JsonUtil.buildNonDefaultBinder().toJson(skuBean));
                List<PmPromotionInDomain> pmPromotionInDomains = queryPromotionListByGoodsCode(skuBean);
                logger.error(CODE + ".pmPromotionInDomains.", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionInDomains));
                if (ListUtil.isNotEmpty(pmPromotionInDomains) && pmPromotionInDomains.get(0).getPbCode().equals("0022")) {
                    String cacheKey = null;
                    List<PmPromotionRangelistDomain> pmPromotionTargetlistList = new ArrayList<>();
                    //若当前sku参加了多个批发规则的营销,取条件范围内当前价格最小的营销设置给前端
                    if (pmPromotionInDomains.stream().filter(item -> item.getPbCode().equals("0022")).count() > 1) {
                        for (PmPromotionInDomain pmPromotionInDomain : pmPromotionInDomains) {
                            pmPromotionTargetlistList.addAll(SupDisUtil.getMapListJson("pm-promotion_rangelist", pmPromotionInDomain.getPromotionCode() + "-" + getTenantCode(request), PmPromotionRangelistDomain.class));
                        }
                        if (ListUtil.isNotEmpty(pmPromotionTargetlistList) && pmPromotionTargetlistList.size() > 1) {
                            logger.info("===========pmPromotionInDomainList==========pmPromotionTargetlistList", JsonUtil.buildNormalBinder().toJson(pmPromotionTargetlistList));
                            PmPromotionRangelistDomain pmPromotionRangelistDomain = pmPromotionTargetlistList.stream().min(Comparator.comparing(PmPromotionRangelistDomain::getDiscountAmount1)).get();
                            pmPromotionTargetlistList.clear();
                            pmPromotionTargetlistList.add(pmPromotionRangelistDomain);
                        }
                    } else {
                        cacheKey = pmPromotionInDomains.get(0).getPromotionCode() + "-" + getTenantCode(request);
                        pmPromotionTargetlistList = SupDisUtil.getMapListJson("pm-promotion_rangelist", cacheKey, PmPromotionRangelistDomain.class);
                    }
                    PmPromotionInDomain pmPromotionInDomain = pmPromotionInDomains.get(0);

                    //缓存促销
                    SupDisUtil.setMapVer("pm-promotion", cacheKey + "-pmBean", JsonUtil.buildNormalBinder().toJson(pmPromotionInDomain));

                    PmBean pmBean = pmPromotionInDomain.getPmBean();
                    //获取某个账号针对某个促销活动已经消费限购数量元包子数量
                    String num = DisUtil.getRemotMap(pmPromotionInDomains.get(0).getPromotionCode() + "-" + this.getTenantCode(request), skuBean.getPmCheckBean().getUserBean().getMemberCode());
                    if (null != pmBean) {
                        if (StringUtils.isNotBlank(num)) {
                            pmBean.setUserNum(Integer.valueOf(num));
                        } else {
                            pmBean.setUserNum(0);
                        }
                    }
                    if (ListUtil.isNotEmpty(pmPromotionTargetlistList)) {
                        logger.error(CODE+".getResourceGoodsInfoBySkuNo======商品详情====", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionTargetlistList) + "pmBean" + JsonUtil.buildNormalBinder().toJson(pmBean));
                        for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionTargetlistList) {
                            //商品sku相同
                            if (pmPromotionRangelistDomain.getRangeCode().equals(rsSkuDomain.getSkuNo())) {
                                //若批发的规则没有填写执行量,给个默认0
                                if (null == pmPromotionRangelistDomain.getDiscountAmount()) {
                                    pmPromotionRangelistDomain.setDiscountAmount(0);
                                }
                                //促销一次最大购买数量
                                if (null != pmPromotionRangelistDomain.getCouponOnceAnums()) {
                                    rsSkuDomain.setGoodsTopnum(new BigDecimal(pmPromotionRangelistDomain.getCouponOnceAnums()));
                                }
                                //只有促销vip价
                                rsSkuDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                                //最小起订量
                                if (null != pmPromotionRangelistDomain.getGoodsMinnum()) {
                                    rsSkuDomain.setGoodsMinnum(pmPromotionRangelistDomain.getGoodsMinnum());
                                }
                                if (null != pmPromotionRangelistDomain.getGoodsNum()) {
                                    rsSkuDomain.setGoodsAhnum(pmPromotionRangelistDomain.getGoodsNum());
                                }
                                if (null != pmBean) {
                                    //今日促销库存总量
                                    if (null == pmBean.getCouponOnceNums()) {
                                        pmBean.setCouponOnceNums(0);
                                    }
                                    //今日已售促销库存总量
                                    if (null == pmBean.getCouponOnceNumd()) {
                                        pmBean.setCouponOnceNumd(0);
                                    }
                                    //促销一次最大购买数量空的时候给默认值,否自后面Integer.parseInt无法执行
                                    if (null == pmPromotionRangelistDomain.getCouponOnceUnum()) {
                                        pmPromotionRangelistDomain.setCouponOnceUnum(0);
                                    }
                                    if (null == pmBean.getUserNum()) {
                                        pmBean.setUserNum(0);
                                    }
                                    //只有进价,无促销数量
                                    //(两个都等于0)
                                    if (null != pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount().intValue() == 0 && null != pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum().intValue() == 0) {
                                        rsSkuDomain.setGoodsTopweight(null);
                                    }

                                    if (null != pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount().intValue() == 0 && null != pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum().intValue() != 0) {
                                        //(1一次最大购买数量-已消费限购数量/元包子数量 = 剩余限购数量)
                                        Integer sum1 = pmPromotionRangelistDomain.getCouponOnceUnum() - pmBean.getUserNum();
                                        rsSkuDomain.setGoodsTopweight(new BigDecimal(Integer.parseInt(sum1.toString())));
                                    }
                                    if (null != pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount().intValue() != 0 && null != pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum().intValue() == 0) {
                                        //(2促销总量-已消耗促销总数 = 剩余促销数量)
                                        Integer sum1 = pmBean.getCouponOnceNums() - pmBean.getCouponOnceNumd();
                                        rsSkuDomain.setGoodsTopweight(new BigDecimal(Integer.parseInt(sum1.toString())));
                                    }
                                    //(两个都不等于0)
                                    if (null != pmPromotionRangelistDomain.getDiscountAmount() && pmPromotionRangelistDomain.getDiscountAmount().intValue() != 0 && null != pmPromotionRangelistDomain.getCouponOnceUnum() && pmPromotionRangelistDomain.getCouponOnceUnum().intValue() != 0) {
                                        //促销总量-已消耗促销总数 = 剩余促销数量
                                        Integer sum = pmBean.getCouponOnceNums() - pmBean.getCouponOnceNumd();
                                        //一次最大购买数量-已消费限购数量/元包子数量 = 剩余限购数量
                                        Integer sum1 = pmPromotionRangelistDomain.getCouponOnceUnum() - pmBean.getUserNum();
                                        //剩余促销数量 < 剩余限购数量
                                        //(取限制数量来判断)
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

    /**
     * Description 组装商品基本属性
     */
    private void makeGoodsProperties(RsResourceGoodsReDomain rsResourceGoodsReDomain) {
        if (null == rsResourceGoodsReDomain || StringUtils.isBlank(rsResourceGoodsReDomain.getGoodsWebremark())) {
            return;
        }
        List<RsPropertiesValueDomain> rsPropertiesValueDomainList = null == rsResourceGoodsReDomain.getRsPropertiesValueDomainList() ? new ArrayList<>() : rsResourceGoodsReDomain.getRsPropertiesValueDomainList();
        RsPropertiesValueDomain rsPropertiesValueDomain = null;
        logger.error(CODE + ".makeGoodsProperties.rsPropertiesValueDomainList-", JsonUtil.buildNormalBinder().toJson(rsPropertiesValueDomainList));
        try {
            ArrayList<String> jsonToList = (ArrayList<String>) JsonUtil.buildNormalBinder().getJsonToList(rsResourceGoodsReDomain.getGoodsWebremark(), String.class);
            for (int i = 0; i < jsonToList.size(); i++) {
                String value = jsonToList.get(i);
                rsPropertiesValueDomain = new RsPropertiesValueDomain();
                rsPropertiesValueDomain.setPropertiesValueValue(value);
                rsPropertiesValueDomain.setPropertiesName(makePropertiesName(i));
                rsPropertiesValueDomainList.add(rsPropertiesValueDomain);
            }
            rsResourceGoodsReDomain.setRsPropertiesValueDomainList(rsPropertiesValueDomainList);
        } catch (Exception e) {
            logger.error(CODE + ".makeGoodsProperties.mark-", rsResourceGoodsReDomain.getGoodsWebremark());
            logger.error(CODE + ".makeGoodsProperties.", e);
        }

    }

    /**
     * Description 基本商品属性名
     * 0,物料编码
     * 1,开孔尺寸
     * 2,产品尺寸
     * 3,额定功率
     * 4,调光方式
     * 5,功率因素
     * 6,色温
     * 7,光通量
     * 8,显色指数
     * 9,光束角
     * 10,光效
     * 11,封装方式
     * 12,眩光指数
     * 13,产品寿命
     * 14,IP等级
     * 15,防触电保护等级
     * 16,环境温度
     * 17,安装方式
     * 18,主体材质
     * 19,输入电压范围
     * 20,输入频率
     * 21,输入功率
     * 22,TA（环境温度）
     * 23,谐波失真
     * 24,电流波纹
     * 25,符合标准
     * 26,通信模式
     * 27,中心光强
     * 28,发光面面积
     * 29,外箱尺寸
     * 30,包装类型
     * 31,箱支数
     * 32,毛重
     * 33,净重
     */
    private String makePropertiesName(int i) {
        String result = "";
        switch (i) {
            case 0:
                result = "物料编码";
                break;
            case 1:
                result = "开孔尺寸";
                break;
            case 2:
                result = "产品尺寸";
                break;
            case 3:
                result = "额定功率";
                break;
            case 4:
                result = "调光方式";
                break;
            case 5:
                result = "功率因素";
                break;
            case 6:
                result = "色温";
                break;
            case 7:
                result = "光通量";
                break;
            case 8:
                result = "显色指数";
                break;
            case 9:
                result = "光束角";
                break;
            case 10:
                result = "光效";
                break;
            case 11:
                result = "封装方式";
                break;
            case 12:
                result = "眩光指数";
                break;
            case 13:
                result = "产品寿命";
                break;
            case 14:
                result = "IP等级";
                break;
            case 15:
                result = "防触电保护等级";
                break;
            case 16:
                result = "环境温度";
                break;
            case 17:
                result = "安装方式";
                break;
            case 18:
                result = "主体材质";
                break;
            case 19:
                result = "输入电压范围";
                break;
            case 20:
                result = "输入频率";
                break;
            case 21:
                result = "输入功率";
                break;
            case 22:
                result = "TA（环境温度）";
                break;
            case 23:
                result = "谐波失真";
                break;
            case 24:
                result = "电流波纹";
                break;
            case 25:
                result = "符合标准";
                break;
            case 26:
                result = "通信模式";
                break;
            case 27:
                result = "中心光强";
                break;
            case 28:
                result = "发光面面积";
                break;
            case 29:
                result = "外箱尺寸";
                break;
            case 30:
                result = "包装类型";
                break;
            case 31:
                result = "箱支数";
                break;
            case 32:
                result = "毛重";
                break;
            case 33:
                result = "净重";
                break;
            case 34:
                result = "产品经理";
                break;
            case 35:
                result = "产品品类";
                break;
            case 36:
                result = "产品名称";
                break;
            case 37:
                result = "产品型号";
                break;
            case 38:
                result = "产品风格";
                break;
            case 39:
                result = "功率";
                break;
            case 40:
                result = "外观颜色";
                break;
            case 41:
                result = "材质";
                break;
            case 42:
                result = "包装数量";
                break;
            case 43:
                result = "包装尺寸";
                break;
            case 44:
                result = "电压";
                break;
            case 45:
                result = "电流";
                break;
            case 46:
                result = "UGR";
                break;
            case 47:
                result = "照度";
                break;
            case 48:
                result = "蓝光等级";
                break;
            case 49:
                result = "防护等级";
                break;
            case 50:
                result = "防爆等级";
                break;
            case 51:
                result = "洁净等级";
                break;
            case 52:
                result = "3C证书号";
                break;
            case 53:
                result = "包装方式";
                break;
            case 54:
                result = "产品分类";
                break;
            case 55:
                result = "名称";
                break;
            case 56:
                result = "型号";
                break;
            case 57:
                result = "灯头";
                break;
            case 58:
                result = "主体颜色";
                break;
            case 59:
                result = "备注";
                break;
            case 60:
                result = "物料版本";
                break;
            case 61:
                result = "额定电压";
                break;
            case 62:
                result = "额定电流";
                break;
            case 63:
                result = "装箱数量";
                break;
            case 64:
                result = "频率";
                break;
            case 65:
                result = "显指";
                break;
            case 66:
                result = "防撞等级";
                break;
            case 67:
                result = "认证";
                break;
            case 68:
                result = "驱动类型";
                break;
            case 69:
                result = "配件要求";
                break;
            case 70:
                result = "表面处理";
                break;
            case 71:
                result = "灯罩材质";
                break;
            case 72:
                result = "单只净重";
                break;
            default:
                break;
        }
        return result;
    }

}

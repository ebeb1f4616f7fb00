package cn.com.qj.bff.controller.resources;

import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.dis.DisChannelReDomain;
import cn.com.qj.bff.domain.dis.DisDgoodsReDomain;
import cn.com.qj.bff.domain.dis.DisDgoodsScopelistReDomain;
import cn.com.qj.bff.domain.rs.RsPntreeReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.dis.DisChannelService;
import cn.com.qj.bff.service.dis.DisDgoodsService;
import cn.com.qj.bff.service.rs.RsPntreeService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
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

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {
  private static String CODE = "rs.resourceGoods.con";
  @Autowired
  private DisChannelService disChannelService;
  @Autowired
  private RsResourceGoodsService rsResourceGoodsService;
  @Autowired
  private UserService userService;
  @Autowired
  private RsSkuService rsSkuService;
  @Autowired
  private RsPntreeService rsPntreeService;
  @Autowired
  private DisDgoodsService disDgoodsService;

  private static String TYPE_PLAT = "plat";
  private static String TYPE_BUS = "bus";
  private static String TYPE_USER = "user";

  /**
   * 
   * 〈新增和编辑商品〉
   *
   * @param request
   * @param paramStr
   * @param goodsRemark 备注信息
   * @param flag 发布标识
   * @param type 提交类型(plat平台,bus商户,user用户)
   */
  public HtmlJsonReBean saveResourceGoodsMain(HttpServletRequest request, String paramStr, String goodsRemark, String flag, String type) {

    if (StringUtils.isEmpty(paramStr)) {
      logger.error(CODE + ".saveResourceGoodsMain", "param is null");
      return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
    }

    /**
     * 1.判断是否登录
     */
    UserSession userSession = getUserSession(request);
    logger.info(CODE + ".saveResourceGoodsMain:保存商品当前登录者的session信息：", JsonUtil.buildNormalBinder().toJson(userSession));
    if (null == userSession) {
      logger.error(CODE + ".saveResourceGoodsMain", "userSession is null");
      return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
    }

    RsResourceGoodsDomain rsResourceGoodsDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, RsResourceGoodsDomain.class);
    // 校验编码唯一性
    if (StringUtils.isNotBlank(rsResourceGoodsDomain.getGoodsNo())) {
      Map<String, Object> param = getQueryMapParam("goodsNo,tenantCode", rsResourceGoodsDomain.getGoodsNo(), getTenantCode(request));
      SupQueryResult<RsSkuReDomain> rsSkuList = rsSkuService.querySkuOnePage(param);
      if (null != rsSkuList && ListUtil.isNotEmpty(rsSkuList.getList())) {
        logger.error(CODE + ".saveResourceGoodsMain.", "rsSkuList." + param);
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
      }
    }
    rsResourceGoodsDomain.setGoodsRemark(goodsRemark);


    // 2.商品图片不能为空
    if (null == rsResourceGoodsDomain.getRsGoodsFileDomainList() || rsResourceGoodsDomain.getRsGoodsFileDomainList().size() == 0) {
      logger.error(CODE + ".saveResourceGoods.fileList", "fileList is null");
      return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品图片不能为空");
    }

    // 3.商品规格信息不能为空
    if (null == rsResourceGoodsDomain.getRsSkuDomainList() || rsResourceGoodsDomain.getRsSkuDomainList().size() == 0) {
      logger.error(CODE + ".saveResourceGoods.skuList", "skuList is null");
      return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格信息不能为空");
    }

    // 商品分类信息
    if (StringUtils.isEmpty(rsResourceGoodsDomain.getClasstreeCode())) {
      logger.error(CODE + ".saveResourceGoods.ClasstreeCode", "ClasstreeCode is null");
      return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品分类信息不能为空");
    }

    // 商品规格下图片信息不能为空
    if (null == rsResourceGoodsDomain.getRsSkuDomainList().get(0).getRsGoodsFileDomainList() ||
        rsResourceGoodsDomain.getRsSkuDomainList().get(0).getRsGoodsFileDomainList().size() == 0) {
      logger.error(CODE + ".saveResourceGoods.skuList", "skuList is null");
      return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格下图片信息不能为空");
    }

    rsResourceGoodsDomain.setTenantCode(getTenantCode(request));
    if (StringUtils.isBlank(rsResourceGoodsDomain.getGoodsType())) {
      rsResourceGoodsDomain.setGoodsType("00");
      Map<String, Object> mapP = new HashMap<>();
      mapP.put("pntreeCode", rsResourceGoodsDomain.getPntreeCode());
      mapP.put("tenantCode", getTenantCode(request));
      RsPntreeReDomain rsPntreeReDomain = rsPntreeService.getPntreeByCode(mapP);
      if (null == rsPntreeReDomain) {
        logger.error(CODE + ".saveResourceGoods.rsPntreeReDomain", mapP.toString());
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "分类信息异常");
      }
      rsResourceGoodsDomain.setPntreeName(rsPntreeReDomain.getPntreeName());
      if (StringUtils.isNotBlank(rsPntreeReDomain.getPntreeType())) {
        rsResourceGoodsDomain.setGoodsType(rsPntreeReDomain.getPntreeType());
      }
    }
    if ("00".equals(rsResourceGoodsDomain.getGoodsType())) {
      if (null == rsResourceGoodsDomain.getPricesetNprice() || rsResourceGoodsDomain.getPricesetNprice().compareTo(BigDecimal.ZERO) < 1) {
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "价格异常");
      }

    }

    if (ListUtil.isNotEmpty(rsResourceGoodsDomain.getRsSkuDomainList())) {
      for (RsSkuDomain rsSkuDomain : rsResourceGoodsDomain.getRsSkuDomainList()) {
        HtmlJsonReBean htmlJsonReBean = checkSkuNoMain(request, type, rsSkuDomain.getSkuNo(), null, null, null);
        if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()) {
          logger.error(CODE + ".saveResourceGoodsMain", "userSession is null");
          return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
        }
        if ("00".equals(rsResourceGoodsDomain.getGoodsType())) {
          if (null == rsSkuDomain.getPricesetNprice() || rsSkuDomain.getPricesetNprice().compareTo(BigDecimal.ZERO) < 1) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "价格异常");
          }
        }

      }
    }
    /**
     * 4.根据type类型判断是平台、商户还是用户提交
     */

    if (StringUtils.isBlank(type)) {
      if (checkMemquaPlat(request)) {
        String code = getTeananMemberCode(request);
        rsResourceGoodsDomain.setMemberCode(code);
        UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode(code, getTenantCode(request));
        rsResourceGoodsDomain.setMemberName(umUserinfoReDomainBean.getUserinfoCompname());

        if (StringUtils.isNotBlank(userSession.getUserinfoParentCode())) {// 所属机构
          rsResourceGoodsDomain.setMemberMcode(userSession.getUserinfoParentCode());
          rsResourceGoodsDomain.setMemberMname(userSession.getUserinfoParentName());
        } else {
          rsResourceGoodsDomain.setMemberMcode(userSession.getUserPcode());
          rsResourceGoodsDomain.setMemberMname(userSession.getMerberCompname());
        }
      } else {
        rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
        rsResourceGoodsDomain.setMemberName(userSession.getMerberCompname());

        rsResourceGoodsDomain.setMemberMcode(userSession.getUserPcode());
        rsResourceGoodsDomain.setMemberMname(userSession.getMerberCompname());
      }
    } else {
      if (TYPE_PLAT.equals(type)) {// 平台提交
        String code = getTeananMemberCode(request);
        rsResourceGoodsDomain.setMemberCode(getTeananMemberCode(request));
        UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode(code, getTenantCode(request));
        rsResourceGoodsDomain.setMemberName(umUserinfoReDomainBean.getUserinfoCompname());

        rsResourceGoodsDomain.setMemberMcode(userSession.getUserPcode());
        rsResourceGoodsDomain.setMemberMname(userSession.getMerberCompname());
      } else if (TYPE_BUS.equals(type)) {// 商户提交
        rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
        rsResourceGoodsDomain.setMemberName(userSession.getMerberCompname());

        if (StringUtils.isNotBlank(userSession.getUserinfoParentCode())) {// 所属机构
          rsResourceGoodsDomain.setMemberMcode(userSession.getUserinfoParentCode());
          rsResourceGoodsDomain.setMemberMname(userSession.getUserinfoParentName());
        } else {
          rsResourceGoodsDomain.setMemberMcode(userSession.getUserPcode());
          rsResourceGoodsDomain.setMemberMname(userSession.getMerberCompname());
        }
      } else if (TYPE_USER.equals(type)) {// 商户下的用户提交
        rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
        rsResourceGoodsDomain.setMemberName(userSession.getMerberCompname());

        if (StringUtils.isNotBlank(userSession.getUserinfoParentCode())) {// 所属机构
          rsResourceGoodsDomain.setMemberMcode(userSession.getUserinfoParentCode());
          rsResourceGoodsDomain.setMemberMname(userSession.getUserinfoParentName());
        } else {
          rsResourceGoodsDomain.setMemberMcode(userSession.getUserPcode());
          rsResourceGoodsDomain.setMemberMname(userSession.getMerberCompname());
        }
      }
    }

    if (StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode())) {
      rsResourceGoodsDomain.setMemberCcode(rsResourceGoodsDomain.getMemberCode());
      rsResourceGoodsDomain.setMemberCname(rsResourceGoodsDomain.getMemberName());
    }
    /**
     * 根据发布标识设置商品来源和模式，flag=gys为供应商发布
     */
    switch (flag) {
    case "gys":// gys供应商
      // 根据条件判断是否有渠道发布
      DisChannelReDomain disChannelReDomain = getChannel(rsResourceGoodsDomain.getMemberCcode(), getTenantCode(request));
      if (null == disChannelReDomain) {
        logger.error(CODE + ".saveResourceGoodsMain.channel", "skuList is null");
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "供应商未设置渠道");
      }
      // 根据渠道code查询商品对应的发布设置，判断是否允许发布
      boolean flags = getDgoodsScopeList(disChannelReDomain.getChannelCode(), getTenantCode(request), rsResourceGoodsDomain);
      if (!flags) {
        logger.error(CODE + ".saveResourceGoodsMain.channel", "skuList is null");
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品不符合渠道规则设置");
      }
      rsResourceGoodsDomain.setGoodsOrigin("6");
      break;
    case "tc":
      rsResourceGoodsDomain.setGoodsPro("5");
      rsResourceGoodsDomain.setGoodsOrigin("8");
      break;
    case "sw":
      rsResourceGoodsDomain.setGoodsPro("21");
      rsResourceGoodsDomain.setGoodsOrigin("8");
      break;
    case "fd":
      rsResourceGoodsDomain.setGoodsOrigin("10");
      break;
    case "xn":
      rsResourceGoodsDomain.setGoodsOrigin("0");
      break;
    case "mz":
      rsResourceGoodsDomain.setGoodsPro("3");
      rsResourceGoodsDomain.setGoodsOrigin("20");
      break;
    case "at":
      rsResourceGoodsDomain.setGoodsOrigin("19");
      break;
    case "replace":
      if (StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode()) || StringUtils.isBlank(rsResourceGoodsDomain.getMemberCname())) {
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "供应商代码或供应商名称为空");
      }
      // 根据条件判断是否有渠道发布
      DisChannelReDomain disCha = getChannel(rsResourceGoodsDomain.getMemberCcode(), getTenantCode(request));
      if (null == disCha) {
        logger.error(CODE + ".saveResourceGoodsMain.channel", "skuList is null");
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "供应商未设置渠道");
      }
      // 根据渠道code查询商品对应的发布设置，判断是否允许发布
      boolean flag1 = getDgoodsScopeList(disCha.getChannelCode(), getTenantCode(request), rsResourceGoodsDomain);
      if (!flag1) {
        logger.error(CODE + ".saveResourceGoodsMain.channel", "skuList is null");
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品不符合渠道规则设置");
      }
      rsResourceGoodsDomain.setGoodsOrigin("6");
      break;
    case "default":
      if (null == rsResourceGoodsDomain.getGoodsOrigin() || StringUtils.isEmpty(rsResourceGoodsDomain.getGoodsOrigin())) {
        rsResourceGoodsDomain.setGoodsOrigin("0");
      }
    }
    // 注入渠道信息
    makeChannel(rsResourceGoodsDomain, request);

    if (null != rsResourceGoodsDomain.getDataOpbillstate() && rsResourceGoodsDomain.getDataOpbillstate().intValue() == 1) {
      List<RsResourceGoodsDomain> rsResourceGoodsDomainList = new ArrayList<RsResourceGoodsDomain>();
      rsResourceGoodsDomainList.add(rsResourceGoodsDomain);
      return rsResourceGoodsService.sendSavePassResourceGoodsBatch(rsResourceGoodsDomainList);

    } else {
      return rsResourceGoodsService.sendSaveResourceGoods(rsResourceGoodsDomain);
    }

  }

  /**
   * 
   * 〈根据供应商Code在渠道中心渠道表查询渠道信息〉
   *
   * @param memberCode
   * @param tenantCode
   */
  private DisChannelReDomain getChannel(String memberCode, String tenantCode) {
    Map<String, Object> param = getQueryMapParam("memberCcode,tenantCode", memberCode, tenantCode);
    SupQueryResult<DisChannelReDomain> supQueryResult = disChannelService.queryChannelPage(param);
    if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
      logger.error(CODE + ".queryDgoScolisByCode", "无渠道");
      return null;
    }
    return supQueryResult.getList().get(0);
  }

  /**
   * 
   * 〈根据渠道Code在渠道中心渠道范围表查询参数集合，判断商品是否符合范围〉
   *
   * @param channelCode
   * @param tenantCode
   * @param rsResourceGoodsDomain
   */
  private boolean getDgoodsScopeList(String channelCode, String tenantCode, RsResourceGoodsDomain rsResourceGoodsDomain) {
    Map<String, Object> param = getQueryMapParam("channelCode,tenantCode", channelCode, tenantCode);
    SupQueryResult<DisDgoodsReDomain> supQueryResult1 = disDgoodsService.queryDgoodsPage(param);
    if (null == supQueryResult1 || ListUtil.isEmpty(supQueryResult1.getList())) {
      logger.error(CODE + ".queryDgoScolisByCode", "无商品发布设置");
      return false;
    }
    DisDgoodsReDomain disDgoodsReDomain = supQueryResult1.getList().get(0);
    SupQueryResult<DisDgoodsScopelistReDomain> supQueryResult2 =
        disDgoodsService.queryDgoodsScopelistPage(getQueryMapParam("dgoodsCode,tenantCode", disDgoodsReDomain.getDgoodsCode(), tenantCode));
    if (null == supQueryResult2 || ListUtil.isEmpty(supQueryResult2.getList())) {
      logger.error(CODE + ".queryDgoScolisByCode", "渠道商品范围未定义");
      return false;
    }

    Map<String, List<String>> map = this.makeScopelist(supQueryResult2.getList());
    if (null == map || map.isEmpty()) {
      return false;
    }
    for (String key : map.keySet()) {
      String objValue = (String) BeanUtils.forceGetProperty(rsResourceGoodsDomain, key);
      if (null == objValue) {
        return false;
      }
      if (!map.get(key).contains(objValue)) {
        return false;
      }
    }
    return true;
  }

  /**
   * 
   * 〈渠道商品范围表组装〉
   *
   * @param disDgoodsScopelistList
   */
  private Map<String, List<String>> makeScopelist(List<DisDgoodsScopelistReDomain> disDgoodsScopelistList) {
    if (ListUtil.isEmpty(disDgoodsScopelistList)) {
      return null;
    }
    Map<String, List<String>> map = new HashMap<String, List<String>>();
    for (DisDgoodsScopelistReDomain disDgoodsScopelist : disDgoodsScopelistList) {
      List<String> list = map.get(disDgoodsScopelist.getDgoodsScopelistType());
      if (null == list) {
        list = new ArrayList<String>();
        map.put(disDgoodsScopelist.getDgoodsScopelistType(), list);
      }
      list.add(disDgoodsScopelist.getDgoodsScopelistValue());
    }
    return map;
  }

  // 注入渠道信息
  protected void makeChannel(RsResourceGoodsDomain rsResourceGoodsDomain, HttpServletRequest request) {
    if (null == rsResourceGoodsDomain || null == request) {
      return;
    }
    String memberCode = rsResourceGoodsDomain.getMemberCode();
    if (StringUtils.isBlank(memberCode)) {
      return;
    }
    String tenantCode = this.getTenantCode(request);
    DisChannel disChannel = SupDisUtil.getMapJson("DisChannel-memberCode", memberCode + "-0-" + tenantCode, DisChannel.class);
    if (null == disChannel) {
      disChannel = SupDisUtil.getMapJson("DisChannel-memberCode", memberCode + "-2-" + tenantCode, DisChannel.class);
    }
    String memberMcode = rsResourceGoodsDomain.getMemberMcode();
    if (null == disChannel && !memberCode.equals(memberMcode) && StringUtils.isNotBlank(memberMcode)) {
      disChannel = SupDisUtil.getMapJson("DisChannel-memberCode", memberMcode + "-0-" + tenantCode, DisChannel.class);
      if (null == disChannel) {
        disChannel = SupDisUtil.getMapJson("DisChannel-memberCode", memberMcode + "-2-" + tenantCode, DisChannel.class);
      }
    }
    if (null == disChannel) {
      return;
    }
    rsResourceGoodsDomain.setChannelCode(disChannel.getChannelCode());
    rsResourceGoodsDomain.setChannelName(disChannel.getChannelName());
  }

}

package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.service.dis.DisChannelService;
import cn.com.qj.bff.service.dis.DisDgoodsService;
import cn.com.qj.bff.service.es.SearchengineService;
import cn.com.qj.bff.service.pm.PmPromotionRangelistService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.rs.RsBrandService;
import cn.com.qj.bff.service.rs.RsClasstreeService;
import cn.com.qj.bff.service.rs.RsGoodsClassService;
import cn.com.qj.bff.service.rs.RsGoodsFilesortService;
import cn.com.qj.bff.service.rs.RsGoodsOtherService;
import cn.com.qj.bff.service.rs.RsGoodsRtagService;
import cn.com.qj.bff.service.rs.RsPntreeService;
import cn.com.qj.bff.service.rs.RsResourceGoodsService;
import cn.com.qj.bff.service.rs.RsResourceService;
import cn.com.qj.bff.service.rs.RsSkuOneService;
import cn.com.qj.bff.service.rs.RsSkuService;
import cn.com.qj.bff.service.rs.RsSpecService;
import cn.com.qj.bff.service.sc.ScShopdeService;
import cn.com.qj.bff.service.st.StSalequotaListService;
import cn.com.qj.bff.service.st.StSalequotaService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.wh.WhWarehouseService;
import cn.com.qj.bff.service.wl.WlFreightTemService;
import cn.com.qj.bff.springmvc.SpringmvcController;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.domain.dis.DisChannelReDomain;
import cn.com.qj.bff.domain.dis.DisDgoodsReDomain;
import cn.com.qj.bff.domain.dis.DisDgoodsScopelistReDomain;
import cn.com.qj.bff.domain.rs.RsPntreeReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import cn.com.qj.bff.domain.rs.RsGoodsRelDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.sc.ScShopdeReDomain;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRelReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFileDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFileReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFilesortReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsRtagReDomain;
import cn.com.qj.bff.springmvc.bean.CmsTginfo;
import cn.com.qj.bff.springmvc.bean.TmProappEnv;
import cn.com.qj.bff.domain.rs.RsBrandReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRtagReDomain;
import cn.com.qj.bff.domain.rs.RsSpecOptionReDomain;
import cn.com.qj.bff.domain.rs.RsSpecValueDomain;
import cn.com.qj.bff.domain.wh.WhWarehouseReDomain;
import cn.com.qj.bff.domain.wl.WlFreightExpReDomain;
import java.util.Arrays;
import java.util.Collections;
import cn.com.qj.bff.domain.rs.RsSpecGroupReDomain;
import cn.com.qj.bff.domain.rs.EditSkuDomain;
import cn.com.qj.bff.domain.pm.PmPromotionInDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.rs.RsGoodsClassReDomain;
import java.util.stream.Collectors;
import cn.com.qj.bff.core.util.HtmlUtil;
import cn.com.qj.bff.domain.rs.ReportFormRsDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupPageTools;
import com.yqbsoft.laser.service.tool.util.DateUtil;
import java.util.Date;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.UserBean;
import cn.com.qj.bff.domain.pm.PmBean;
import com.yqbsoft.laser.service.esb.core.cache.dis.DisUtil;
import java.util.Comparator;
import cn.com.qj.bff.domain.rs.RsPropertiesValueDomain;
import cn.com.qj.bff.domain.pm.PmPromotionRangelistReDomain;
import cn.com.qj.bff.domain.rs.RsSkuOneDomain;
import cn.com.qj.bff.domain.rs.RsSkuOnelistDomain;
import cn.com.qj.bff.domain.st.GoodsDomain;
import cn.com.qj.bff.domain.st.SalequotaGoods;
import cn.com.qj.bff.domain.st.StSalequotaListReDomain;

/**
 * Controller for goods and SKU maintenance under /web/rs/resourceGoods. Many endpoints differ only
 * in URL and display name and delegate to one shared helper. A change to a helper such as
 * saveResourceGoodsMain, updateResGooMain, getGoodsIdList or fetchResGoods therefore reaches every
 * page that uses it.
 */
@Controller
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {
    /**
     * Prefix for every log tag written here. Tags read as CODE plus a method suffix.
     */
    private static String CODE = "rs.resourceGoods.con";

    @Override
    protected String getContext() {
        return "resourceGoods";
    }
    
    
    @Autowired
    private DisChannelService disChannelService;
    
    
    @Autowired
    private RsResourceGoodsService rsResourceGoodsService;
    @Autowired
    RsResourceService rsResourceService;
    @Autowired
    private UserService userService;
    @Autowired
    private RsGoodsOtherService goodsOtherService;
    @Autowired
    private ScShopdeService scShopdeService;
    @Autowired
    private RsGoodsFilesortService rsGoodsFilesortService;
    @Autowired
    private RsSkuService rsSkuService;
    @Autowired
    private RsPntreeService rsPntreeService;
    @Autowired
    private DisDgoodsService disDgoodsService;
    @Autowired
    private RsClasstreeService rsClasstreeService;
    @Autowired
    private RsBrandService rsBrandService;
    @Autowired
    private WlFreightTemService wlFreightTemService;
    @Autowired
    private RsSpecService rsSpecService;
    @Autowired
    private RsGoodsRtagService rsGoodsRtagService;
    @Autowired
    private RsGoodsClassService rsGoodsClassService;
    @Autowired
    private WhWarehouseService whWarehouseService;
    @Autowired
    private PmPromotionService pmPromotionService;
    @Autowired
    private RsSkuOneService rsSkuOneService;
    @Autowired
    private StSalequotaService stSalequotaService;
    @Autowired
    SearchengineService searchengineService;
   
   
    @Autowired
    private PmPromotionRangelistService pmPromotionRangelistService;
    @Autowired
    private StSalequotaListService stSalequotaListService;
    
    
  

    /**
     * Plain save with flag default and no type, so saveResourceGoodsMain picks the owner through
     * checkMemquaPlat.
     */
    @RequestMapping(value = "saveResourceGoods.json", name = "增加商品")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoods(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoods", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return this.saveResourceGoodsMain(request, paramStr, goodsRemark, "default", null);
    }
    
    /**
     * Behaves identically to saveResourceGoods; only the URL and name differ, and nothing here
     * marks the goods as a gift.
     */
    @RequestMapping(value = "saveResourceGoodsGift.json", name = "增加商品(赠品)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsGift(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoods", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return this.saveResourceGoodsMain(request, paramStr, goodsRemark, "default", null);
    }
    /**
     * Behaves identically to saveResourceGoods; only the URL and name differ.
     */
    @RequestMapping(value = "saveResourceGoodsSmallKind.json", name = "增加商品（小样）")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsSmallKind(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoods", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return this.saveResourceGoodsMain(request, paramStr, goodsRemark, "default", null);
    }
    
    
    /**
     * flag sw sets goodsPro 21 and goodsOrigin 8 in saveResourceGoodsMain. type is null, so
     * ownership follows checkMemquaPlat.
     */
    @RequestMapping(value = "saveMaterialObjectResourceGoods.json", name = "增加实物商品")
    @ResponseBody
    public HtmlJsonReBean saveMaterialObjectResourceGoods(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveMaterialObjectResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveMaterialObjectResourceGoods", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return this.saveResourceGoodsMain(request, paramStr, goodsRemark, "sw", null);
    }



    /**
     * Values of the type argument accepted by checkSkuNoMain, saveResourceGoodsMain and
     * saveResourceGoods. They choose whose member code goods and SKU numbers are bound to: the
     * tenant's platform member (plat), the merchant with its parent organisation (bus), or the
     * logged-in member (user).
     */
    private  static String TYPE_PLAT = "plat";
    private  static String TYPE_BUS = "bus";
    private  static String TYPE_USER = "user";
    /**
     * Rejects a SKU number (skuNo) that a valid SKU of the resolved member in this tenant already
     * uses. Success is an empty HtmlJsonReBean; a clash returns ERRORCODE with 货品编号已经存在. A
     * non-blank skuCode marks an edit, so rows of that same SKU do not clash. channelCode narrows
     * the clash to one channel during an edit.
     */
    protected HtmlJsonReBean checkSkuNoMain(HttpServletRequest request, String type, String skuNo, String memberCode,String skuCode,String channelCode) {
        if (StringUtils.isBlank(skuNo) ) {
            logger.error(CODE + ".checkSkuNoMain", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".checkSkuNoMain.userSession", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = this.getTenantCode(request);
        // Resolves memberCode when the caller gives none. With no type: the platform member code
        // when checkMemquaPlat holds, else the session's userPcode. With plat: the tenant member
        // code. With bus: the parent organisation code, falling back to userPcode. With user:
        // userPcode. An unknown type leaves memberCode blank.
        if (StringUtils.isBlank(memberCode)) {
            if (StringUtils.isBlank(type)) {
                if(this.checkMemquaPlat(request)){
                    memberCode = this.getTeananMemberCode(request);
                }else{
                    memberCode = userSession.getUserPcode();
                }
                
            } else if (TYPE_PLAT.equals(type)) {
                memberCode = this.getTeananMemberCode(request);
            } else if (TYPE_BUS.equals(type)) {
                if(StringUtils.isNotBlank(userSession.getUserinfoParentCode())){
                    memberCode = userSession.getUserinfoParentCode();
                }else{
                    memberCode = userSession.getUserPcode();
                }
            } else if (TYPE_USER.equals(type)) {
                memberCode = userSession.getUserPcode();
            }
        }
        // 检查商品是否已经存
        Map<String, Object> param = this.getQueryMapParam("skuNo,memberCode,validFlag,tenantCode",
                skuNo, memberCode,true, tenantCode);
        SupQueryResult<RsSkuReDomain> rsList = rsSkuService.querySkuOnePage(param);
        if (null != rsList && null != rsList.getRows() && !rsList.getRows().isEmpty()) {
            boolean flag = false;
            // Edit path. Every row belonging to another SKU code is a clash, except rows with
            // dataState -1. When a channelCode is given, only rows in that same channel clash.
            // Example: skuNo A1 is held by SKU S1 in channel C1 and by S2 in channel C2. Editing
            // S1 with channelCode C2 fails because S2 sits in C2; editing S1 with channelCode C1
            // passes.
            if(StringUtils.isNotBlank(skuCode)){
                //如果更改编号，判断重新系统下同货品编号判断
                if(null==channelCode){
                    // Null becomes empty, so the isNotBlank test below sends it down the
                    // no-channel branch.
                    channelCode="";
                }
                for(RsSkuReDomain rsSkuReDomain:rsList.getRows()){
                    if(rsSkuReDomain.getDataState()==-1){
                        continue;
                    }
                    if(StringUtils.isNotBlank(channelCode)){
                        if(!skuCode.equals(rsSkuReDomain.getSkuCode())&&channelCode.equals(rsSkuReDomain.getChannelCode())){
                            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
                        }
                    }else{
                        if(!skuCode.equals(rsSkuReDomain.getSkuCode())){
                            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
                        }
                    
                    }
                    
                
                }
                // Reached only when no row clashed, so the edited SKU keeps its number.
                flag = true;
            }
            
            // Create path (no skuCode): any row found means the number is already taken.
            if(!flag&&null != rsList && null!=rsList.getList() && rsList.getList().size() > 0){
                logger.error(CODE + ".checkSkuNoMain", skuNo +"="+ memberCode);
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
            }
        }
        return new HtmlJsonReBean();

    }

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

    // Shared save used by most add endpoints. The order is: parse, check the goods number, require
    // goods images, SKUs, a category and first-SKU images, settle goods type and price, check each
    // SKU's number and price, fill owner fields, apply the flag rules, set the channel, then save.
    // The SKU-list check runs before the first-SKU image check, so get(0) is reached only with at
    // least one SKU, and only that first SKU's images are required. Any failed check returns
    // ERRORCODE with a user-facing message and saves nothing. flag must not be null, since a
    // switch on a null String throws NullPointerException.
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
      // The goods number is looked up among SKUs by goodsNo and tenantCode only, so a number used
      // by any member in the tenant is rejected.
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

    // The tenant always comes from the request, overriding the JSON body.
    rsResourceGoodsDomain.setTenantCode(getTenantCode(request));
    // A blank goodsType defaults to 00 and then takes the pntree's type when it has one. The
    // pntree must exist in this tenant, or the save fails with 分类信息异常. When the body already has a
    // goodsType, this lookup is skipped and pntreeName is not refreshed.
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
    // Goods of type 00 need a positive price. compareTo < 1 rejects zero and negatives, so 0 fails
    // and 0.01 passes. Each SKU is held to the same rule below.
    if ("00".equals(rsResourceGoodsDomain.getGoodsType())) {
      if (null == rsResourceGoodsDomain.getPricesetNprice() || rsResourceGoodsDomain.getPricesetNprice().compareTo(BigDecimal.ZERO) < 1) {
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "价格异常");
      }

    }

    // Each SKU number is checked as a new number (no skuCode), under the same type as the save.
    // Any valid SKU of the resolved member holding that number rejects the whole save.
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
      // memberCode and memberName record the owning member; memberMcode and memberMname record the
      // organisation above it, taken from the session's parent when present. With no type, the
      // platform branch applies when checkMemquaPlat holds. An unknown type sets none of these
      // fields, leaving what the body carried.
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

    // memberCcode defaults to the owner. gys and replace below look up the channel by memberCcode,
    // so this default must run before the switch.
    if (StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode())) {
      rsResourceGoodsDomain.setMemberCcode(rsResourceGoodsDomain.getMemberCode());
      rsResourceGoodsDomain.setMemberCname(rsResourceGoodsDomain.getMemberName());
    }
    /**
     * 根据发布标识设置商品来源和模式，flag=gys为供应商发布
     */
    switch (flag) {
    // flag sets goodsOrigin and, for some values, goodsPro; flags not listed here change neither.
    // gys and replace also require a channel for memberCcode and that the goods pass that
    // channel's scope rules in getDgoodsScopeList.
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
      // Both codes must be non-blank here, so a body with memberCcode but no memberCname fails.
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
      // default keeps a goodsOrigin from the body and fills 0 only when it is blank.
      if (null == rsResourceGoodsDomain.getGoodsOrigin() || StringUtils.isEmpty(rsResourceGoodsDomain.getGoodsOrigin())) {
        rsResourceGoodsDomain.setGoodsOrigin("0");
      }
    }
    // 注入渠道信息
    makeChannel(rsResourceGoodsDomain, request);

    // dataOpbillstate 1 takes the batch save-and-pass call with a one-element list. Any other
    // value, including null, takes the plain save.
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
    // Returns the first channel whose memberCcode matches, or null when the query fails or finds
    // none. Callers report null as 供应商未设置渠道.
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
    // Returns true only when the goods satisfies every scope type of the channel's first publish
    // setting. Scope rows are grouped by type in makeScopelist; each type is a property name read
    // from the goods, and its value must equal one of that type's values. Types combine with AND,
    // and values within a type with OR. Example: rows (brandCode,B1), (brandCode,B2) and
    // (classtreeCode,C9) accept brandCode B2 with classtreeCode C9 and reject brandCode B3. Having
    // no setting, no scope rows, or a null property value all give false.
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
      // The property is cast to String, so every scope type must name a String property of
      // RsResourceGoodsDomain. A non-String value throws ClassCastException here.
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
    // Groups scope values by type, keeping input order and duplicates. Returns null for an empty
    // input, which getDgoodsScopeList treats as a rejection.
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
    // Fills channelCode and channelName from the cached DisChannel of the owner. The lookup order
    // is memberCode with -0-, then memberCode with -2-, then, when memberMcode is set and differs,
    // memberMcode with -0- and -2-. The first hit wins. Example keys for member M1 in tenant T:
    // M1-0-T, then M1-2-T. When nothing is found, the goods keeps whatever channel fields it
    // already had.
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

    /**
     * 获取所属店铺名称，查不到店铺时取会员公司名称
     */
    private String getShopdeName(UserSession userSession) {
        // Gives the name used as member name on updates and some saves: the first shop of the
        // session member in its tenant, else the session's company name. Returns null only for a
        // null session.
        if (null == userSession) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("memberCode", userSession.getUserPcode());
        map.put("tenantCode", userSession.getTenantCode());
        SupQueryResult<ScShopdeReDomain> qlist = scShopdeService.queryShopdePage(map);
        if (null != qlist && null != qlist.getRows() && !qlist.getRows().isEmpty()) {
            ScShopdeReDomain scShopdeReDomain = qlist.getRows().get(0);
            return scShopdeReDomain.getShopdeName();
        }
        return userSession.getMerberCompname();
    }

    /**
     * Loads goods by numeric id. For each related goods entry, it attaches the full related goods
     * found by goodsRelGcode in the same tenant. A non-numeric goodsId throws
     * NumberFormatException from Integer.valueOf, and a blank one returns null. A related code
     * that is not found is attached as null.
     */
    private RsResourceGoodsReDomain fetchResGoods(String goodsId) {
        if (StringUtils.isBlank(goodsId)) {
            logger.error(CODE + ".getResGoodsFromGysEdit", "param is null");
            return null;
        }
        RsResourceGoodsReDomain rsResourceGoodsReDomain = rsResourceGoodsService.getResourceGoods(Integer.valueOf(goodsId));

        if (null != rsResourceGoodsReDomain && ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsGoodsRelDomainList())) {
            // One map is reused, and goodsCode is overwritten on each pass, so only tenantCode
            // carries over.
            Map<String, Object> map = new HashMap<>();
            map.put("tenantCode", rsResourceGoodsReDomain.getTenantCode());
            List<RsGoodsRelDomain> relDomainList = new ArrayList();
            for (RsGoodsRelDomain rsGoodsRelDomain : rsResourceGoodsReDomain.getRsGoodsRelDomainList()) {
                map.put("goodsCode", rsGoodsRelDomain.getGoodsRelGcode());
                RsResourceGoodsReDomain relGoods = rsResourceGoodsService.getResourceGoodsByCode(map);
                rsGoodsRelDomain.setRsResourceGoods(relGoods);
                relDomainList.add(rsGoodsRelDomain);
            }
            rsResourceGoodsReDomain.setRsGoodsRelDomainList(relDomainList);
        }
        return rsResourceGoodsReDomain;
    }

    /**
     * The getResource and getResGoods endpoints below all return fetchResGoods(goodsId); they
     * differ only in URL and name.
     */
    @RequestMapping(value = "getResourceGoods.json", name = "获取商品信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoods(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsForAt.json", name = "获取商品信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsForAt(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsPass.json", name = "获取商品信息--平台")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsPalt(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsPassStore.json", name = "获取商品信息--平台门店")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsPassStore(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsPassSStore.json", name = "获取商品信息--平台门店第三方")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsPassSStore(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsStore.json", name = "获取商品信息--门店")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsStore(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsSStore.json", name = "获取商品信息--门店第三方")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGgetResourceGoodsSStoreoodsPalt(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResourceGoodsMz.json", name = "获取母子商品信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsMz(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsForPla.json", name = "获取商品信息-平台商品页")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsForPla(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsNotOnShelf.json", name = "获取商品信息-待上架商品页")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsNotOnShelf(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsFromFdEdit.json", name = "获取商品信息-福点")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsFromFdEdit(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsFromXnEdit.json", name = "获取商品信息-虚拟")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsFromXnEdit(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsFromTcEdit.json", name = "获取商品信息-套餐编辑")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsFromTcEdit(String goodsId) {
        return fetchResGoods(goodsId);
    }

    @RequestMapping(value = "getResGoodsFromGysEdit.json", name = "获取商品信息-供应商编辑")
    @ResponseBody
    public RsResourceGoodsReDomain getResGoodsFromGysEdit(String goodsId) {
        return fetchResGoods(goodsId);
    }

    /**
     * Every goods update endpoint below calls updateResGooMain with the request's tenant, so
     * behaviour is the same on every page.
     */
    @RequestMapping(value = "updateResourceGoods.json", name = "更新商品")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoods(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsOl.json", name = "更新商品")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsOl(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsForAt.json", name = "更新商品")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsForAt(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsPass.json", name = "更新商品--平台")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsPass(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsPassStore.json", name = "更新商品--平台门店")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsPassStore(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsPassSStore.json", name = "更新商品--平台门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsPassSStore(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsStore.json", name = "更新商品--门店")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStore(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsSStore.json", name = "更新商品--门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsSStore(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResourceGoodsMz.json", name = "更新母子商品")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsMz(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsForPla.json", name = "更新商品-平台商品页")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsForPla(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsNotOnShelf.json", name = "更新商品-待上架商品页")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsNotOnShelf(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsGys.json", name = "更新商品-供应商")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsGys(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsFromFdEdit.json", name = "更新商品-福点编辑")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsFromFdEdit(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGoodsFromXnEdit.json", name = "更新商品-虚拟编辑")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsFromXnEdit(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }

    @RequestMapping(value = "updateResGooFromTcEdit.json", name = "更新商品-套餐编辑")
    @ResponseBody
    public HtmlJsonReBean updateResGooFromTcEdit(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, getTenantCode(request), paramStr, goodsRemark);
    }


    /**
     * Update path. The body is bound with the non-default binder, and files and category are
     * required. The owner is always reset to the session member, with the shop name from
     * getShopdeName as memberName, so any memberCode in the body is replaced. A body with no SKUs
     * gets the generic null message.
     */
    private HtmlJsonReBean updateResGooMain(HttpServletRequest request, String tenantCode, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".updateResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".updateResourceGoods", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        RsResourceGoodsDomain rsResourceGoodsDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, RsResourceGoodsDomain.class);
        if (null != rsResourceGoodsDomain && !ListUtil.isEmpty(rsResourceGoodsDomain.getRsSkuDomainList())) {
            // Supply quantity and weight mirror the edited stock and weight on every update. This
            // happens on the parsed copy, before validation.
            for (RsSkuDomain rsSkuDomain : rsResourceGoodsDomain.getRsSkuDomainList()) {
                rsSkuDomain.setGoodsSupplynum(rsSkuDomain.getGoodsNum());
                rsSkuDomain.setGoodsSupplyweight(rsSkuDomain.getGoodsWeight());
            }
            if (null == rsResourceGoodsDomain.getRsGoodsFileDomainList() || rsResourceGoodsDomain.getRsGoodsFileDomainList().size() == 0) {
                logger.error(CODE + ".updateResourceGoods.fileList", "fileList is null");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "文件信息不能为空");
            } else {
                if (null == rsResourceGoodsDomain.getRsSkuDomainList() || rsResourceGoodsDomain.getRsSkuDomainList().size() == 0) {
                    logger.error(CODE + ".updateResourceGoods.skuList", "skuList is null");
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格信息不能为空");
                } else {
                    if (StringUtils.isEmpty(rsResourceGoodsDomain.getClasstreeCode())) {
                        logger.error(CODE + ".updateResourceGoods.ClasstreeCode", "ClasstreeCode is null");
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品分类信息不能为空");
                    }
                    rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
                    rsResourceGoodsDomain.setMemberName(getShopdeName(userSession));
                    rsResourceGoodsDomain.setTenantCode(tenantCode);
                    rsResourceGoodsDomain.setGoodsRemark(goodsRemark);
                    return rsResourceGoodsService.sendUpdateResourceGoods(rsResourceGoodsDomain);
                }
            }
        } else {
            logger.error(CODE + ".updateResourceGoods", "rsResourceGoodsDomain is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
    }

    @RequestMapping(value = "deleteResourceGoods.json", name = "删除商品")
    @ResponseBody
    public HtmlJsonReBean deleteResourceGoods(String goodsId) {
        if (StringUtils.isBlank(goodsId)) {
            logger.error(CODE + ".deleteResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendDeleteGoodsById(Integer.valueOf(goodsId));
    }

    /**
     * Member-scoped list of valid goods with goodsOrigin 0. fuzzy is forced true only when the
     * request leaves it absent or blank, so a caller can pass fuzzy=false; most other lists force
     * it.
     */
    @RequestMapping(value = "queryResourceGoodsPage.json", name = "查询商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            if (null == param.get("fuzzy") || StringUtils.isBlank(param.get("fuzzy").toString())) {
                param.put("fuzzy", true);
            }
        }
        param.put("goodsOrigin", "0");
		param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResGoodsFromFdRel.json", name = "查询商品分页列表-福点发布")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromFdRel(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "10");
		param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResGoodsFromXnRel.json", name = "查询商品分页列表-虚拟发布")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromXnRel(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "0");
        // Filters on origin 0 and goodsType 07 only, with no validFlag.
        param.put("goodsType", "07");
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResGoodsFromXnEdit.json", name = "查询商品分页列表-虚拟编辑")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromXnEdit(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResGoodsFromFdEdit.json", name = "查询商品分页列表-福点编辑")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromFdEdit(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResourceGoodsFromXn.json", name = "查询商品分页列表-虚拟")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFromXn(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "0");
		param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryResourceGoodsFromFd.json", name = "查询商品分页列表-福点")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFromFd(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "10");
		param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    
    /**
     * 查询商品分页列表-套餐
     * @param request
     * @return
     */
    @RequestMapping(value="queryResourceGoodsFromTc.json", name="查询商品分页列表-套餐")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFromTc(HttpServletRequest request) {
    	// Scoped with getPlatMemberCodeQueryMapParams rather than assemMapMemberParam. Origin 8 is
    	// what flag tc sets on save.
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
	
	/**
	 * Shared by the four queryResGoodsPage endpoints above: member-scoped, valid goods, no origin
	 * filter.
	 */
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

		// Platform list of origin-19 goods, highest GOODS_ID first. A ginfoCode of Deal is not
		// passed on as a filter; it becomes goodsOrdnumMin 0. A classtreeCode is widened to the
		// comma-joined leaf codes beneath it, or left as sent when the tree has none.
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
    
    /**
     * Flattens a category tree into comma-separated leaf codes. A node with children contributes
     * its descendants' leaves; a node without children contributes its own code. Example: [X,
     * Y{Y1, Y2{Z}}] gives X,Y1,Z. Returns null for an empty list.
     */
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
	
	/**
	 * Lists origin-19 goods, with memberCcode forced to the caller's merchant code over any
	 * request value.
	 */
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
    	// Returns SKUs, not goods: each goods on the requested page is expanded into all of its
    	// SKUs in this tenant. total stays the goods total, so paging follows goods. Example: a
    	// page with two goods holding 3 and 1 SKUs and a goods total of 57 returns 4 SKUs with
    	// total 57. Returns null when the page is empty.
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
			reDomainSupQueryResult.setTotal(supQueryResult.getTotal());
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
		// Fails at the first goods code that some goods references through goodsRelGcode. The
		// error text asks the page to confirm deletion; success means none of the codes is
		// referenced.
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
	
	/**
	 * Plain comma split with no trimming, so 'a, b' yields 'a' and ' b'.
	 */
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

	/**
	 * All the off-sale endpoints above end here and send the whole id list to
	 * sendUpdateSoldOutGoods in one call.
	 */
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


    /**
     * con.资源中心商品管理，更新商品挂牌or下架
     *
     * @param goodsIdStr
     * @param flag       0：下架，1：挂牌上架
     */
    @RequestMapping(value = {"updateAuditOrCannel.json"}, name = "挂牌上架or下架")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannel(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }


    @RequestMapping(value = {"updateAuditOrCannelOl.json"}, name = "挂牌上架or下架")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelOl(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }


    /**
     * 挂牌上架or下架--平台
     *
     * @param goodsIdStr
     * @param flag
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelPass.json"}, name = "挂牌上架or下架--平台")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelPass(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }

    /**
     * 挂牌上架or下架--平台门店
     *
     * @param goodsIdStr
     * @param flag
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelPassStore.json"}, name = "挂牌上架or下架--平台门店")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelPassStore(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }

    /**
     * 挂牌上架or下架--平台门店第三方
     *
     * @param goodsIdStr
     * @param flag
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelPassSStore.json"}, name = "挂牌上架or下架--平台门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelPassSStore(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }

    /**
     * 挂牌上架or下架--门店
     *
     * @param goodsIdStr
     * @param flag       0：下架，1：挂牌上架
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelStore.json"}, name = "挂牌上架or下架--门店")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelStore(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }

    /**
     * 挂牌上架or下架--门店第三方
     *
     * @param goodsIdStr
     * @param flag       0：下架，1：挂牌上架
     * @return
     */
    @RequestMapping(value = {"updateAuditOrCannelSStore.json"}, name = "挂牌上架or下架--门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateAuditOrCannelSStore(String goodsIdStr, String flag) {
        return updateAuditOrCannels(goodsIdStr, flag);
    }


    /**
     * flag 1 shelves the goods and flag 0 takes them off sale. Any other value returns 参数异常
     * without calling the service.
     */
    private HtmlJsonReBean updateAuditOrCannels(String goodsIdStr, String flag) {

        if (StringUtils.isBlank(goodsIdStr) || StringUtils.isBlank(flag)) {
            logger.error(CODE + ".updateAhAndAuditResPassUnified", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if ("1".equals(flag)) {
            return rsResourceGoodsService.sendUpdateShelveGoods(getGoodsIdList(goodsIdStr));
        } else {
            if ("0".equals(flag)) {
                return rsResourceGoodsService.sendUpdateSoldOutGoods(getGoodsIdList(goodsIdStr));
            }
        }

        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数异常");
    }


    /**
     * 商品上架(免审核)
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateAhAndAuditResourcePass.json", name = "商品上架(免审核)")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResourcePass(String goodsIdStr) {
        // Shelves directly through sendUpdateShelveGoods, the same call as flag 1 in
        // updateAuditOrCannels. updateAhAndAuditResPassUnified uses the audit-pass call instead.
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }

    /**
     * 商品上架(免审核)--平台看门店
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateStoreResourcesPassForStore.json", name = "商品上架(免审核)--平台看门店")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesPassForStore(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }

    /**
     * 商品上架(免审核)--平台看第三方门店
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateStoreResourcesPassForSStore.json", name = "商品上架(免审核)--平台看第三方门店")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesPassForSStore(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }

    /**
     * 商品上架(免审核)--门店
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateStoreResourcesForStore.json", name = "商品上架(免审核)--门店")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesForStore(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }


    /**
     * 商品上架(免审核)--门店第三方
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateStoreResourcesForSStore.json", name = "商品上架(免审核)--门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesForSStore(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }


    /**
     * 商品上架(免审核)--平台
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateStoreResourcesPass.json", name = "商品上架(免审核)--平台")
    @ResponseBody
    public HtmlJsonReBean updateStoreResourcesPass(String goodsIdStr) {
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateShelveGoods(goodsIdList);
    }

    /**
     * 商品上架-供应商
     *
     * @param goodsIdStr
     * @return HtmlJsonReBean htmlJsonReBean
     */
    @RequestMapping(value = "updateAhAndAuditResourcePassGys.json", name = "商品上架(免审核)-供应商")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResourcePassGys(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    /**
     * 来自平台的免审核上架
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateAhAndAuditResPassFromPla.json", name = "商品上架(免审核)-平台")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromPla(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    /**
     * 来自虚拟的免审核上架
     */
    @RequestMapping(value = "updateAhAndAuditResPassFromXn.json", name = "商品上架(免审核)-虚拟")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromXn(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    /**
     * 来自套餐的免审核上架
     */
    @RequestMapping(value = "updateAhAndAuditResPassFromTc.json", name = "商品上架(免审核)-套餐")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromTc(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    /**
     * 来自母子的免审核上架
     */
    @RequestMapping(value = "updateAhAndAuditResPassFromMz.json", name = "商品上架(免审核)-母子")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromMz(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    @RequestMapping(value = "updateAhAndAuditResPassFromFd.json", name = "商品上架(免审核)-福点")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromFd(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    @RequestMapping(value = "updateAhAndAuditResPassFromDsjPag.json", name = "商品上架(免审核)-待上架商品列表")
    @ResponseBody
    public HtmlJsonReBean updateAhAndAuditResPassFromDsjPag(String goodsIdStr) {
        return updateAhAndAuditResPassUnified(goodsIdStr);
    }

    /**
     * Uses sendUpdateAuditResourcePass, the same call as updateAuditResourcePassMain.
     */
    private HtmlJsonReBean updateAhAndAuditResPassUnified(String goodsIdStr) {

        if (StringUtils.isBlank(goodsIdStr)) {
            logger.error(CODE + ".updateAhAndAuditResPassUnified", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        return rsResourceGoodsService.sendUpdateAuditResourcePass(goodsIdList);
    }



    /**
     * 将逗号分隔的商品ID串转成ID列表
     *
     * @param goodsIdStr
     * @return
     */
    private List<Integer> getGoodsIdList(String goodsIdStr) {
        // Parses a comma list of ids with Integer.parseInt; for example "3,5" gives [3, 5].
        // Spaces, empty middle segments or non-digits throw NumberFormatException, while trailing
        // commas are dropped by String.split. Callers must reject null first.
        String[] idStr = goodsIdStr.split(",");
        List<Integer> goodsIdList = new ArrayList<Integer>();
        for (String id : idStr) {
            goodsIdList.add(Integer.parseInt(id));
        }

        return goodsIdList;
    }


    /**
     * con. 批量逻辑删除商品
     * @param : goodsIdStr
     */
    @RequestMapping(value = {"batchDeleteResourceGoods.json"}, name = "删除商品(逻辑删除)")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoods(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }


    @RequestMapping(value = "batchDeleteResourceGoodsForAt.json",
            name = "删除商品(逻辑删除)--竞价")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsForAt(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }


    /**
     * 平台商品删除(逻辑删除)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDeleteResourceGoodsPass.json", name = "删除商品(逻辑删除)--平台")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsPalt(String goodsIdStr) {

        return batchDeleteResourceUnified(goodsIdStr);
    }

    /**
     * 平台看门店删除(逻辑删除)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDeleteResourceGoodsPassForeStore.json", name = "删除商品(逻辑删除)--平台看门店")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsPassForeStore(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }


    /**
     * 删除商品(逻辑删除)--平台门店第三方
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDeleteResourceGoodsPassForSStore.json", name = "删除商品(逻辑删除)--平台门店第三方")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsPassForSStore(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    /**
     * 门店删除(逻辑删除)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDeleteResourceGoodsForStore.json", name = "删除商品(逻辑删除)--门店")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsForStore(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }


    /**
     * 删除商品(逻辑删除)--门店第三方
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = {"batchDeleteResourceGoodsForSStore.json"}, name = "删除商品(逻辑删除)--门店第三方")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsForSStore(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResourceGoodsMz.json"}, name = "删除商品(逻辑删除)-母子")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResourceGoodsMz(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResGoodsFromXn.json"}, name = "删除商品(逻辑删除)-虚拟")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResGoodsFromXn(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResGoodsFromTc.json"}, name = "删除商品(逻辑删除)-套餐")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResGoodsFromTc(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResGoodsFromFd.json"}, name = "删除商品(逻辑删除)-福点")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResGoodsFromFd(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    @RequestMapping(value = {"batchDeleteResGoodsGys.json"}, name = "删除商品(逻辑删除)-供应商")
    @ResponseBody
    public HtmlJsonReBean batchDeleteResGoodsGys(String goodsIdStr) {
        return batchDeleteResourceUnified(goodsIdStr);
    }

    /**
     * 平台商品页批量删除
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "batchDelResGoodsForPla.json",name = "删除商品(逻辑删除)平台商品页")
    @ResponseBody
    public  HtmlJsonReBean batchDelResGoodsForPla(String goodsIdStr){
        return batchDeleteResourceUnified(goodsIdStr);
    }

    /**
     * Logical delete, one goods at a time: goods without a ginfoCode move from dataState 0 to -1.
     * The loop stops at the first goods carrying a ginfoCode (Deal gives 不能删除, any other value
     * 占用的不能删除) or whose state change fails. Goods earlier in the list have already been changed by
     * then.
     */
    private HtmlJsonReBean batchDeleteResourceUnified(String goodsIdStr) {
        if (StringUtils.isBlank(goodsIdStr)) {
            logger.error(CODE + ".batchDeleteResourceUnified", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);

        for (Integer goodsId : goodsIdList) {
            RsResourceGoodsReDomain resourceGoods = rsResourceGoodsService.getResourceGoods(goodsId);
            if (StringUtils.isBlank(resourceGoods.getGinfoCode())) {
                HtmlJsonReBean stateReBean = rsResourceGoodsService.sendUpdateGoodsStateById(goodsId, -1, 0);
                if (!stateReBean.isSuccess()) {
                    return stateReBean;
                }
            } else {
                if (resourceGoods.getGinfoCode().equals("Deal")) {
                    return new HtmlJsonReBean("error", "不能删除！");
                } else {
                    return new HtmlJsonReBean("error", "占用的不能删除！");
                }
            }
        }

        return new HtmlJsonReBean();
    }


    /**
     * con.校验商品编号是否存在
     *
     * @param request
     * @param goodsNo
     * @param goodsCode
     * @return HtmlJsonReBean htmlJsonReBean
     */

    @RequestMapping(value = {"checkGoodsNo.json"}, name = "校验商品编号是否存在")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNo(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        // All checkGoodsNo endpoints scope the check to the caller's merchant code and delegate to
        // checkGoodsNoMain.
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoFromXnRel.json", name = "校验商品编号是否存在-虚拟发布")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromXnRel(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoFromXnEdit.json", name = "校验商品编号是否存在-虚拟编辑")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromXnEdit(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoFromFdRel.json", name = "校验商品编号是否存在-福点发布")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromFdRel(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoFromFdEdit.json", name = "校验商品编号是否存在-福点编辑")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromFdEdit(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value = "checkGoodsNoTcEdit.json", name = "校验商品编号是否存在-套餐编辑")

    @ResponseBody
    public HtmlJsonReBean checkGoodsNoTcEdit(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value ="checkGoodsNoGysEdit.json", name = "校验商品编号是否存在-供应商编辑")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoGysEdit(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }

    @RequestMapping(value ="checkGoodsNoFromRepRel.json",name = "校验商品编号是否存在-平台代发")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoFromRepRel(HttpServletRequest request, String goodsNo
            , String goodsCode) {
        String memberCode = getMerchantCode(request);
        return checkGoodsNoMain(memberCode, goodsNo, goodsCode);
    }


    /**
     * Succeeds when goodsNo is unused among valid goods of memberCode. With a goodsCode (an edit),
     * the number may exist only on that same goods; without one, any hit fails. A null result or
     * null rows also count as success.
     */
    private HtmlJsonReBean checkGoodsNoMain(String memberCode, String goodsNo,String goodsCode){
        if (StringUtils.isBlank(goodsNo)) {
            logger.error(CODE + ".checkGoodsNo", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        Map<String, Object> param = getQueryMapParam("goodsNo,memberCode,validFlag",
                goodsNo, memberCode, true);

        SupQueryResult<RsResourceGoodsReDomain> rsList = rsResourceGoodsService.queryResourceGoodsPage(param);

        if (null != rsList && null != rsList.getRows()) {
            if(rsList.getRows().isEmpty()) {
                return new HtmlJsonReBean();
            }
            boolean flag = false;
            if (StringUtils.isNotBlank(goodsCode)) {
                // every goods found with this number must be the goods being edited
                for (RsResourceGoodsReDomain rsResourceGoodsReDomain : rsList.getRows()) {
                    if (!goodsCode.equals(rsResourceGoodsReDomain.getGoodsCode())) {
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品编号已经存在");
                    } else {
                        flag = true;
                    }

                }
            }else{
                flag = false;
            }

            // Create path with no goodsCode, so any row found is a clash.
            if (!flag && null != rsList && null != rsList.getList() && rsList.getList().size() > 0) {
                logger.error(CODE + ".checkGoodsNo", " exist goodsNo");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品编号已经存在");
            }
        }

        return new HtmlJsonReBean();
    }


    /**
     * 编辑商品SKU
     */
    @RequestMapping(value = "updateSku.json", name = "编辑商品SKU")
    @ResponseBody
    public HtmlJsonReBean updateSku(HttpServletRequest request, RsSkuReDomain rsSkuReDomain){
        // The tenant is forced from the request before the SKU update; the Fd and Xn variants do
        // the same.
        if(null == rsSkuReDomain){
            logger.error(CODE + ".updateSku", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        rsSkuReDomain.setTenantCode(getTenantCode(request));
        return rsResourceGoodsService.updateSku(rsSkuReDomain);
    }


    /**
     * 编辑商品SKU-福点商品
     */
    @RequestMapping(value = "updateSkuFromFd.json", name = "编辑商品SKU-福点商品")
    @ResponseBody
    public HtmlJsonReBean updateSkuFromFd(HttpServletRequest request, RsSkuReDomain rsSkuReDomain){
        if(null == rsSkuReDomain){
            logger.error(CODE + ".updateSku", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        rsSkuReDomain.setTenantCode(getTenantCode(request));
        return rsResourceGoodsService.updateSku(rsSkuReDomain);
    }



    /**
     * 编辑商品SKU-虚拟商品
     */
    @RequestMapping(value = "updateSkuFromXn.json", name = "编辑商品SKU-虚拟商品")
    @ResponseBody
    public HtmlJsonReBean updateSkuFromXn(HttpServletRequest request, RsSkuReDomain rsSkuReDomain){
        if(null == rsSkuReDomain){
            logger.error(CODE + ".updateSkuFromXn", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        rsSkuReDomain.setTenantCode(getTenantCode(request));
        return rsResourceGoodsService.updateSku(rsSkuReDomain);
    }


    /**
     * 根据分类查询商品信息
     */
    @RequestMapping(value = "queryResourceGoodsByClassTreeCode.json", name = "根据分类查询商品信息")
    @ResponseBody
    public HtmlJsonReBean queryResourceGoodsByClassTreeCode(HttpServletRequest request, String classtreeCode){
        // Lists the goods of one category and gives each up to three pictures. File sorts of the
        // goods' pntree are read in GOODS_FILE_NO order, and only sorts with goodsFileMinnum above
        // 0 are used. The first sort that yields files adds just its first file; later sorts add
        // files until three are held. Example: sort S1 with 3 files and S2 with 4 give S1's first
        // file plus two from S2. When the pntree has no sorts, the goods keeps its own file list.
        if(StringUtils.isBlank(classtreeCode)){
            logger.error(CODE + ".queryResourceGoodsByClassTreeCode", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"无数据");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("classtreeCode", classtreeCode);
        map.put("tenantCode", getTenantCode(request));

        SupQueryResult<RsResourceGoodsReDomain> supQueryResult = rsResourceGoodsService.queryResourceGoodsPage(map);
        if(null != supQueryResult && null != supQueryResult.getRows() && !supQueryResult.getRows().isEmpty()) {
            List<RsResourceGoodsReDomain> resourceGoodsReDomainList = new ArrayList<>();
            for(RsResourceGoodsReDomain resourceGoodsReDomain : supQueryResult.getList()) {
                // 查询类型下面的图片
                List<RsGoodsFileDomain> rsGoodsFileDomainList = new ArrayList<>();
                Map<String, Object> filesortPama = new HashMap<>();
                filesortPama.put("order", true);
                filesortPama.put("orderStr", "GOODS_FILE_NO ASC" );
                filesortPama.put("pntreeCode", resourceGoodsReDomain.getPntreeCode());
                filesortPama.put("tenantCode", getTenantCode(request));
                SupQueryResult<RsGoodsFilesortReDomain> reDomainSupQueryResult = rsGoodsFilesortService.queryGoodsFilesortPage(filesortPama);
                if(null != reDomainSupQueryResult && null != reDomainSupQueryResult.getRows() && !reDomainSupQueryResult.getRows().isEmpty()) {
                    for(RsGoodsFilesortReDomain goodsFilesortReDomain:reDomainSupQueryResult.getList()) {
                        // Stops once three pictures are held (size above 2).
                        if(rsGoodsFileDomainList.size()>2) {
                            break;
                        }
                        if (goodsFilesortReDomain.getGoodsFileMinnum()>0) {
                            Map<String, Object> fileMap = new HashMap<>();
                            fileMap.put("goodsCode", resourceGoodsReDomain.getGoodsCode());
                            fileMap.put("goodsFileSort", goodsFilesortReDomain.getGoodsFileSort());
                            fileMap.put("goodsFilesortName", goodsFilesortReDomain.getGoodsFilesortName());
                            fileMap.put("tenantCode", getTenantCode(request));
                            SupQueryResult<RsGoodsFileReDomain> goodsFileReDomainSupQueryResult = goodsOtherService.queryGoodsFilePage(fileMap);
                            if(null != goodsFileReDomainSupQueryResult && null != goodsFileReDomainSupQueryResult.getRows() && !goodsFileReDomainSupQueryResult.getRows().isEmpty()) {
                                if(rsGoodsFileDomainList.size()<=0) {
                                    rsGoodsFileDomainList.add(goodsFileReDomainSupQueryResult.getList().get(0));
                                } else {
                                    for(RsGoodsFileReDomain rsGoodsFileReDomain : goodsFileReDomainSupQueryResult.getList()) {
                                        if(rsGoodsFileDomainList.size()<3) {
                                            rsGoodsFileDomainList.add(rsGoodsFileReDomain);
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }
                    resourceGoodsReDomain.setRsGoodsFileDomainList(rsGoodsFileDomainList);
                }
                resourceGoodsReDomainList.add(resourceGoodsReDomain);
            }
            return new HtmlJsonReBean(resourceGoodsReDomainList);
        }
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"无数据");

    }




    /**
     * 平台代供应商发布商品
     * @param request
     * @param paramStr
     * @param goodsRemark
     * @return
     */
    @RequestMapping(value = "saveResGoodsReplace.json", name = "平台代供应商发布商品")
    @ResponseBody
    public HtmlJsonReBean saveResGoodsReplace(HttpServletRequest request, String paramStr, String goodsRemark){
        // Platform posting on behalf of a supplier. flag replace requires memberCcode and
        // memberCname in the body and a channel for that supplier; type bus makes the session
        // member the owner.
        if(StringUtils.isEmpty(paramStr)){
            logger.error(CODE + ".saveResGoodsReplace", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        UserSession userSession = getUserSession(request);
        if(null == userSession){
            logger.error(CODE + ".saveResGoodsReplace", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        return saveResourceGoodsMain(request, paramStr, goodsRemark, "replace", TYPE_BUS);
    }


    /**
     * 供应商-增加商品
     * @param request
     * @param paramStr
     * @param goodsRemark
     * @return
     */
    @RequestMapping(value = "saveResourceGoodsGys.json", name = "增加商品")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsGys(HttpServletRequest request, String paramStr, String goodsRemark){
        if(StringUtils.isEmpty(paramStr)){
            logger.error(CODE + ".saveResourceGoodsGys", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        UserSession userSession = getUserSession(request);
        if(null == userSession){
            logger.error(CODE + ".saveResourceGoodsGys", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // flag gys requires a channel for memberCcode and passing its scope rules, then sets
        // origin 6. type bus makes the session member the owner.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "gys", TYPE_BUS);
    }


    /**
     * 供应商商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsGys.json", name = "供应商商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsGys(HttpServletRequest request){
        // Supplier lists use origin 6, the value flags gys and replace set on save. The Dtj, Dsh
        // and Ysh variants below add dataState 0, 1 and 2.
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        param.put("goodsOrigin", "6");
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }


    /**
     * 供应商待提交商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsGysDtj.json", name = "供应商待提交商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsGysDtj(HttpServletRequest request){
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        param.put("goodsOrigin", "6");
        param.put("dataState",0);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }


    /**
     * 供应商待审核商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsGysDsh.json", name = "供应商待审核商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsGysDsh(HttpServletRequest request){
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        param.put("goodsOrigin", "6");
        param.put("dataState",1);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }


    /**
     * 供应商已审核商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsGysYsh.json", name = "供应商已审核商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsGysYsh(HttpServletRequest request){
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        param.put("goodsOrigin", "6");
        param.put("dataState",2);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 平台商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPt.json", name = "平台商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPt(HttpServletRequest request){
        // Member scope is dropped when dataState is absent, showing every member's goods.
        // dataState 1 also drops it and narrows the list to origin 6. String.valueOf turns an
        // absent state into the text null, so only a real 1 matches.
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        if (StringUtils.isBlank(param.get("dataState"))) {
            param.remove("memberCode");
        }
        if (String.valueOf(param.get("dataState")).equals("1")) {
            param.remove("memberCode");
            param.put("goodsOrigin", "6");
        }
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 平台查询渠道来源商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPtByTenant.json", name = "平台查询渠道来源商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPtByTenant(HttpServletRequest request){
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        param.put("goodsOrigin", "12");
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 平台列表中待审核商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPtPageDsh.json", name = "平台列表中待审核商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPtPageDsh(HttpServletRequest request){
        return null;
    }

    /**
     * 平台待审核商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPtDsh.json", name = "平台待审核商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPtDsh(HttpServletRequest request){
        Map<String,Object> param = assemMapParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        //只查询供应商添加的商品
        param.put("goodsOrigin", "6");
        param.put("dataState",1);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 平台待上架商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPtDsj.json", name = "平台待上架商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPtDsj(HttpServletRequest request){
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        // Platform status lists filter by dataState alone: 0 here, then 2, -1 and 3 for the Ysj,
        // Ty and GysXj variants.
        param.put("dataState",0);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }


    /**
     * 平台已上架商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPtYsj.json", name = "平台已上架商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPtYsj(HttpServletRequest request){
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        param.put("dataState",2);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }


    /**
     * 平台停用商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPtTy.json", name = "平台停用商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPtTy(HttpServletRequest request){
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        param.put("dataState",-1);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }


    /**
     * 平台供应商下架商品分页列表
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPtGysXj.json", name = "平台供应商下架商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPtGysXj(HttpServletRequest request){
        Map<String,Object> param = assemMapMemberParam(request);
        if(null != param){
            param.put("order",true);
            param.put("fuzzy",true);
        }
        param.put("dataState",3);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }


    /**
     * 更新商品状态-供应商
     * @param request
     * @param goodsId 商品id
     * @param dataState 商品状态
     * @param oldDataState 旧状态
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsStateGys.json", name = "更新商品状态-供应商")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStateGys(HttpServletRequest request, String goodsId, Integer dataState, Integer oldDataState){
        return fetchUpdate(goodsId, dataState, oldDataState);
    }

    /**
     * 更新商品状态-供应商-待提交
     * @param goodsId 商品id
     * @param dataState 商品状态
     * @param oldDataState 旧状态
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsStateGysDtj.json", name = "更新商品状态-供应商-待提交")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStateGysDtj(String goodsId, Integer dataState, Integer oldDataState){
        return fetchUpdate(goodsId, dataState, oldDataState);
    }

    /**
     * 更新商品状态-供应商-已审核
     * @param request
     * @param goodsId 商品id
     * @param dataState 商品状态
     * @param oldDataState 旧状态
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsStateGysYsh.json", name = "更新商品状态-供应商-已审核")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStateGysYsh(HttpServletRequest request, String goodsId, Integer dataState, Integer oldDataState){
        return fetchUpdate(goodsId, dataState, oldDataState);
    }


    /**
     * 更新商品状态-平台
     * @param request
     * @param goodsId 商品id
     * @param dataState 商品状态
     * @param oldDataState 旧状态
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsStatePt.json", name = "更新商品状态-平台")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStatePt(HttpServletRequest request, String goodsId, Integer dataState, Integer oldDataState){
        return fetchUpdate(goodsId, dataState, oldDataState);
    }



    /**
     * 更新商品状态-平台-待审核
     * @param request
     * @param goodsId 商品id
     * @param dataState 商品状态
     * @param oldDataState 旧状态
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsStatePtDsh.json", name = "更新商品状态-平台-待审核")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStatePtDsh(HttpServletRequest request, String goodsId, Integer dataState, Integer oldDataState){
        return fetchUpdate(goodsId, dataState, oldDataState);
    }

    /**
     * 更新商品状态-平台商品页
     * @param request
     * @param goodsId
     * @param dataState
     * @param oldDataState
     * @return
     */
    @RequestMapping(value = "updateResGoodsStateForPla.json", name = "更新商品状态-平台商品页")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsStateForPla(HttpServletRequest request, String goodsId, Integer dataState, Integer oldDataState){
        return fetchUpdate(goodsId, dataState, oldDataState);
    }

    /**
     * 更新商品状态-平台-待上架
     * @param goodsIdStr 商品id 单一或者批量
     * @param dataState 商品状态
     * @param oldDataState 旧状态
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsStatePtDsj.json", name = "更新商品状态-平台-待上架")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStatePtDsj(String goodsIdStr, Integer dataState, Integer oldDataState){
        // Accepts one id or a comma list. For a list, each id is updated in turn, and the first
        // null or error result stops the loop with a generic error. Ids already processed stay
        // updated. On full success the last id's result is returned.
        if(StringUtils.isBlank(goodsIdStr)){
            logger.error(CODE + ".updateResourceGoodsStatePtDsj", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        if (goodsIdStr.contains(",")){
            List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
            HtmlJsonReBean htmlJsonReBean = null;
            for (Integer goodsId : goodsIdList) {
                htmlJsonReBean = fetchUpdate(String.valueOf(goodsId), dataState, oldDataState);
                if (null == htmlJsonReBean || htmlJsonReBean.getSysRecode().equals("error")){
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
                }
            }
            return htmlJsonReBean;
        }else {
            return fetchUpdate(goodsIdStr, dataState, oldDataState);
        }
    }


    /**
     * 更新商品状态-平台-已上架
     * @param goodsId 商品id
     * @param dataState 商品状态
     * @param oldDataState 旧状态
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsStatePtYsj.json", name = "更新商品状态-平台-已上架")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStatePtYsj(String goodsId, Integer dataState, Integer oldDataState){
        return fetchUpdate(goodsId, dataState, oldDataState);
    }


    /**
     * 更新商品状态-平台-停用
     * @param goodsId 商品id
     * @param dataState 商品状态
     * @param oldDataState 旧状态
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsStatePtTy.json", name = "更新商品状态-平台-停用")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsStatePtTy(String goodsId, Integer dataState, Integer oldDataState){
        return fetchUpdate(goodsId, dataState, oldDataState);
    }


    /**
     * 更新商品状态 待上架商品页
     * @param goodsId
     * @param dataState
     * @param oldDataState
     * @return
     */
    @RequestMapping(value = "updateResGoodsStateNotOnShelf.json", name = "更新商品状态-待上架商品页")
    @ResponseBody
    public HtmlJsonReBean updateResGoodsStateNotOnShelf(String goodsId, Integer dataState, Integer oldDataState){
        return fetchUpdate(goodsId, dataState, oldDataState);
    }


    /**
     * Shared state change for the updateResourceGoodsState endpoints; goodsId must be numeric.
     */
    public HtmlJsonReBean fetchUpdate(String goodsId, Integer dataState, Integer oldDataState){
        if(StringUtils.isBlank(goodsId)){
            logger.error(CODE + ".updateResourceGoodsState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return rsResourceGoodsService.sendUpdateGoodsStateById(Integer.valueOf(goodsId), dataState, oldDataState);
    }

    @RequestMapping(value = "saveResourceGoodsTc.json", name = "增加套餐商品--平台")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsTc(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsTc", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsTc", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // flag tc sets goodsPro 5 and goodsOrigin 8, and type plat makes the tenant's platform
        // member the owner.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "tc", TYPE_PLAT);
    }

    @RequestMapping(value = "saveResourceGoodsMz.json", name = "增加套餐商品--平台")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsMz(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsTc", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsTc", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // flag mz sets goodsPro 3 and goodsOrigin 20. queryResGoodsPageByMzCode lists by goodsPro
        // 3, and queryResourceGoodsPageMz by origin 20.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "mz", TYPE_PLAT);
    }

    @RequestMapping(value = "saveResourceGoodsForAt.json", name = "增加竞价资源")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsPaasAt(HttpServletRequest request, String paramStr, String goodsRemark, String type) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsTc", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsTc", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The only save that passes the request's own type through; a null or unknown type follows
        // the rules in saveResourceGoodsMain. flag at sets goodsOrigin 19.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "at", type);
    }

    @RequestMapping(value = "saveResGoodsFromFd.json", name = "增加套餐商品-福点--平台")
    @ResponseBody
    public HtmlJsonReBean saveResGoodsFromFd(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResGoodsFromFd", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResGoodsFromFd", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // flag fd sets goodsOrigin 10, the origin listed by queryResourceGoodsFromFd.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "fd", TYPE_PLAT);
    }


    @RequestMapping(value = "queryResGoodsByDis.json", name = "根据站点和租户code查询商品sku-福点")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryResGoodsByDis(HttpServletRequest request, String tginfoCode) {
        return querySKu(request, tginfoCode);
    }

    // Channel code from the cached site info, falling back to the app environment of the site's proapp.
    private String getChannelCode(String tginfoCode, String tenantCode) {
        // Returns an empty string when neither cache entry yields a channel, and callers then add
        // no channel filter. The site key is tginfoCode-tenantCode; the environment key is
        // tenantCode-proappCode.
        String channelCode = "";
        String proappCode = "";
        if (StringUtils.isNotBlank(tginfoCode)) {
            CmsTginfo tginfo = (CmsTginfo) SupDisUtil.getMapJson("cms_tginfo_cache", tginfoCode + "-" + tenantCode, CmsTginfo.class);
            if (null != tginfo) {
                channelCode = tginfo.getChannelCode();
                proappCode = tginfo.getProappCode();
            }
        }
        if (StringUtils.isBlank(channelCode) && StringUtils.isNotBlank(proappCode)) {
            TmProappEnv tmProappEnv = (TmProappEnv) SupDisUtil.getMapJson("TmProappEnv-tenant-ProappCode",
                    tenantCode + "-" + proappCode, TmProappEnv.class);
            if (null != tmProappEnv) {
                channelCode = tmProappEnv.getChannelCode();
            }
        }
        return channelCode;
    }

    /**
     * SKU page across the tenant, narrowed to the site's channel only when one resolves.
     */
    private SupQueryResult<RsSkuReDomain> querySKu(HttpServletRequest request, String tginfoCode) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        String channelCode = getChannelCode(tginfoCode, getTenantCode(request));
        if (StringUtils.isNotBlank(channelCode)) {
            param.put("channelCode", channelCode);
        }
        return rsSkuService.querySkuPage(param);
    }


    @RequestMapping(value = "queryResGoodsByDisForBus.json", name = "根据站点和租户code查询商品sku-福点")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryResGoodsByDisForBus(HttpServletRequest request, String tginfoCode) {
        return querySKu(request, tginfoCode);
    }

    @RequestMapping(value = "queryResGoodsForBusByDis.json", name = "根据站点和租户code查询商品sku-用于商家")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryResGoodsForBusByDis(HttpServletRequest request, String tginfoCode) {
        return querySKu(request, tginfoCode);
    }

    @RequestMapping(value = "querySimpSku.json", name = "根据站点和租户code查询商品sku-用于商家")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySimpSku(HttpServletRequest request, String tginfoCode) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        String channelCode = getChannelCode(tginfoCode, getTenantCode(request));
        if (StringUtils.isNotBlank(channelCode)) {
            param.put("channelCode", channelCode);
        }
        // Same filter as querySKu, but through querySkuOnePage.
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "querySimpSkuForPm.json", name = "根据站点和租户code查询商品sku-用于营销")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryPmSku(HttpServletRequest request, String tginfoCode) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        String channelCode = getChannelCode(tginfoCode, getTenantCode(request));
        if (StringUtils.isNotBlank(channelCode)) {
            param.put("channelCode", channelCode);
        }
        logger.info("====", param.toString());
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResGoodsFromXn.json", name = "增加套餐商品-虚拟--平台")
    @ResponseBody
    public HtmlJsonReBean saveResGoodsFromXn(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResGoodsFromXn", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResGoodsFromXn", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // flag xn sets goodsOrigin 0, and type plat makes the platform member the owner.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "xn", TYPE_PLAT);
    }

    @RequestMapping(value = "queryResGoodsFromPtFd.json", name = "查询商品分页列表-平台福点")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsFromPtFd(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "updateResListFromPtFd.json", name = "商品下架-平台福点")
    @ResponseBody
    public HtmlJsonReBean updateResListFromPtFd(String goodsIdStr) {
        if (StringUtils.isBlank(goodsIdStr)) {
            logger.error(CODE + ".updateResListFromPtFd", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateSoldOutGoods(getGoodsIdList(goodsIdStr));
    }


    @RequestMapping(value = "updateCannelSkuList.json", name = "sku-撤牌")
    @ResponseBody
    public HtmlJsonReBean updateCannelSkuList(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateCannelSkuList", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Takes a single SKU id despite the parameter name; Integer.valueOf rejects a comma list.
        // The Tc, Xn and Fd audit-pass variants further down accept lists through getGoodsIdList.
        return rsResourceGoodsService.sendUpdateSoldOutSku(Integer.valueOf(skuIds));
    }

    @RequestMapping(value = "updateCannelSkudoList.json", name = "sku-撤牌接口2")
    @ResponseBody
    public HtmlJsonReBean updateCannelSkudoList(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateCannelSkuList", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateSoldOutSku(Integer.valueOf(skuIds));
    }

    @RequestMapping(value = "updateCannelSkudoListOl.json", name = "sku-撤牌接口2")
    @ResponseBody
    public HtmlJsonReBean updateCannelSkudoListOl(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateCannelSkuList", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateSoldOutSku(Integer.valueOf(skuIds));
    }


    @RequestMapping(value = "updateCanSkuLisFromTc.json", name = "sku-撤牌-套餐")
    @ResponseBody
    public HtmlJsonReBean updateCanSkuLisFromTc(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateCanSkuLisFromTc", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateSoldOutSku(Integer.valueOf(skuIds));
    }

    @RequestMapping(value = "updateCanSkuLisFromXn.json", name = "sku-撤牌-虚拟")
    @ResponseBody
    public HtmlJsonReBean updateCanSkuLisFromXn(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateCanSkuLisFromXn", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateSoldOutSku(Integer.valueOf(skuIds));
    }

    @RequestMapping(value = "updateCanSkuLisFromFd.json", name = "sku-撤牌-福点")
    @ResponseBody
    public HtmlJsonReBean updateCanSkuLisFromFd(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateCanSkuLisFromFd", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateSoldOutSku(Integer.valueOf(skuIds));
    }


    @RequestMapping(value = "updateAuditSkuPass.json", name = "sku-挂牌审核通过")
    @ResponseBody
    public HtmlJsonReBean updateAuditSkuPass(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateAuditSkuPass", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateShelveSku(Integer.valueOf(skuIds));
    }

    @RequestMapping(value = "updateAuditSkuDataState.json", name = "sku-挂牌审核通过")
    @ResponseBody
    public HtmlJsonReBean updateAuditSkuDataState(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateAuditSkuPass", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateShelveSku(Integer.valueOf(skuIds));
    }

    @RequestMapping(value = "updateAuditSkuDataStateOl.json", name = "sku-挂牌审核通过")
    @ResponseBody
    public HtmlJsonReBean updateAuditSkuDataStateOl(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateAuditSkuPass", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateShelveSku(Integer.valueOf(skuIds));
    }

    @RequestMapping(value = "updateAudSkuPassFromTc.json", name = "sku-挂牌审核通过-套餐")
    @ResponseBody
    public HtmlJsonReBean updateAudSkuPassFromTc(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateAudSkuPassFromTc", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Batch form, so skuIds may be a comma list.
        return rsResourceGoodsService.sendUpdateShelveBatchSku(getGoodsIdList(skuIds));
    }

    @RequestMapping(value = "updateAudSkuPassFromXn.json", name = "sku-挂牌审核通过-虚拟")
    @ResponseBody
    public HtmlJsonReBean updateAudSkuPassFromXn(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateAudSkuPassFromXn", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateShelveBatchSku(getGoodsIdList(skuIds));
    }

    @RequestMapping(value = "updateAudSkuPassFromFd.json", name = "sku-挂牌审核通过-福点")
    @ResponseBody
    public HtmlJsonReBean updateAudSkuPassFromFd(String skuIds) {
        if (StringUtils.isBlank(skuIds)) {
            logger.error(CODE + ".updateAudSkuPassFromFd", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return rsResourceGoodsService.sendUpdateShelveBatchSku(getGoodsIdList(skuIds));
    }

    @RequestMapping(value = "queryRtagGoodsPageJdBook.json", name = "商品分页列表-JD图书")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsRtagReDomain> queryRtagGoodsPageJdBook(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "16");

        return makeResourceGoodsRtag(param);
    }

    @RequestMapping(value = "queryRtagGoodsPageJd.json", name = "商品分页列表-JD特卖")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsRtagReDomain> queryRtagGoodsPageJd(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "15");

        return makeResourceGoodsRtag(param);
    }


    @RequestMapping(value = "queryRtagGoodsPagePlat.json", name = "平台商品分页列表-带标签")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsRtagReDomain> queryRtagGoodsPagePlat(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Uses origin 12 unless dataState is 1, in which case it uses origin 6 across all members,
        // as in queryResourceGoodsPt.
        param.put("goodsOrigin", "12");
        if (StringUtils.isBlank(param.get("dataState"))) {
            param.remove("memberCode");
        }

        if (String.valueOf(param.get("dataState")).equals("1")) {
            param.remove("memberCode");
            param.put("goodsOrigin", "6");
        }

        return makeResourceGoodsRtag(param);
    }


    @RequestMapping(value = "queryRtagGoodsPage.json", name = "标签商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsRtagReDomain> queryRtagGoodsPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Tag lists show only goods with dataOpbillstate 1 and dataState 2.
        param.put("dataOpbillstate", 1);
        param.put("dataState", 2);
        return makeResourceGoodsRtag(param);
    }


    @RequestMapping(value = "queryRtagGoods.json", name = "标签商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsRtagReDomain> queryRtagGoods(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("dataOpbillstate", 1);
        param.put("dataState", 2);
        return makeResourceGoodsRtag(param);
    }

    /**
     * Expands each row's rtag text into tag objects. The text holds one or more JSON objects
     * joined by commas, so it is wrapped in brackets and parsed as an array. For example,
     * {"k":1},{"k":2} becomes [{"k":1},{"k":2}]. Blank or unparsable tags leave the row without
     * tag objects.
     */
    private SupQueryResult<RsResourceGoodsRtagReDomain> makeResourceGoodsRtag(Map<String, Object> param) {
        SupQueryResult<RsResourceGoodsRtagReDomain> supQueryResult = rsResourceGoodsService.queryResourcesGoodsRtagPage(param);
        if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
        } else {
            for (RsResourceGoodsRtagReDomain rsResourceGoodsRtagReDomain : supQueryResult.getList()) {
                String str = rsResourceGoodsRtagReDomain.getRtag();
                if (StringUtils.isBlank(str)) {
                    continue;
                }
                str = "[" + str + "]";
                List<RsGoodsRtagReDomain> rsGoodsRtagReDomainList = JsonUtil.buildNonDefaultBinder().getJsonToList(str, RsGoodsRtagReDomain.class);
                if (ListUtil.isEmpty(rsGoodsRtagReDomainList)) {
                    logger.error(CODE + ".queryRtagGoodsPage", "标签对象转换失败！");
                    continue;
                }
                rsResourceGoodsRtagReDomain.setRsGoodsRtagReDomains(rsGoodsRtagReDomainList);
            }
        }

        return supQueryResult;
    }

    /**
     * 批量导入商品：校验每条记录，全部通过后才批量保存，否则返回汇总的错误信息
     */
    @RequestMapping(value = "importResourceGoodsBatch.json", name = "批量导入商品")
    public
    @ResponseBody
    HtmlJsonReBean importResourceGoodsBatch(HttpServletRequest request,String paramStr) {
        // Each row is one goods with one SKU, and names are looked up through the services row by
        // row. Each unknown name is reported once, however many rows use it. An existing goods
        // number ends the import at once with that result, and so does a blank category or
        // supplier name.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".importResourceGoodsBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".importResourceGoodsBatch", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = getTenantCode(request);

        List<RsResourceGoodsDomain> rsResourceGoodsDomains = JsonUtil.buildNonDefaultBinder().getJsonToList(paramStr, RsResourceGoodsDomain.class);

        StringBuilder error = new StringBuilder();
        List<String> errorClasstreeName = new ArrayList<>();
        List<String> errorBrandName = new ArrayList<>();
        List<String> errorFgreightName = new ArrayList<>();
        List<String> errorSkuNo = new ArrayList<>();
        List<String> errorSpec = new ArrayList<>();
        List<String> errorMember = new ArrayList<>();
        Map<String, String> memberCname = new HashMap<>();
        Map<String, String> goodsAndSkuNo = new HashMap<>();
        Map<String, String> goodsMap = new HashMap<>();
        List<RsResourceGoodsDomain> inserResourceGoodsList = new ArrayList<>();
        for (RsResourceGoodsDomain rsResourceGoodsDomain : rsResourceGoodsDomains) {
            boolean flag = true;
            //商品编号
            String goodsNo = rsResourceGoodsDomain.getGoodsNo();
            // A row without memberCcode belongs to the session member. memberCode is then copied
            // from memberCcode, and memberName always ends up as memberCname.
            if(StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode())){
                rsResourceGoodsDomain.setMemberCcode(userSession.getUserPcode());
                rsResourceGoodsDomain.setMemberName(userSession.getMerberCompname());
            }
            rsResourceGoodsDomain.setMemberCode(rsResourceGoodsDomain.getMemberCcode());
            rsResourceGoodsDomain.setMemberName(rsResourceGoodsDomain.getMemberCname());
            // Blank goods numbers get a fresh number from the service. A given number must be
            // unused for memberCcode.
            if(StringUtils.isBlank(goodsNo)){
                //直接生成商品编号
                HtmlJsonReBean goodsNo1 = rsResourceGoodsService.getGoodsNo();
                goodsNo = (String) goodsNo1.getDataObj();
                rsResourceGoodsDomain.setGoodsNo(goodsNo);
            }else{
                //验证商品编号是否存在
                HtmlJsonReBean htmlJsonReBean = checkGoodsNoMain(rsResourceGoodsDomain.getMemberCcode(), goodsNo, null);
                if(null==htmlJsonReBean || !htmlJsonReBean.isSuccess()){
                    return htmlJsonReBean;
                }
            }
            //分类信息
            String classtreeName = rsResourceGoodsDomain.getClasstreeName();
            //品牌
            String brandName = rsResourceGoodsDomain.getBrandName();
            //物流模板
            String freightTemName = rsResourceGoodsDomain.getFreightTemName();
            //规格
            String spec = rsResourceGoodsDomain.getGoodsSpec();
            //销售价
            BigDecimal nPrice = rsResourceGoodsDomain.getPricesetNprice()==null?BigDecimal.ZERO:rsResourceGoodsDomain.getPricesetNprice();
            //统计价
            BigDecimal basePrice = rsResourceGoodsDomain.getPricesetBaseprice()==null?BigDecimal.ZERO:rsResourceGoodsDomain.getPricesetBaseprice();
            //成本价
            BigDecimal makePrice = rsResourceGoodsDomain.getPricesetMakeprice()==null?BigDecimal.ZERO:rsResourceGoodsDomain.getPricesetMakeprice();
            //货品编号
            String skuNo = rsResourceGoodsDomain.getSkuNo();
            //供应商
            String memeberCname = rsResourceGoodsDomain.getMemberCname();
            String warehouseName = rsResourceGoodsDomain.getWarehouseName();
            if(StringUtils.isBlank(memeberCname)){
                memeberCname = userSession.getMerberCompname();
            }
            // Null prices become zero, so after this only a blank category name or supplier name
            // can fail the next check.
            rsResourceGoodsDomain.setPricesetNprice(nPrice);
            rsResourceGoodsDomain.setPricesetBaseprice(basePrice);
            rsResourceGoodsDomain.setPricesetMakeprice(makePrice);

            //判空
            if (StringUtils.isBlank(classtreeName) || StringUtils.isBlank(memeberCname) || null == rsResourceGoodsDomain.getPricesetNprice() ||
                    null == rsResourceGoodsDomain.getPricesetBaseprice() || null == rsResourceGoodsDomain.getPricesetMakeprice()) {
                logger.info(CODE + ".importResourceGoodsBatch.空值：", classtreeName + "=:=" + memberCname + "=:=" + rsResourceGoodsDomain.getPricesetNprice()
                        + "=:=" + rsResourceGoodsDomain.getPricesetBaseprice() + "=:=" + rsResourceGoodsDomain.getPricesetMakeprice());
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "存在空值！ 请仔细检查");
            }
            rsResourceGoodsDomain.setTenantCode(tenantCode);
            // Imported goods start with dataOpbillstate 0 and origin 19 unless the row sets one.
            // Goods type is 00 unless the row's pntree has a type.
            rsResourceGoodsDomain.setDataOpbillstate(0);
            if(StringUtils.isBlank(rsResourceGoodsDomain.getGoodsOrigin())){
                rsResourceGoodsDomain.setGoodsOrigin("19");
            }
            rsResourceGoodsDomain.setGoodsType("00");

            // goodsMap caches the pntree type under the pntreeCode as imported, before the
            // category lookup below may replace it. Only pntrees that have a type are cached, so
            // one without a type is queried again on every row.
            if (!goodsMap.containsKey(rsResourceGoodsDomain.getPntreeCode())) {
                Map<String, Object> mapP = new HashMap<>();
                mapP.put("pntreeCode", rsResourceGoodsDomain.getPntreeCode());
                mapP.put("tenantCode",getTenantCode(request));
                RsPntreeReDomain rsPntreeReDomain = rsPntreeService.getPntreeByCode(mapP);

                if (null != rsPntreeReDomain && StringUtils.isNotBlank(rsPntreeReDomain.getPntreeType())) {
                    rsResourceGoodsDomain.setGoodsType(rsPntreeReDomain.getPntreeType());
                    goodsMap.put(rsResourceGoodsDomain.getPntreeCode(), rsPntreeReDomain.getPntreeType());
                }

            } else {
                rsResourceGoodsDomain.setGoodsType(goodsMap.get(rsResourceGoodsDomain.getPntreeCode()));
            }
            //查询memberCcode
            if (memberCname.containsKey(memeberCname)){
                // The supplier name resolves to a user code by exact company name, taking the
                // first match. Resolved names are cached in memberCname for later rows.
                rsResourceGoodsDomain.setMemberCcode(memberCname.get(memeberCname));
            }else{
                List<UmUserinfoReDomainBean> umUserinfoReDomainBeans = userService.queryUserinfoList(getQueryMapParam("userinfoCompname,tenantCode", memeberCname, tenantCode));
                if (null != umUserinfoReDomainBeans && !ListUtil.isEmpty(umUserinfoReDomainBeans)) {
                    String memberCcode = umUserinfoReDomainBeans.get(0).getUserinfoCode();
                    rsResourceGoodsDomain.setMemberCcode(memberCcode);
                    memberCname.put(memeberCname, memberCcode);
                } else {
                    if (!errorMember.contains(memeberCname)) {
                        error.append("供应商： 【" + memeberCname + "】 不存在；\n");
                        errorMember.add(memeberCname);
                        flag = false;
                    }
                }
            }

            String pntreeCode = null;
            //根据最后一个节点查询分类编号
            if (StringUtils.isNotBlank(classtreeName)) {
                // Only the last segment of a slash path is looked up, so
                // 'Lighting/Indoor/Downlight' checks 'Downlight', and a name without a slash is
                // checked whole. The category must link to an existing pntree, which then supplies
                // pntreeCode, pntreeName and classtreeCode.
                String lastName = classtreeName.substring(classtreeName.lastIndexOf("/") + 1);
                RsClasstreeReDomain rsClasstreeReDomain = rsClasstreeService.checkClasstreeName(lastName, tenantCode);
                if (null == rsClasstreeReDomain) {
                    if (!errorClasstreeName.contains(classtreeName)) {
                        error.append("分类： 【" + classtreeName + "】 未维护；\n");
                        errorClasstreeName.add(classtreeName);
                        flag = false;
                    }
                } else {
                    rsResourceGoodsDomain.setClasstreeName(lastName);
                    if (StringUtils.isNotBlank(rsClasstreeReDomain.getPntreeCode())) {
                        RsPntreeReDomain rsPntreeReDomain = rsPntreeService.getPntreeByCode(getQueryMapParam("pntreeCode,tenantCode", rsClasstreeReDomain.getPntreeCode(), tenantCode));
                        if (null != rsPntreeReDomain) {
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
                        error.append(" 分类： 【" + classtreeName + "】 中，末级分类未关联类型；\n");
                        flag = false;
                    }
                }
            }

            //品牌信息
            if (StringUtils.isNotBlank(brandName)) {
                RsBrandReDomain rsBrandReDomain = rsBrandService.getBrandByName(brandName, tenantCode);
                if (null == rsBrandReDomain) {
                    if (!errorBrandName.contains(brandName)) {
                        error.append(" 品牌： 【" + brandName + "】 不存在；\n");
                        errorBrandName.add(brandName);
                        flag = false;
                    }
                } else {
                    rsResourceGoodsDomain.setBrandCode(rsBrandReDomain.getBrandCode());
                }
            }

            //物流模板信息
            if (StringUtils.isNotBlank(freightTemName)) {

                SupQueryResult<WlFreightExpReDomain> wlFreightExpReDomainSupQueryResult = wlFreightTemService.queryFreightExpPage(getQueryMapParam("freightExpName,tenantCode", freightTemName, tenantCode));

                if (null != wlFreightExpReDomainSupQueryResult && !ListUtil.isEmpty(wlFreightExpReDomainSupQueryResult.getList())) {

                    rsResourceGoodsDomain.setFreightTemCode(wlFreightExpReDomainSupQueryResult.getList().get(0).getFreightExpCode());
                } else {
                    if (!errorFgreightName.contains(freightTemName)) {
                        error.append(" 物流模板： 【" + freightTemName + "】 不存在；\n");
                        errorFgreightName.add(freightTemName);
                        flag = false;
                    }
                }
            }

            //判断同一商品下的货品编号是否重复
            if (StringUtils.isNotBlank(goodsNo)) {
                // goodsAndSkuNo maps each goodsNo to the comma-joined SKU numbers seen so far in
                // this file. Example: rows G1/S1, G1/S2, G1/S1 make the third row a duplicate.
                if (goodsAndSkuNo.containsKey(goodsNo)) {
                    String value = goodsAndSkuNo.get(goodsNo);
                    if (Arrays.asList(value.split(",")).contains(skuNo)) {
                        error.append(" 货品编号： 【" + skuNo + "】 重复；\n");
                        errorSkuNo.add(skuNo);
                        flag = false;
                    } else {
                        goodsAndSkuNo.put(goodsNo, value + "," + skuNo);
                    }
                } else {
                    goodsAndSkuNo.put(goodsNo, skuNo);
                }
            }

            //判断货品是否存在
            if (StringUtils.isNotBlank(skuNo)) {
                // An existing SKU is found through the first goods with this goods number in the
                // tenant, then by that goods' code and the SKU number.
                SupQueryResult<RsResourceGoodsReDomain> supQueryResult = rsResourceGoodsService.queryResourceGoodsPage(getQueryMapParam("goodsNo,tenantCode", goodsNo, tenantCode));
                if (null != supQueryResult && ListUtil.isNotEmpty(supQueryResult.getList())) {
                    String goodsCode = supQueryResult.getList().get(0).getGoodsCode();
                    SupQueryResult<RsSkuReDomain> rsSkuList = rsSkuService.querySkuPage(getQueryMapParam("goodsCode,skuNo,tenantCode", goodsCode, skuNo, tenantCode));
                    if (null != rsSkuList && ListUtil.isNotEmpty(rsSkuList.getList())) {
                        if(!errorSkuNo.contains(skuNo)){
                            error.append(" 货品编号： 【" + skuNo + "】 已存在；\n");
                            errorSkuNo.add(skuNo);
                            flag = false;
                        }
                    }


                }
            }

            //规格信息处理
            List<RsSpecValueDomain> rsSpecValueDomainList = new ArrayList<>();
            // Spec text such as 'Red/XL' is split on '/', and each part is matched against the
            // options of the resolved pntree. Specs are skipped when the category did not resolve.
            if (StringUtils.isNotBlank(spec) && StringUtils.isNotBlank(pntreeCode)) {
                String[] str = spec.split("/");
                for (int i = 0; i < str.length; i++) {
                    RsSpecValueDomain rsSpecValueDomain = new RsSpecValueDomain();
                    RsSpecOptionReDomain rsSpecOptionReDomain = rsSpecService.checkSpecName(pntreeCode, str[i], tenantCode);
                    if (null != rsSpecOptionReDomain) {
                        rsSpecValueDomain.setSpecGroupCode(rsSpecOptionReDomain.getSpecGroupCode());
                        rsSpecValueDomain.setSpecCode(rsSpecOptionReDomain.getSpecCode());
                        rsSpecValueDomain.setTenantCode(tenantCode);
                        rsSpecValueDomain.setSpecValueValue(rsSpecOptionReDomain.getSpecOptionName());
                        rsSpecValueDomainList.add(rsSpecValueDomain);
                    } else {
                        if (!errorSpec.contains(str[i])) {
                            error.append(" 规格： 【" + str[i] + "】 不存在；\n");
                            errorSpec.add(str[i]);
                            flag = false;
                        }
                    }
                }
            }
            rsResourceGoodsDomain.setRsSpecValueDomainList(rsSpecValueDomainList);

            // 获取仓库信息
            if(StringUtils.isNotBlank(warehouseName)){
                // The warehouse is matched by name for the session member. An unknown warehouse is
                // not an error, and the field stays unset.
                SupQueryResult<WhWarehouseReDomain> whWarehouseReDomainSupQueryResult = whWarehouseService.queryWarehousePage(getQueryMapParam("warehouseName,tenantCode,memberCode", warehouseName, tenantCode, userSession.getUserPcode()));
                if(!ListUtil.isEmpty(whWarehouseReDomainSupQueryResult.getList())){
                    WhWarehouseReDomain whWarehouseReDomain = whWarehouseReDomainSupQueryResult.getList().get(0);
                    rsResourceGoodsDomain.setWarehouseCode(whWarehouseReDomain.getWarehouseCode());
                }
            }

            if (flag) {
                inserResourceGoodsList.add(rsResourceGoodsDomain);
            }

        }

        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        // Saves only when every row passed. Each goods gets one SKU built from its own fields, and
        // goodsWeight, goodsSupplyweight and goodsOneweight all come from goodsSupplyweight. The
        // list is sent in reverse of the input order.
        if(rsResourceGoodsDomains.size()==inserResourceGoodsList.size()){
            for (RsResourceGoodsDomain rsResourceGoodsDomain : inserResourceGoodsList) {
                RsSkuDomain rsSkuDomain = new RsSkuDomain();
                rsSkuDomain.setSkuName(rsResourceGoodsDomain.getGoodsName());
                rsSkuDomain.setSkuNo(rsResourceGoodsDomain.getSkuNo());
                rsSkuDomain.setGoodsNo(rsResourceGoodsDomain.getGoodsNo());
                rsSkuDomain.setPricesetNprice(rsResourceGoodsDomain.getPricesetNprice());
                rsSkuDomain.setPricesetBaseprice(rsResourceGoodsDomain.getPricesetBaseprice());
                rsSkuDomain.setPricesetMakeprice(rsResourceGoodsDomain.getPricesetMakeprice());
                rsSkuDomain.setGoodsNum(rsResourceGoodsDomain.getGoodsNum());
                rsSkuDomain.setGoodsWeight(rsResourceGoodsDomain.getGoodsSupplyweight());
                rsSkuDomain.setMemberCode(rsResourceGoodsDomain.getMemberCode());
                rsSkuDomain.setMemberName(rsResourceGoodsDomain.getMemberName());
                rsSkuDomain.setMemberCcode(rsResourceGoodsDomain.getMemberCcode());
                rsSkuDomain.setMemberCname(rsResourceGoodsDomain.getMemberCname());
                rsSkuDomain.setTenantCode(tenantCode);
                rsSkuDomain.setGoodsSupplyweight(rsResourceGoodsDomain.getGoodsSupplyweight());
                rsSkuDomain.setGoodsOneweight(rsResourceGoodsDomain.getGoodsSupplyweight());

                List<RsSkuDomain> rsSkuDomainList = new ArrayList<>();
                rsSkuDomainList.add(rsSkuDomain);

                rsResourceGoodsDomain.setRsSkuDomainList(rsSkuDomainList);
            }
            Collections.reverse(inserResourceGoodsList);
            htmlJsonReBean = rsResourceGoodsService.sendSaveResourceGoodsBatch(inserResourceGoodsList);
            return htmlJsonReBean;
        }else {
            // Otherwise returns the accumulated messages, one line per distinct problem.
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,error.toString());
        }

    }



    /**
     * Follows the same rules as importResourceGoodsBatch, but reference data is loaded once and
     * matched in memory: pntrees, users, brands, freight templates, spec groups, spec options and
     * the member's warehouses. An empty pntree, user, brand, freight, spec group or spec option
     * table ends the import with a code message such as queryBrandPageIsNull. An empty warehouse
     * list is allowed.
     */
    @RequestMapping(value = "importResourceGoodsBatchNew.json", name = "批量导入商品(新)")
    @ResponseBody
    public HtmlJsonReBean importResourceGoodsBatchNew(HttpServletRequest request, String paramStr) {
        if (StringUtils.isEmpty(paramStr)) {
            this.logger.error(CODE + ".importResourceGoodsBatchNew", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            this.logger.error(CODE + ".importResourceGoodsBatchNew", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        String tenantCode = this.getTenantCode(request);

        List<RsResourceGoodsDomain> rsResourceGoodsDomains = JsonUtil.buildNonDefaultBinder().getJsonToList(paramStr, RsResourceGoodsDomain.class);
        StringBuilder error = new StringBuilder();
        List<String> errorClasstreeName = new ArrayList<>();
        List<String> errorBrandName = new ArrayList<>();
        List<String> errorFgreightName = new ArrayList<>();
        List<String> errorSkuNo = new ArrayList<>();
        List<String> errorSpec = new ArrayList<>();
        List<String> errorMember = new ArrayList<>();
        Map<String, String> memberCname = new HashMap<>();
        Map<String, String> goodsAndSkuNo = new HashMap<>();

        Map<String, Object> mapP = new HashMap<>();
        mapP.put("tenantCode", this.getTenantCode(request));
        List<RsPntreeReDomain> pntreeReDomains = rsPntreeService.queryPntreePage(mapP).getList();
        if (ListUtil.isEmpty(pntreeReDomains)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "queryPntreePageIsNull");
        List<UmUserinfoReDomainBean> userInfos = userService.queryUserinfoList(getQueryMapParam("tenantCode", tenantCode));
        if (ListUtil.isEmpty(userInfos)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "queryUserinfoListIsNull");
        List<RsBrandReDomain> brandReDomains = rsBrandService.queryBrandPage(mapP).getList();
        if (ListUtil.isEmpty(brandReDomains)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "queryBrandPageIsNull");
        List<WlFreightExpReDomain> freightExpReDomains = wlFreightTemService.queryFreightExpPage(getQueryMapParam("tenantCode", tenantCode)).getList();
        if (ListUtil.isEmpty(freightExpReDomains)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "queryFreightExpPageIsNull");
        List<RsSpecGroupReDomain> specGroupReDomains = rsSpecService.querySpecGroupPage(mapP).getList();
        if (ListUtil.isEmpty(specGroupReDomains)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "querySpecGroupPageIsNull");
        List<RsSpecOptionReDomain> rsSpecOptionReDomains = rsSpecService.querySpecOptionPage(mapP).getList();
        if (ListUtil.isEmpty(rsSpecOptionReDomains)) return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "querySpecOptionPageIsNull");
        List<WhWarehouseReDomain> whWarehouseReDomains = whWarehouseService.queryWarehousePage(getQueryMapParam("tenantCode,memberCode", tenantCode, userSession.getUserPcode())).getList();
        if (null == whWarehouseReDomains) whWarehouseReDomains = new ArrayList<>();

        List<RsResourceGoodsDomain> inserResourceGoodsList = new ArrayList<>();
        for (RsResourceGoodsDomain rsResourceGoodsDomain : rsResourceGoodsDomains) {
            boolean flag = true;

            /**
             * 资源库，直接获取编号，
             */
            String goodsNo = rsResourceGoodsDomain.getGoodsNo();


                //供应商
            if (StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode())) {
                rsResourceGoodsDomain.setMemberCcode(userSession.getUserPcode());
                rsResourceGoodsDomain.setMemberName(userSession.getMerberCompname());
            }
            rsResourceGoodsDomain.setMemberCode(rsResourceGoodsDomain.getMemberCcode());
            rsResourceGoodsDomain.setMemberName(rsResourceGoodsDomain.getMemberCname());

            if (StringUtils.isBlank(goodsNo)) {
                HtmlJsonReBean goodsNoResult = rsResourceGoodsService.getGoodsNo();
                goodsNo = (String) goodsNoResult.getDataObj();
                rsResourceGoodsDomain.setGoodsNo(goodsNo);
            }else {
                HtmlJsonReBean htmlJsonReBean = checkGoodsNoMain(rsResourceGoodsDomain.getMemberCcode(), goodsNo,null);
                if (!htmlJsonReBean.isSuccess()) {
                    return htmlJsonReBean;
                }
            }
            /**
             * 分类
             */
            String classtreeName = rsResourceGoodsDomain.getClasstreeName();
            /**
             * 品牌
             */
            String brandName = rsResourceGoodsDomain.getBrandName();
            /**
             * 物流模板
             */
            String freightTemName = rsResourceGoodsDomain.getFreightTemName();
            /**
             * 规格
             */
            String spec = rsResourceGoodsDomain.getGoodsSpec();

            BigDecimal nPrice = rsResourceGoodsDomain.getPricesetNprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetNprice();
            BigDecimal basePrice = rsResourceGoodsDomain.getPricesetBaseprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetBaseprice();
            BigDecimal makePrice = rsResourceGoodsDomain.getPricesetMakeprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetMakeprice();
            String skuNo = rsResourceGoodsDomain.getSkuNo();
            String memeberCname = rsResourceGoodsDomain.getMemberCname();
            String warehouseName = rsResourceGoodsDomain.getWarehouseName();
            if (StringUtils.isBlank(memeberCname)) memeberCname = userSession.getMerberCompname();
            rsResourceGoodsDomain.setPricesetNprice(nPrice);
            rsResourceGoodsDomain.setPricesetBaseprice(basePrice);
            rsResourceGoodsDomain.setPricesetMakeprice(makePrice);

            if (StringUtils.isBlank(classtreeName) || StringUtils.isBlank(memeberCname) || null == rsResourceGoodsDomain.getPricesetNprice() || null == rsResourceGoodsDomain.getPricesetBaseprice() || null == rsResourceGoodsDomain.getPricesetMakeprice()) {
                this.logger.error(CODE + ".importResourceGoodsBatch.空值：", classtreeName + "=:=" + memberCname + "=:=" + rsResourceGoodsDomain.getPricesetNprice() + "=:=" + rsResourceGoodsDomain.getPricesetBaseprice() + "=:=" + rsResourceGoodsDomain.getPricesetMakeprice());
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "存在空值！ 请仔细检查");
            } else {
                rsResourceGoodsDomain.setTenantCode(tenantCode);
                rsResourceGoodsDomain.setDataOpbillstate(0);
                if (StringUtils.isBlank(rsResourceGoodsDomain.getGoodsOrigin())) rsResourceGoodsDomain.setGoodsOrigin("19");
                rsResourceGoodsDomain.setGoodsType("00");

                //供应商校验

                if (memberCname.containsKey(memeberCname)) {
                    rsResourceGoodsDomain.setMemberCcode(memberCname.get(memeberCname));
                } else {
                    String memberCcode = "";
                    // There is no break here, so when several users share a company name the last
                    // one wins. importResourceGoodsBatch takes the first.
                    for (UmUserinfoReDomainBean userInfo : userInfos) {
                        if (memeberCname.equals(userInfo.getUserinfoCompname())) {
                            memberCcode = userInfo.getUserinfoCode();
                        }
                    }
                    if (StringUtils.isBlank(memberCcode)) {
                        if (!errorMember.contains(memeberCname)) {
                            error.append("供应商： 【" + memeberCname + "】 不存在；\n");
                            errorMember.add(memeberCname);
                        }
                        flag = false;
                    } else {
                        //将查到的 供应商ccode 存入商品实体
                        rsResourceGoodsDomain.setMemberCcode(memberCcode);
                        memberCname.put(memeberCname, memberCcode);
                    }
                }

                //分类校验
                String pntreeCode = null;
                if (StringUtils.isNotBlank(classtreeName)) {
                    String lastName = classtreeName.substring(classtreeName.lastIndexOf("/") + 1);
                    RsClasstreeReDomain rsClasstreeReDomain = rsClasstreeService.checkClasstreeName(lastName, tenantCode);
                    if (null == rsClasstreeReDomain) {
                        if (!errorClasstreeName.contains(classtreeName)) {
                            error.append("分类： 【" + classtreeName + "】 未维护；\n");
                            errorClasstreeName.add(classtreeName);
                            flag = false;
                        }
                    } else {
                        rsResourceGoodsDomain.setClasstreeName(lastName);
                        if (StringUtils.isNotBlank(rsClasstreeReDomain.getPntreeCode())) {
                            String tempPntreeCode = "";
                            String tempPntreeName = "";
                            // The category's pntreeCode must appear in the preloaded pntree list.
                            for (RsPntreeReDomain pntreeReDomain : pntreeReDomains) {
                                if (rsClasstreeReDomain.getPntreeCode().equals(pntreeReDomain.getPntreeCode())) {
                                    tempPntreeCode = pntreeReDomain.getPntreeCode();
                                    tempPntreeName = pntreeReDomain.getPntreeName();
                                    break;
                                }
                            }
                            if (StringUtils.isBlank(tempPntreeCode) && StringUtils.isBlank(tempPntreeName)) {
                                this.logger.info(CODE + ".importResourceGoodsBatch", "pntreeCode 未在表中找到对应数据！！！！");
                                error.append(" 分类： 【" + classtreeName + "】 中，末级分类类型关联异常！；\n");
                                flag = false;
                            } else {
                                pntreeCode = tempPntreeCode;
                                rsResourceGoodsDomain.setPntreeCode(tempPntreeCode);
                                rsResourceGoodsDomain.setPntreeName(tempPntreeName);
                                rsResourceGoodsDomain.setClasstreeCode(rsClasstreeReDomain.getClasstreeCode());
                            }
                        } else {
                            error.append(" 分类： 【" + classtreeName + "】 中，末级分类未关联类型；\n");
                            flag = false;
                        }
                    }
                }

                //品牌校验
                if (StringUtils.isNotBlank(brandName)) {
                    String brandCode = "";
                    for (RsBrandReDomain brandReDomain : brandReDomains) {
                        if (brandName.equals(brandReDomain.getBrandName())) {
                            brandCode = brandReDomain.getBrandCode();
                            break;
                        }
                    }
                    if (StringUtils.isBlank(brandCode)) {
                        if (!errorBrandName.contains(brandName)) {
                            error.append(" 品牌： 【" + brandName + "】 不存在；\n");
                            errorBrandName.add(brandName);
                            flag = false;
                        }
                    } else {
                        rsResourceGoodsDomain.setBrandCode(brandCode);
                    }
                }

                //物流模板
                if (StringUtils.isNotBlank(freightTemName)) {
                    String freightExpCode = "";
                    for (WlFreightExpReDomain freightExpReDomain : freightExpReDomains) {
                        if (freightTemName.equals(freightExpReDomain.getFreightExpName())) {
                            freightExpCode = freightExpReDomain.getFreightExpCode();
                            break;
                        }
                    }
                    if (StringUtils.isBlank(freightExpCode)) {
                        if (!errorFgreightName.contains(freightTemName)) {
                            error.append(" 物流模板： 【" + freightTemName + "】 不存在；\n");
                            errorFgreightName.add(freightTemName);
                            flag = false;
                        }
                    } else {
                        rsResourceGoodsDomain.setFreightTemCode(freightExpCode);
                    }
                }

                //货品
                //同一Excel 多个sku 的 商品 货品编号需不同
                //判断表中是否存在 货品编号
                if (StringUtils.isNotBlank(goodsNo)) {
                    if (goodsAndSkuNo.containsKey(goodsNo)) {
                        String value = goodsAndSkuNo.get(goodsNo);
                        if (Arrays.asList(value.split(",")).contains(skuNo)) {
                            error.append(" 货品编号： 【" + skuNo + "】 重复；\n");
                            errorSkuNo.add(skuNo);
                            flag = false;
                        } else {
                            goodsAndSkuNo.put(goodsNo, value + "," + skuNo);
                        }
                    } else {
                        goodsAndSkuNo.put(goodsNo, skuNo);
                    }
                }
                if (StringUtils.isNotBlank(skuNo)) {
                    String goodsCode = "";
                    // Among the goods returned for this number, the last one whose goodsNo matches
                    // exactly supplies goodsCode.
                    SupQueryResult<RsResourceGoodsReDomain> goodsNoResult = rsResourceGoodsService.queryResourceGoodsPage(getQueryMapParam("goodsNo,tenantCode", goodsNo, tenantCode));
                    if (null != goodsNoResult && ListUtil.isNotEmpty(goodsNoResult.getList())) {
                        for (RsResourceGoodsReDomain rsResourceGoodsReDomain : goodsNoResult.getList()) {
                            if (goodsNo.equals(rsResourceGoodsReDomain.getGoodsNo())) {
                                goodsCode = rsResourceGoodsReDomain.getGoodsCode();
                            }
                        }
                    }
                    String temSkuNo = "";
                    if (StringUtils.isNotBlank(goodsCode)) {
                        SupQueryResult<RsSkuReDomain> skuNoResult = rsSkuService.querySkuOnePage(getQueryMapParam("goodsCode,skuNo,tenantCode", goodsCode, skuNo, tenantCode));
                        if (null != skuNoResult && ListUtil.isNotEmpty(skuNoResult.getList())) {
                            for (RsSkuReDomain rsSkuReDomain : skuNoResult.getList()) {
                                if (skuNo.equals(rsSkuReDomain.getSkuNo()) && goodsCode.equals(rsSkuReDomain.getGoodsCode())) {
                                    temSkuNo = rsSkuReDomain.getSkuNo();
                                    break;
                                }
                            }
                        }
                    }
                    if (StringUtils.isNotBlank(temSkuNo) && !errorSkuNo.contains(skuNo)) {
                        error.append(" 货品编号： 【" + skuNo + "】 已存在；\n");
                        errorSkuNo.add(skuNo);
                        flag = false;
                    }
                }

                //校验规格
                List<RsSpecValueDomain> rsSpecValueDomainList = new ArrayList<>();
                if (StringUtils.isNotBlank(spec) && StringUtils.isNotBlank(pntreeCode)) {
                    String[] specParts = spec.split("/");
                    for (int i = 0; i < specParts.length; i++) {
                        RsSpecValueDomain rsSpecValueDomain = new RsSpecValueDomain();
                        String specGroupCode = "";
                        // The last spec group of the pntree is used, and each spec part must match
                        // an option name within it.
                        for (RsSpecGroupReDomain specGroupReDomain : specGroupReDomains) {
                            if (pntreeCode.equals(specGroupReDomain.getPntreeCode())) {
                                specGroupCode = specGroupReDomain.getSpecGroupCode();
                            }
                        }
                        if (!StringUtils.isBlank(specGroupCode)) {
                            boolean stop = true;
                            for (RsSpecOptionReDomain rsSpecOptionReDomain : rsSpecOptionReDomains) {
                                if (specGroupCode.equals(rsSpecOptionReDomain.getSpecGroupCode()) && specParts[i].equals(rsSpecOptionReDomain.getSpecOptionName())) {
                                    rsSpecValueDomain.setSpecGroupCode(rsSpecOptionReDomain.getSpecGroupCode());
                                    rsSpecValueDomain.setSpecCode(rsSpecOptionReDomain.getSpecCode());
                                    rsSpecValueDomain.setTenantCode(tenantCode);
                                    rsSpecValueDomain.setSpecValueValue(rsSpecOptionReDomain.getSpecOptionName());
                                    rsSpecValueDomainList.add(rsSpecValueDomain);
                                    stop = false;
                                    break;
                                }
                            }
                            if (stop && !errorSpec.contains(specParts[i])) {
                                error.append(" 规格： 【" + specParts[i] + "】 不存在；\n");
                                errorSpec.add(specParts[i]);
                                flag = false;
                            }
                        } else{
                            this.logger.info(CODE + ".importResourceGoodsBatch", "pntreeCode 未在表中找到对应规格组数据！" + pntreeCode);
                            flag = false;
                        }
                    }
                }
                rsResourceGoodsDomain.setRsSpecValueDomainList(rsSpecValueDomainList);

                //仓库
                if (StringUtils.isNotBlank(warehouseName)) {
                    for (WhWarehouseReDomain whWarehouseReDomain : whWarehouseReDomains) {
                        if (warehouseName.equals(whWarehouseReDomain.getWarehouseName())) {
                            rsResourceGoodsDomain.setWarehouseCode(whWarehouseReDomain.getWarehouseCode());
                            break;
                        }
                    }
                }
                if (flag) inserResourceGoodsList.add(rsResourceGoodsDomain);
            }
        }

        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        if (rsResourceGoodsDomains.size() == inserResourceGoodsList.size()) {

            for (RsResourceGoodsDomain rsResourceGoodsDomain : inserResourceGoodsList) {
                RsSkuDomain rsSkuDomain = new RsSkuDomain();
                rsSkuDomain.setSkuName(rsResourceGoodsDomain.getGoodsName());
                rsSkuDomain.setSkuNo(rsResourceGoodsDomain.getSkuNo());
                rsSkuDomain.setGoodsNo(rsResourceGoodsDomain.getGoodsNo());
                rsSkuDomain.setPricesetNprice(rsResourceGoodsDomain.getPricesetNprice());
                rsSkuDomain.setPricesetBaseprice(rsResourceGoodsDomain.getPricesetBaseprice());
                rsSkuDomain.setPricesetMakeprice(rsResourceGoodsDomain.getPricesetMakeprice());
                rsSkuDomain.setGoodsNum(rsResourceGoodsDomain.getGoodsNum());
                rsSkuDomain.setGoodsWeight(rsResourceGoodsDomain.getGoodsSupplyweight());
                rsSkuDomain.setMemberCode(rsResourceGoodsDomain.getMemberCode());
                rsSkuDomain.setMemberName(rsResourceGoodsDomain.getMemberName());
                rsSkuDomain.setMemberCcode(rsResourceGoodsDomain.getMemberCcode());
                rsSkuDomain.setMemberCname(rsResourceGoodsDomain.getMemberCname());
                rsSkuDomain.setTenantCode(tenantCode);
                rsSkuDomain.setGoodsSupplyweight(rsResourceGoodsDomain.getGoodsSupplyweight());
                rsSkuDomain.setGoodsOneweight(rsResourceGoodsDomain.getGoodsSupplyweight());
                List<RsSkuDomain> rsSkuDomainList = new ArrayList<>();
                rsSkuDomainList.add(rsSkuDomain);
                rsResourceGoodsDomain.setRsSkuDomainList(rsSkuDomainList);
            }
            // Same reverse-order batch save as the first import.
            Collections.reverse(inserResourceGoodsList);
            htmlJsonReBean = rsResourceGoodsService.sendSaveResourceGoodsBatch(inserResourceGoodsList);
        } else {
            htmlJsonReBean = new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, error.toString());
        }
        return htmlJsonReBean;
    }

    @RequestMapping(value = "stock/getNewStockById.json", name = "jd商品是否有库存")
    @ResponseBody
    public HtmlJsonReBean stockGetNewStockById(HttpServletRequest request, String skuNums, String area) {
        String tenantCode = getTenantCode(request);
        if (StringUtils.isBlank(skuNums) || StringUtils.isBlank(area)) {
            this.logger.error(CODE + ".stockGetNewStockById", "参数不能为空！");
        }
        // A null dataObj from the tag service is reported as 操作失败.
        HtmlJsonReBean htmlJsonReBean = rsGoodsRtagService.stockGetNewStockById(tenantCode, skuNums, area);
        if (htmlJsonReBean.getDataObj() == null) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "操作失败");
        }
        return htmlJsonReBean;
    }

    @RequestMapping(value = "updateSkuEdit.json", name = "修改库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateSkuEdit(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        return updateSkuEdits(request, editSkuDomain);
    }

    @RequestMapping(value = "updateSkuEditOl.json", name = "修改库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateSkuEditOl(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        return updateSkuEdits(request, editSkuDomain);
    }

    @RequestMapping(value = "updateSkuEditForAt.json", name = "修改库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateSkuEditForAt(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        return updateSkuEdits(request, editSkuDomain);
    }

    @RequestMapping(value = "updateSkuEditPass.json", name = "修改库存跟价格（上架--平台")
    @ResponseBody
    public HtmlJsonReBean updateSkuEditPass(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        return updateSkuEdits(request, editSkuDomain);
    }

    @RequestMapping(value = "updateSkuEditPassStore.json", name = "修改库存跟价格（上架--平台门店")
    @ResponseBody
    public HtmlJsonReBean updateSkuEditPaltStore(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        return updateSkuEdits(request, editSkuDomain);
    }

    @RequestMapping(value = "updateSkuEditPassSStore.json", name = "修改库存跟价格（上架--平台门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateSkuEditPassSStore(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        return updateSkuEdits(request, editSkuDomain);
    }

    @RequestMapping(value = "updateSkuEditStore.json", name = "修改库存跟价格（上架--门店")
    @ResponseBody
    public HtmlJsonReBean updateSkuEditStore(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        return updateSkuEdits(request, editSkuDomain);
    }

    @RequestMapping(value = "updateSkuEditPaltSStore.json", name = "修改库存跟价格（上架--门店第三方")
    @ResponseBody
    public HtmlJsonReBean updateSkuEditPaltSStore(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        return updateSkuEdits(request, editSkuDomain);
    }

    /**
     * The tenant is forced from the request; every updateSkuEdit endpoint shares this.
     */
    private HtmlJsonReBean updateSkuEdits(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        if (null == editSkuDomain) {
            logger.error(CODE + ".updateSkuEdit", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        editSkuDomain.setTenantCode(getTenantCode(request));
        return this.rsResourceGoodsService.sendUpdateSkuEdit(editSkuDomain);
    }

    @RequestMapping(value = "updateShelveGoods.json", name = "商品上架（goods）")
    @ResponseBody
    public HtmlJsonReBean updateShelveGoods(String goodsIdStr) {
        if (StringUtils.isBlank(goodsIdStr)) {
            logger.error(CODE + ".updateShelveGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.rsResourceGoodsService.sendUpdateShelveGoods(getGoodsIdList(goodsIdStr));
    }

    @RequestMapping(value = "updateSoldOutGoods.json", name = "商品下架（goods）")
    @ResponseBody
    public HtmlJsonReBean updateSoldOutGoods(String goodsIdStr) {
        if (StringUtils.isBlank(goodsIdStr)) {
            logger.error(CODE + ".updateSoldOutGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.rsResourceGoodsService.sendUpdateSoldOutGoods(getGoodsIdList(goodsIdStr));
    }

    @RequestMapping(value = "updateShelveSku.json", name = "sku上架")
    @ResponseBody
    public HtmlJsonReBean updateShelveSku(String skuId) {
        if (null == skuId) {
            logger.error(CODE + ".updateShelveSku", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.rsResourceGoodsService.sendUpdateShelveSku(Integer.valueOf(skuId));
    }

    @RequestMapping(value = "updateSoldOutSku.json", name = "sku下架")
    @ResponseBody
    public HtmlJsonReBean updateSoldOutSku(String skuId) {
        if (null == skuId) {
            logger.error(CODE + ".updateShelveSku", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.rsResourceGoodsService.sendUpdateSoldOutSku(Integer.valueOf(skuId));
    }

    @RequestMapping(value = "updateGoodsStateById.json", name = "根据ID逻辑删除商品/恢复")
    @ResponseBody
    public HtmlJsonReBean updateGoodsStateById(String goodsId, Integer dataState, Integer oldDataState) {
        // dataState is required here, while oldDataState may be null and is passed through.
        if (StringUtils.isBlank(goodsId) || null == dataState) {
            logger.error(CODE + ".updateGoodsStateById", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.rsResourceGoodsService.sendUpdateGoodsStateById(Integer.valueOf(goodsId), dataState, oldDataState);
    }

    @RequestMapping(value = "updateSkuStateById.json", name = "根据ID逻辑删除SKU/恢复")
    @ResponseBody
    public HtmlJsonReBean updateSkuStateById(String goodsId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(goodsId) || null == dataState) {
            logger.error(CODE + ".updateSkuStateById", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.rsResourceGoodsService.sendUpdateSkuStateById(Integer.valueOf(goodsId), dataState, oldDataState);
    }

    @RequestMapping(value = "deleteGoodsById.json", name = "根据ID删除商品资源")
    @ResponseBody
    public HtmlJsonReBean deleteGoodsById(String goodsId) {
        if (StringUtils.isBlank(goodsId)) {
            logger.error(CODE + ".deleteGoodsById", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.rsResourceGoodsService.sendDeleteGoodsById(Integer.valueOf(goodsId));
    }

    @RequestMapping(value = "deleteSkuBySkuId.json", name = "根据ID删除sku")
    @ResponseBody
    public HtmlJsonReBean deleteSkuBySkuId(String skuId) {
        if (StringUtils.isBlank(skuId)) {
            logger.error(CODE + ".deleteSkuBySkuId", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.rsResourceGoodsService.sendDeleteSkuBySkuId(Integer.valueOf(skuId));
    }


    @RequestMapping(value = "saveResourceGoodsForPlat.json", name = "增加商品(平台)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsForPlat(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsForPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsForPlat", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Platform and user saves go through saveResourceGoodsMainPlus with flag default. That
        // path runs none of the goods-number, price or SKU-number checks of saveResourceGoodsMain.
        return saveResourceGoodsMainPlus(request, paramStr, goodsRemark, "default");
    }

    @RequestMapping(value = "saveResourceGoodsForUser.json", name = "增加商品(自营/用户)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsForUser(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsForUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsForUser", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return saveResourceGoodsMainPlus(request, paramStr, goodsRemark, "default");
    }

    @RequestMapping(value = "saveResourceGoodsForMem.json", name = "增加商品(商家)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsForMem(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsForMem", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsForMem", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Merchant save uses saveResourceGoodsMain with type user, so the session member owns the
        // goods.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "default", TYPE_USER);
    }

    /**
    *
    * 供应商，自定义，和同城商家公用
    * 供应商  flag=gys
    * 自定义  flag=xn
    * */
    public HtmlJsonReBean saveResourceGoodsMainPlus(HttpServletRequest request,String paramStr,String goodsRemark,String flag) {
        // Lighter save: it requires files, SKUs, a category and first-SKU images, but runs no
        // goods-number, SKU-number or price checks. The owner is the platform member under
        // checkMemquaPlat, else the session member with the session user name. memberCcode
        // defaults to the session member with its shop name. goodsType starts at 00 and takes the
        // pntree type when the pntree exists; a missing pntree is tolerated.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsMain", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsMain", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        RsResourceGoodsDomain rsResourceGoodsDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, RsResourceGoodsDomain.class);
        rsResourceGoodsDomain.setGoodsRemark(goodsRemark);
        if (null == rsResourceGoodsDomain.getRsGoodsFileDomainList() || rsResourceGoodsDomain.getRsGoodsFileDomainList().size() == 0) {
            logger.error(CODE + ".saveResourceGoods.fileList", "fileList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品图片不能为空");
        }
        if (null == rsResourceGoodsDomain.getRsSkuDomainList() || rsResourceGoodsDomain.getRsSkuDomainList().size() == 0) {
            logger.error(CODE + ".saveResourceGoods.skuList", "skuList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格信息不能为空");
        }
        if (StringUtils.isEmpty(rsResourceGoodsDomain.getClasstreeCode())) {
            logger.error(CODE + ".saveResourceGoods.ClasstreeCode", "ClasstreeCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品分类信息不能为空");
        }
        if (null == rsResourceGoodsDomain.getRsSkuDomainList().get(0).getRsGoodsFileDomainList() || rsResourceGoodsDomain.getRsSkuDomainList().get(0).getRsGoodsFileDomainList().size() == 0) {
            logger.error(CODE + ".saveResourceGoods.skuList", "skuList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格下图片信息不能为空");
        }
        //是否是中台进入，设置供应商相关信息
        if (checkMemquaPlat(request)) {
            String code = getTeananMemberCode(request);
            rsResourceGoodsDomain.setMemberCode(getTeananMemberCode(request));
            //获取用户信息
            UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode(code, getTenantCode(request));
            rsResourceGoodsDomain.setMemberName(umUserinfoReDomainBean.getUserinfoCompname());
        } else {
            rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
            rsResourceGoodsDomain.setMemberName(userSession.getUserName());
        }
        if(StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode())){
            rsResourceGoodsDomain.setMemberCcode(userSession.getUserPcode());
            rsResourceGoodsDomain.setMemberCname(getShopdeName(userSession));
        }
        rsResourceGoodsDomain.setTenantCode(getTenantCode(request));
        rsResourceGoodsDomain.setGoodsType("00");
        Map<String, Object> mapP = new HashMap<>();
        mapP.put("pntreeCode", rsResourceGoodsDomain.getPntreeCode());
        mapP.put("tenantCode", getTenantCode(request));
        RsPntreeReDomain rsPntreeReDomain = rsPntreeService.getPntreeByCode(mapP);
        if (null != rsPntreeReDomain && StringUtils.isNotBlank(rsPntreeReDomain.getPntreeType())) {
            rsResourceGoodsDomain.setGoodsType(rsPntreeReDomain.getPntreeType());
        }
        switch (flag){
            case "gys"://供应商
                //获取商品渠道渠道判断该次保存是否的有效的
                DisChannelReDomain disChannelReDomain = this.getChannel(userSession.getUserPcode(), getTenantCode(request));
                if (null == disChannelReDomain) {
                    logger.error(CODE + ".saveResourceGoodsMain.channel", "skuList is null");
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "供应商未设置渠道");
                }
                boolean istr = this.getDgoodsScopeList(disChannelReDomain.getChannelCode(), getTenantCode(request), rsResourceGoodsDomain);
                if (istr == false) {
                    logger.error(CODE + ".saveResourceGoodsMain.channel", "skuList is null");
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品不符合渠道规则设置");
                }
                rsResourceGoodsDomain.setGoodsOrigin("6");
                break;
            case "xn"://虚拟商品
                rsResourceGoodsDomain.setGoodsOrigin("0");
                break;
            case "fd"://门店自定义
                // fd and tc force the supplier fields to the session member and its shop name.
                rsResourceGoodsDomain.setMemberCcode(userSession.getUserPcode());
                rsResourceGoodsDomain.setMemberCname(getShopdeName(userSession));
                rsResourceGoodsDomain.setGoodsOrigin("10");
                break;
            case "tc"://同城
                rsResourceGoodsDomain.setMemberCcode(userSession.getUserPcode());
                rsResourceGoodsDomain.setMemberCname(getShopdeName(userSession));
                rsResourceGoodsDomain.setGoodsOrigin("8");
                break;
            case "replace"://平台代传
                if(StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode())||StringUtils.isBlank(rsResourceGoodsDomain.getMemberCname())){
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "供应商代码或供应商名称为空");
                }
                //代传商品需要校验商品首发通道与调用接口得商品首发通道
                DisChannelReDomain disCha = this.getChannel(rsResourceGoodsDomain.getMemberCcode(), getTenantCode(request));
                if (null == disCha) {
                    logger.error(CODE + ".saveResourceGoodsMain.channel", "skuList is null");
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "供应商未设置渠道");

                }

                boolean istrPlus = this.getDgoodsScopeList(disCha.getChannelCode(), getTenantCode(request), rsResourceGoodsDomain);
                if (istrPlus == false) {
                    logger.error(CODE + ".saveResourceGoodsMain.channel", "skuList is null");
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品不符合渠道规则设置");
                }
                String memberCode=rsResourceGoodsDomain.getMemberCode();
                String memberName=rsResourceGoodsDomain.getMemberName();
                rsResourceGoodsDomain.setMemberCode(memberCode);
                rsResourceGoodsDomain.setMemberName(memberName);
                rsResourceGoodsDomain.setGoodsOrigin("6");
                break;
            case "default":
                if(null==rsResourceGoodsDomain.getGoodsOrigin()||StringUtils.isEmpty(rsResourceGoodsDomain.getGoodsOrigin())){
                    rsResourceGoodsDomain.setGoodsOrigin("0");
                }
                break;
            default:break;

        }
        //发布渠道完善
        makeChannel(rsResourceGoodsDomain, request);
        HtmlJsonReBean htmlJsonReBean = null;
        if(null!=rsResourceGoodsDomain.getDataOpbillstate()&&rsResourceGoodsDomain.getDataOpbillstate()==1){
            List<RsResourceGoodsDomain> goodsList = new ArrayList<>();
            goodsList.add(rsResourceGoodsDomain);
            htmlJsonReBean= rsResourceGoodsService.sendSavePassResourceGoodsBatch(goodsList);

        }else{
            htmlJsonReBean = rsResourceGoodsService.sendSaveResourceGoods(rsResourceGoodsDomain);
        }

        return htmlJsonReBean;
    }


    /**
     * Reads a flag setting for the path, first under the request tenant and then under the same
     * key with the fixed tenant segment 00000000. Returns 0 when neither is set, otherwise the
     * stored text.
     */
    @RequestMapping(value = "getvirtualorentity.json",name="获取是否调用虚拟分类接口")
    @ResponseBody
    public HtmlJsonReBean virtualorentity(HttpServletRequest request,String path) {
        if (StringUtils.isBlank(path)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "路由为空");
        }
        String tenantCode = getTenantCode(request);
        String map = SupDisUtil.getMap("DdFalgSetting-key", tenantCode + "-virtualorentity-" + path);
        if (StringUtils.isBlank(map)) {
            map = SupDisUtil.getMap("DdFalgSetting-key", "00000000" + "-virtualorentity-" + path);
        }
        if (StringUtils.isBlank(map)) {
            return new HtmlJsonReBean(Integer.valueOf(0));
        } else {
            return new HtmlJsonReBean(map);
        }
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPageSale.json", name = "查询商品分页列表-销售渠道")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageSale(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (param !=null) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","0");
        param.put("validFlag",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPageStore.json", name = "查询商品分页列表-门店渠道")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageStore(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (param !=null) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","17");
        param.put("validFlag",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPageZx.json", name = "查询商品分页列表-直销渠道")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageZx(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (param !=null) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","0");
        param.put("validFlag",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPageAt.json", name = "查询商品分页列表-竞价商品")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageAt(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (param !=null) {
            param.put("order", true);
            param.put("fuzzy", true);
        }

        param.put("goodsOrigin","19");
        param.put("validFlag",true);
        param.put("ginfoFlag",true);
        param.put("children",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPageAtPaas.json", name = "查询商品分页列表-竞价商品给平台")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageAtPaas(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (param !=null) {
            param.put("order", true);
            param.put("fuzzy", true);
        }

        param.put("goodsOrigin","19");
        param.put("validFlag",true);
        param.put("ginfoFlag",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPageMz.json", name = "查询商品分页列表-母子商品")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageMz(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (param !=null) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","20");
        param.put("validFlag",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }


    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPageForSStore.json", name = "查询商品分页列表-门店查询自己第三方商品")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForSStore(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        param.put("goodsOrigin","18");
        return queryResourceGoods(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPageForStore.json", name = "查询商品分页列表-门店查询自己商品")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForStore(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        param.put("goodsOrigin","17");
        return queryResourceGoods(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPagePaltForStore.json", name = "查询商品分页列表-中台看门店商品")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPagePaltForStore(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        param.put("goodsOrigin","17");
        return queryResourceGoods(param);
    }
    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPagePaltForSStore.json", name = "查询商品分页列表-中台看三方渠道商铺商品")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPagePaltForSStore(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        param.put("goodsOrigin","18");
        return queryResourceGoods(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPagePalt.json", name = "查询商品分页列表-中台商品")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPagePalt(HttpServletRequest request) {
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        param.put("goodsOrigin","0");
        return queryResourceGoods(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryGoodsPaltForCms.json", name = "查询商品分页列表-编辑器")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryGoodsPaltForCms(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        return queryResourceGoods(param);
    }

    /**
     * 查询商品分页列表
     *
     * @param request
     * @return SupQueryResult<RsResourceGoodsReDomain>
     */
    @RequestMapping(value = "queryResourceGoodsPageForGoods.json", name = "查询商品分页列表-中台商品")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForGoods(HttpServletRequest request) {
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        param.put("goodsOrigin","0");
        return queryResourceGoods(param);
    }

    /**
     * @param param
     * @return SupQueryResult<RsResourceGoodsReDomain>
     * 查询商品分页列表
     */
    private SupQueryResult<RsResourceGoodsReDomain> queryResourceGoods(Map<String, Object> param) {
        // Adds ordering, fuzzy matching and validFlag to whatever scope the caller built. A null
        // map is passed through unchanged.
        if (param!=null) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("validFlag",true);
        }
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }


    /**
     * 批量释放包裹
     * @param request
     * @param goodsStr
     */

    @RequestMapping(value = "updateGinfoCodeEnable.json", name = "批量释放包裹")
    @ResponseBody
    public HtmlJsonReBean updateGinfoCodeEnable(HttpServletRequest request, String goodsStr) {
        // Only a null goodsStr is refused. The service result is not read, so the endpoint reports
        // success once the call returns.
        if (null == goodsStr) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "goodsStr is null");
        }
        rsResourceGoodsService.updateGinfoCodeEnable(goodsStr,getTenantCode(request));
        return new HtmlJsonReBean();
    }


    /**
     * excel批量导入商品
     *
     * @param request
     * @param paramJsonList
     * @return
     */
    @RequestMapping(value = "excelImportRsGoodsBatch.json", name = "excel批量导入商品")
    @ResponseBody
    public HtmlJsonReBean excelImportRsGoodsBatch(HttpServletRequest request, String paramJsonList) {
        // Saves rows one by one, and a failing row does not stop the loop, unlike
        // importResourceGoodsBatch. A goodsClassName path such as A>B>C is resolved to the
        // member's goods class code and sent as goodsClass in the form code-lastName, e.g. GC01-C.
        // When no code is found, string concatenation yields null-C. The returned list holds error
        // maps; an empty list means every row was saved.
        if (StringUtils.isEmpty(paramJsonList)) {
            logger.error(CODE + ".excelImportRsGoodsBatch", "paramJsonList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".excelImportRsGoodsBatch", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = getTenantCode(request);
        String userPcode = userSession.getUserPcode();
        Map<String, String> classMap = new HashMap<>();

        List<Map<String, Object>> paramMaps = JsonUtil.buildNonDefaultBinder().getJsonToListByMap(paramJsonList, Object.class);
        Map<String, Object> map = null;
        List<Map<String, Object>> errorList = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        String resp;
        long endTime;
        String result = "";
        Map<String, Object> jsonResult = null;
        String msg = "";
        Map<String, Object> resultMap = null;
        String goodsClassName = null;
        String goodsClassCode = null;
        String[] split = null;
        String lastClassName = "";
        for (int i = 0; i < paramMaps.size(); i++) {
            map = paramMaps.get(i);
            goodsClassName = null == map.get("goodsClassName") ? "" : String.valueOf(map.get("goodsClassName"));
            if (StringUtils.isNotBlank(goodsClassName)) {
                // lastClassName is the part after the final '>'. It is only used when
                // goodsClassName is non-blank.
                split = goodsClassName.split(">");
                lastClassName = split[split.length - 1];
            }

            if (StringUtils.isNotBlank(goodsClassName)) {
                goodsClassCode = getClassMap(tenantCode, userPcode, goodsClassName, classMap);
                map.put("goodsClass", goodsClassCode + "-" + lastClassName);
            } else {
                map.put("goodsClass", "");
            }
            map.put("tenantCode", tenantCode);

            // saveGoods returns JSON text. Blank text counts as a system error for the row. A
            // result other than success contributes its msg, which is itself parsed as a JSON map.
            result = rsResourceGoodsService.saveGoods(map);

            if (StringUtils.isBlank(result)) {
                logger.error(CODE + ".excelImportRsGoodsBatch.saveGoods.result", "result is null");
                errorList.add(errorExcelGoods("系统异常！！！" + map));
                continue;
            }
            jsonResult = JsonUtil.buildNonEmptyBinder().getJsonToMap(result, String.class, Object.class);
            if (!"success".equals(String.valueOf(jsonResult.get("result")))) {
                msg = String.valueOf(jsonResult.get("msg"));
                resultMap = JsonUtil.buildNormalBinder().getJsonToMap(msg, String.class, Object.class);
                errorList.add(resultMap);
            }
        }
        endTime = System.currentTimeMillis();
        resp =JsonUtil.buildNonEmptyBinder().toJson(errorList);
        logger.info(CODE + ".excelImportRsGoodsBatch.end",
                "+++同步" + paramMaps.size() + "条商品数据结束+++" + "当前同步时间:" + (endTime - startTime)+",失败的条数："+errorList.size()+"=====详细错误:"+resp);

        return new HtmlJsonReBean(errorList);
    }

    /**
     * 获取商品分类编码
     *
     * @param tenantCode
     * @param memberCode
     * @param goodsClassName
     * @param classMap
     * @return
     */
    private String getClassMap(String tenantCode, String memberCode, String goodsClassName, Map<String, String> classMap) {

        // Finds the goods class code for a '>'-joined path of class names under one member. On a
        // cache miss it loads every class of the member and caches all of them under
        // memberCode-fullPath. A path still missing after that is not cached, so each later miss
        // queries again. Example: classes T (root), M under T and L under M are cached as mem-T,
        // mem-T>M and mem-T>M>L.
        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(memberCode) || StringUtils.isBlank(goodsClassName) || null == classMap) {
            return null;
        }
        String goodsClassCode = classMap.get(memberCode + "-" + goodsClassName);
        if (StringUtils.isNotBlank(goodsClassCode)) {
            return goodsClassCode;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("memberCode", memberCode);
        map.put("tenantCode", tenantCode);
        SupQueryResult<RsGoodsClassReDomain> qclass = rsGoodsClassService.queryGoodsClassPage(map);
        if (null == qclass || ListUtil.isEmpty(qclass.getList())) {
            return null;
        }
        Map<String, String> classallMap = new HashMap<>();
        for (RsGoodsClassReDomain rsGoodsClassReDomain : qclass.getList()) {
            classallMap.put(rsGoodsClassReDomain.getGoodsClassCode(), rsGoodsClassReDomain.getGoodsClassName() + "-" + rsGoodsClassReDomain.getGoodsClassParentcode());
        }
        String parantName = null;
        // 以“上级名称>本级名称”的完整路径缓存分类编码
        for (RsGoodsClassReDomain rsGoodsClassReDomain : qclass.getList()) {
            parantName = "";
            if (StringUtils.isNotBlank(rsGoodsClassReDomain.getGoodsClassParentcode()) && !"-1".equals(rsGoodsClassReDomain.getGoodsClassParentcode())) {
                parantName = getParantName(rsGoodsClassReDomain.getGoodsClassParentcode(), classallMap);
            }
            // The key must match how the caller joins names, with '>' between levels and no
            // spaces, or the lookup misses.
            classMap.put(memberCode + "-" + parantName + rsGoodsClassReDomain.getGoodsClassName(), rsGoodsClassReDomain.getGoodsClassCode());
        }

        goodsClassCode = classMap.get(memberCode + "-" + goodsClassName);
        return goodsClassCode;
    }

    /**
     * Builds the ancestor prefix, root first, with each name followed by '>'. Map values have the
     * form name-parentCode. A root's value ends in '--1', which splits into three parts, so the
     * length test stops the climb there. Example: M maps to 'M-T' and T maps to 'T--1', so
     * getParantName(M) returns 'T>M>'. A name that itself contains '-' also splits into more than
     * two parts, and the climb ends at that level.
     */
    private String getParantName(String parentCode, Map<String, String> classallMap) {

        if (StringUtils.isBlank(parentCode) || "-1".equals(parentCode) || null == classallMap) {
            return "";
        }

        String parantNameStr = classallMap.get(parentCode);
        if (StringUtils.isBlank(parantNameStr)) {
            return "";
        }
        String[] pStr = parantNameStr.split("-");
        if (null == pStr || pStr.length != 2) {
            return pStr[0] + ">";
        }

        String parantName1 = pStr[0] + ">";

        String parantName2 = getParantName(pStr[1], classallMap);

        return parantName2 + parantName1;
    }

    public Map<String, Object> errorExcelGoods(String errorMsg) {
        Map<String, Object> map = new HashMap<>();
        map.put("errorMsg", errorMsg);

        return map;
    }

    /**
     * 竞价需要查询的商品列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResGoodsPageByMemCodeForPcAt.json", name = "竞价pc首页商品分页列表")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResGoodsPageByMemCodeForPcAt(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("tenantCode", getTenantCode(request));
        }
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getResourceGoodsInfo.json", name = "获取商品详细信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfo(HttpServletRequest request, String goodsCode) {
        return fetchResGoodsByCode(request, goodsCode);


    }


    /**
     * 商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getResourceGoodsInfoBySkuCode.json", name = "获取商品详细信息")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoBySkuCode(HttpServletRequest request, String skuCode) {

        // Detail by SKU code. The SKU is read from the search engine under tenantCode+skuCode,
        // then from the SKU service. If the SKU's goodsType is not 26, a goodsType-26 SKU with the
        // same channel and SKU number takes over the goods code when one exists. That SKU is
        // looked for first in the search engine under tenant+26+channel+skuNo, then in the SKU
        // service. Goods come from the search engine, then from the goods service, and member
        // pricing is then applied.
        String goodsCode;
        if (StringUtils.isBlank(skuCode)) {
            return null;
        }

        Map<String, Object> map = assemMapParam(request);
        map.put("skuCode", skuCode);
        map.put("tenantCode", getTenantCode(request));
        RsSkuReDomain skuByCode = searchengineService.findByCodeReSku(getTenantCode(request) + "" + skuCode, "sku", getTenantCode(request));
        if (null == skuByCode) {
            skuByCode = rsSkuService.getSkuByCode(map);
            if (null == skuByCode) {
                logger.error(CODE + ".getResourceGoodsInfoByChannelSkuCode.skuByCode", map);
                return null;
            }
        }

        goodsCode = skuByCode.getGoodsCode();

        String goodsType = skuByCode.getGoodsType();
        //非秒杀商品
        if (StringUtils.isNotBlank(goodsType) && !"26".equals(goodsType)) {
            //查询秒杀商品sku信息
            RsSkuReDomain killskuByCode = searchengineService.findByCodeReSku(getTenantCode(request) + "" + "26" + skuByCode.getChannelCode() + skuByCode.getSkuNo(), "skuno", getTenantCode(request));
            if (null == killskuByCode) {

                Map<String, Object> mapStr = new HashMap<>();
                mapStr.put("channelCode", skuByCode.getChannelCode());
                mapStr.put("tenantCode", skuByCode.getTenantCode());
                mapStr.put("skuNo", skuByCode.getSkuNo());
                mapStr.put("goodsType", "26");
                SupQueryResult<RsSkuReDomain> rsSkuReDomainSupQueryResult = rsSkuService.querySkuPage(mapStr);
                if (ListUtil.isNotEmpty(rsSkuReDomainSupQueryResult.getList())) {
                    goodsCode = rsSkuReDomainSupQueryResult.getList().get(0).getGoodsCode();
                }
            } else {
                goodsCode = killskuByCode.getGoodsCode();
            }
        }

        RsResourceGoodsReDomain rsResourceGoodsReDomain = searchengineService.findBySkuCodeReGoods(getTenantCode(request) + "" + goodsCode, "goods", getTenantCode(request));
        if (null == rsResourceGoodsReDomain) {
            rsResourceGoodsReDomain = fetchResGoodsByCodeDate(request, goodsCode);
        }
        if (null == rsResourceGoodsReDomain) {
            return null;
        }
        UserSession userSession = getUserSession(request);
        rsResourceGoodsReDomain = rsResourceGoodsService.getRsGoodMemPriceReBean(rsResourceGoodsReDomain, userSession, rsResourceGoodsReDomain.getChannelCode(), rsResourceGoodsReDomain.getTenantCode());

        if (null != rsResourceGoodsReDomain) {

            SkuBean skuBean = new SkuBean();
            skuBean.setSkuNo(skuByCode.getSkuNo());
            skuBean.setClasstreeCode(rsResourceGoodsReDomain.getClasstreeCode());
            skuBean.setBrandCode(rsResourceGoodsReDomain.getBrandCode());
            skuBean.setPntreeCode(rsResourceGoodsReDomain.getPntreeCode());
            skuBean.setMemberCode(rsResourceGoodsReDomain.getMemberCode());
            makeSkuBean(request, skuBean);
            List<PmPromotionInDomain> pmPromotionInDomains = queryPromotionListByGoodsCode(skuBean);
            // Only the first promotion is considered. When its pbCode is 0022, the cached range
            // entry for this SKU number sets discountAmount1 as the goods price and as the price
            // of every SKU with that number.
            if (ListUtil.isNotEmpty(pmPromotionInDomains) && pmPromotionInDomains.get(0).getPbCode().equals("0022")) {
                String cacheKey = pmPromotionInDomains.get(0).getPromotionCode() + "-" + getTenantCode(request);
                List<PmPromotionRangelistDomain> pmPromotionTargetlistList = SupDisUtil.getMapListJson("pm-promotion_rangelist", cacheKey, PmPromotionRangelistDomain.class);
                if (ListUtil.isNotEmpty(pmPromotionTargetlistList)) {
                    for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionTargetlistList) {
                        if (pmPromotionRangelistDomain.getRangeCode().equals(skuByCode.getSkuNo())) {
                            rsResourceGoodsReDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                            if (ListUtil.isNotEmpty(rsResourceGoodsReDomain.getRsSkuDomainList())) {
                                for (RsSkuDomain rsSkuDomain : rsResourceGoodsReDomain.getRsSkuDomainList()) {
                                    if (pmPromotionRangelistDomain.getRangeCode().equals(rsSkuDomain.getSkuNo())) {
                                        rsSkuDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        return rsResourceGoodsReDomain;
    }


    /**
     * 商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getResourceGoodsInfoByChannelSkuCode.json", name = "获取商品详细信息(过滤渠道)")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoByChannelSkuCode(HttpServletRequest request, String skuCode) {
        // Like getResourceGoodsInfo, but the SKU must belong to the request's proapp channel. No
        // member price or promotion is applied.
        if (StringUtils.isBlank(skuCode)) {
            return null;
        }

        Map<String, Object> map = getMemberCodeQueryMapParams(request);
        map.put("skuCode", skuCode);
        map.put("channelCode", getProappChannel(request));
        RsSkuReDomain skuByCode = rsSkuService.getSkuByCode(map);
        if (null == skuByCode) {
            return null;
        }
        return fetchResGoodsByCode(request, skuByCode.getGoodsCode());
    }

    /**
     * 商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "getResourceGoodsInfoBySkuNo.json", name = "获取商品详细信息(过滤渠道)")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoBySkuNo(HttpServletRequest request, String skuNo) {
        // Detail by SKU number, with channel fallback. memberCode is the session member when the
        // tenant has the memberCode flag setting, else the session's parent code. isShow is 1 when
        // the request named a channel and 0 when the member's channel was used. If the named
        // channel yields nothing, the member's channel is tried once and isShow drops to 0. A
        // missing goods returns an empty object.
        RsResourceGoodsReDomain rsResourceGoodsReDomain;
        if (StringUtils.isBlank(skuNo)) {
            logger.error(CODE + ".getResourceGoodsInfoBySkuNo.", "skuNo is null");
            return null;
        }
        Map<String, Object> map = getPageQueryMapParams(request);
        String channelCode = null == map.get("channelCode") ? null : (String) map.get("channelCode");
        String memberCode = "";
        UserSession userSession = getUserSession(request);
        String memberCodeJson = getChannelCode(getTenantCode(request), "memberCode", "memberCode");
        if (null != userSession) {
            if (StringUtils.isNotBlank(memberCodeJson)) {
                memberCode = userSession.getUserPcode();
            } else {
                memberCode = userSession.getUserinfoParentCode();
            }

        }
        Integer isShow = 1;
        if (StringUtils.isBlank(channelCode)) {
            // 未传渠道时按会员取渠道
            isShow = 0;
            DisChannel disChannel = getChannelByMemRe(memberCode, request);
            if (null != disChannel) {
                channelCode = disChannel.getChannelCode();
            }
            logger.error("channelCode--" + channelCode + "---->", JsonUtil.buildNonDefaultBinder().toJson(disChannel));
        }
        map.put("skuNo", skuNo);
        map.put("channelCode", channelCode);
        rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        logger.info("map is1 ------>", map.toString() + "===rsResourceGoodsReDomain=" + JsonUtil.buildNonDefaultBinder().toJson(rsResourceGoodsReDomain));

        if (null == rsResourceGoodsReDomain && 1 == isShow) {
            DisChannel disChannel = getChannelByMemRe(memberCode, request);
            if (null != disChannel) {
                channelCode = disChannel.getChannelCode();
            }
            logger.info(CODE + "...flag = false; ", channelCode + "=:=" + memberCode);
            isShow = 0;
            map.put("channelCode", channelCode);
            rsResourceGoodsReDomain = rsResourceService.getResourceGoodsReDomain(map);
        }
        logger.info("map is2------>", map.toString() + "===rsResourceGoodsReDomain=" + JsonUtil.buildNonDefaultBinder().toJson(rsResourceGoodsReDomain));
        if (null == rsResourceGoodsReDomain) {
            return new RsResourceGoodsReDomain();
        }

        // The SKU list is narrowed to the requested number when that number is present; otherwise
        // all SKUs stay. Spec values are then limited to those named in '/'-separated SKU names,
        // and duplicates are kept here.
        List<RsSkuDomain> collect = rsResourceGoodsReDomain.getRsSkuDomainList().stream().filter(x -> x.getSkuNo().equals(skuNo)).collect(Collectors.toList());
        if (ListUtil.isNotEmpty(collect)) {
            rsResourceGoodsReDomain.setRsSkuDomainList(collect);

        }
        List<RsSpecValueDomain> specValueDomains = new ArrayList<>();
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
        if (ListUtil.isNotEmpty(specValueDomains)) {
            rsResourceGoodsReDomain.setRsSpecValueDomainList(specValueDomains);
        }
        rsResourceGoodsReDomain.setIsShow(isShow);
        SkuBean skuBean = new SkuBean();
        skuBean.setSkuNo(skuNo);
        skuBean.setClasstreeCode(rsResourceGoodsReDomain.getClasstreeCode());
        skuBean.setBrandCode(rsResourceGoodsReDomain.getBrandCode());
        skuBean.setPntreeCode(rsResourceGoodsReDomain.getPntreeCode());
        skuBean.setMemberCode(rsResourceGoodsReDomain.getMemberCode());
        makeSkuBean(request, skuBean);
        List<PmPromotionInDomain> pmPromotionInDomains = queryPromotionListByGoodsCode(skuBean);
        if (ListUtil.isNotEmpty(pmPromotionInDomains) && pmPromotionInDomains.get(0).getPbCode().equals("0022")) {
            String cacheKey = pmPromotionInDomains.get(0).getPromotionCode() + "-" + getTenantCode(request);
            List<PmPromotionRangelistDomain> pmPromotionTargetlistList = SupDisUtil.getMapListJson("pm-promotion_rangelist", cacheKey, PmPromotionRangelistDomain.class);
            if (ListUtil.isNotEmpty(pmPromotionTargetlistList)) {
                for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionTargetlistList) {
                    if (pmPromotionRangelistDomain.getRangeCode().equals(skuNo)) {
                        rsResourceGoodsReDomain.setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                        // Index 0 is the requested SKU whenever the filter above matched.
                        rsResourceGoodsReDomain.getRsSkuDomainList().get(0).setPricesetNprice(pmPromotionRangelistDomain.getDiscountAmount1());
                    }
                }
            }
        }
        // goodsPro 26 with a ginfoCode takes the promotion's end time as goodsOdate.
        if (null != rsResourceGoodsReDomain && rsResourceGoodsReDomain.getGoodsPro().equals("26")) {
            if (StringUtils.isNotBlank(rsResourceGoodsReDomain.getGinfoCode())) {
                PmPromotionReDomain promotionByCode = pmPromotionService.getPromotionByCode(getTenantCode(request), rsResourceGoodsReDomain.getGinfoCode());
                if (null != promotionByCode) {
                    rsResourceGoodsReDomain.setGoodsOdate(promotionByCode.getPromotionEndtime());
                }
            }
        }
        return null == rsResourceGoodsReDomain ? new RsResourceGoodsReDomain() : rsResourceGoodsReDomain;
    }

    /**
     * Reads the flag setting tenant-type-code from DdFalgSetting-key, or returns null when any
     * part is blank. Called with type and code memberCode to decide which session code counts as
     * the member.
     */
    public static String getChannelCode(String tenantCode, String flagSettingType, String flagSettingCode) {

        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(flagSettingType) || StringUtils.isBlank(flagSettingCode)) {
            return null;
        }
        String field = tenantCode.concat("-").concat(flagSettingType).concat("-").concat(flagSettingCode);
        return SupDisUtil.getMap("DdFalgSetting-key", field);
    }

	/**
	 * desc: 根据商品编码获取商品数据
	 *
	 * @param request
	 * @param goodsCode
	 * @return
	 */
	private RsResourceGoodsReDomain fetchResGoodsByCode(HttpServletRequest request, String goodsCode) {
		// fetchResGoodsByCode and fetchResGoodsByCodeDate behave identically: goods by code in the
		// request tenant, or null for a blank code.
		if (StringUtils.isBlank(goodsCode)) {
			this.logger.error(CODE + ".getResGoodsFromGysEdit", "param is null");
			return null;
		}

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("goodsCode", goodsCode);
		maps.put("tenantCode", getTenantCode(request));
		RsResourceGoodsReDomain rsResourceGoodsReDomain = this.rsResourceGoodsService
				.getResourceGoodsByCode(maps);

		return rsResourceGoodsReDomain;
	}

	/**
	 * desc: 根据商品编码获取商品数据
	 *
	 * @param request
	 * @param goodsCode
	 * @return
	 */
	private RsResourceGoodsReDomain fetchResGoodsByCodeDate(HttpServletRequest request, String goodsCode) {
		if (StringUtils.isBlank(goodsCode)) {
			this.logger.error(CODE + ".getResGoodsFromGysEdit", "param is null");
			return null;
		}

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("goodsCode", goodsCode);
		maps.put("tenantCode", getTenantCode(request));
		RsResourceGoodsReDomain rsResourceGoodsReDomain = this.rsResourceGoodsService
				.getResourceGoodsByCode(maps);

		return rsResourceGoodsReDomain;
	}

	@RequestMapping(value = "getGoodsNo.json", name = "获取goodsNo")
	@ResponseBody
	public HtmlJsonReBean getGoodsNo() {
		return rsResourceGoodsService.getGoodsNo();
	}

	@RequestMapping(value = "resetauditSendGoods.json", name = "撤回审核商品")
	@ResponseBody
	public HtmlJsonReBean resetauditSendGoods(HttpServletRequest request, String channelCode, String auditId,
			String goodsId, String skuCode) {
		// Withdraws an audit. The SKU is found by skuCode, and channelCode defaults to the SKU's
		// own. Only when the service succeeds with dataObj SUCCESS is skuEocode set to 5 and the
		// SKU saved. auditId and goodsId must be numeric.
		if (StringUtils.isBlank(skuCode) || StringUtils.isBlank(auditId) || StringUtils.isBlank(goodsId)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		Map<String, Object> param = assemMapParam(request);
		param.put("skuCode", skuCode);

		RsSkuReDomain skuByCode = this.rsSkuService.getSkuByCode(param);
		if (null == skuByCode) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到商品");
		}

		if (StringUtils.isBlank(channelCode)) {
			channelCode = skuByCode.getChannelCode();
		}

		param.put("channelCode", channelCode);
		param.put("auditId", Integer.valueOf(auditId));
		param.put("goodsId", Integer.valueOf(goodsId));

		HtmlJsonReBean htmlJsonReBean = rsResourceGoodsService.resetauditSendGoods(param);
		if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()
				|| !"SUCCESS".equals(String.valueOf(htmlJsonReBean.getDataObj()))) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "操作失败");
		}
		skuByCode.setSkuEocode("5");
		return this.rsSkuService.updateSku(skuByCode);
	}

	@RequestMapping(value = "auditSendGoods.json", name = "重新提交审核商品")
	@ResponseBody
	public HtmlJsonReBean auditSendGoods(HttpServletRequest request, String channelCode, String goodsId, String skuCode) {

		// Resubmits for audit. On SUCCESS, skuEocode becomes 1 and the SKU is saved.
		if (StringUtils.isBlank(channelCode) || StringUtils.isBlank(goodsId) | StringUtils.isBlank(skuCode)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		Map<String, Object> param = assemMapParam(request);
		param.put("skuCode", skuCode);

		RsSkuReDomain skuByCode = this.rsSkuService.getSkuByCode(param);
		if (null == skuByCode) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到商品");
		}

		if (StringUtils.isBlank(channelCode)) {
			channelCode = skuByCode.getChannelCode();
		}

		param.put("channelCode", channelCode);
		param.put("goodsId", Integer.valueOf(goodsId));

		HtmlJsonReBean htmlJsonReBean = rsResourceGoodsService.auditSendGoods(param);
		if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()
				|| !"SUCCESS".equals(String.valueOf(htmlJsonReBean.getDataObj()))) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "操作失败");
		}
		skuByCode.setSkuEocode("1");
		return this.rsSkuService.updateSku(skuByCode);
	}

	@RequestMapping(value = "getgoodswarehouse.json", name = "获取商品状态")
	@ResponseBody
	public HtmlJsonReBean getgoodswarehouse(HttpServletRequest request, String channelCode, String goodsIds) {

		if (StringUtils.isBlank(channelCode) || StringUtils.isBlank(goodsIds)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		// goodsIds is a comma list of numeric ids, sent as goods_ids together with the channel.
		String[] split = goodsIds.split(",");

		List<Integer> ids = new ArrayList<Integer>();
		for (String goodsId : split) {
			ids.add(Integer.valueOf(Integer.parseInt(goodsId)));
		}

		if (ListUtil.isEmpty(ids)) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数错误");
		}

		Map<String, Object> param = assemMapParam(request);
		param.put("channelCode", channelCode);
		param.put("goods_ids", ids);

		return this.rsResourceGoodsService.getgoodswarehouse(param);
	}

	@RequestMapping(value = "addGoods.json", name = "批量添加商品")
	@ResponseBody
	public HtmlJsonReBean saveGoods(HttpServletRequest request, String paramStr) {
		// Bulk save with no checks beyond parsing: only tenantCode is set on each goods, and
		// success is returned once saveGoodsList returns.
		if (StringUtils.isEmpty(paramStr)) {
			this.logger.error(CODE + ".saveResourceGoodsForMem", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			this.logger.error(CODE + ".saveResourceGoodsForMem", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);

		List<RsResourceGoodsDomain> goodsList = JsonUtil.buildNonDefaultBinder().getJsonToList(paramStr, RsResourceGoodsDomain.class);
		if (goodsList == null) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "goods is null");
		}

		for (RsResourceGoodsDomain RsResourceGoods : goodsList) {
			RsResourceGoods.setTenantCode(tenantCode);
		}

		this.rsResourceGoodsService.saveGoodsList(goodsList);

		return new HtmlJsonReBean();
	}

	@RequestMapping(value = "querySkuSensitPage.json", name = "敏感词商品")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuSensitPage(HttpServletRequest request) {
		Map<String, Object> param = assemMapMemberParam(request);
		if (null != param) {
			param.put("order", Boolean.valueOf(true));
			param.put("fuzzy", Boolean.valueOf(true));
		}

		if (null == param.get("tenantCode") || StringUtils.isBlank((String) param.get("tenantCode"))) {
			this.logger.error(CODE + ".querySkuSensitPage", "tenantCode is null");
			return null;
		}
		return this.rsSkuService.querySkuSensitPage(param);
	}

	@RequestMapping(value = "queryRsBydataOpRetail.json", name = "查询上架商品数量-分销商")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsBydataOpPlat(HttpServletRequest request) {
		// Counts published B2B goods twice, with goodsProperty1 0 and then 1. The two totals are
		// reported as mainSupplier and subSuppliers, with their sum as allNum; totals of 40 and 15
		// give allNum 55.
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		param.put("dataOpbillstate", "1");
		param.put("goodsPro", "0,10");
		param.put("goodsClass", "B2B");

		if (null != param) {
			param.put("order", Boolean.valueOf(true));
			param.put("fuzzy", Boolean.valueOf(true));
		}
		int mainSupplier = 0;
		int subSuppliers = 0;
		this.logger.error(CODE + ".queryRsBydataOpPlat PARAM IS", param);
		param.put("goodsProperty1", "0");
		this.logger.error(CODE + ".queryRsBydataOpPlat.goodsProperty1=0", param);
		SupQueryResult<RsResourceGoodsReDomain> rsSupResult = this.rsResourceGoodsService.queryRsCount(param);
		this.logger.error(CODE + ".queryRsBydataOpPlat.rsSupResult",
				JsonUtil.buildNonNullBinder().toJson(rsSupResult));
		if (null != rsSupResult) {
			mainSupplier = (int) rsSupResult.getTotal();
		}

		param.put("goodsProperty1", "1");
		this.logger.error(CODE + ".queryRsBydataOpPlat.goodsProperty1=1", param);
		SupQueryResult<RsResourceGoodsReDomain> rsSupResult1 = this.rsResourceGoodsService.queryRsCount(param);
		this.logger.error(CODE + ".queryRsBydataOpPlat.rsSupResult1",
				JsonUtil.buildNonNullBinder().toJson(rsSupResult1));

		if (null != rsSupResult1) {
			subSuppliers = (int) rsSupResult1.getTotal();
		}

		ReportFormRsDomain reportFormRsDomain = new ReportFormRsDomain();
		reportFormRsDomain.setMainSupplier(mainSupplier);
		reportFormRsDomain.setSubSuppliers(subSuppliers);
		reportFormRsDomain.setAllNum(mainSupplier + subSuppliers);
		List reList = new ArrayList();
		reList.add(reportFormRsDomain);
		SupQueryResult supQueryResult = new SupQueryResult();
		supQueryResult.setList(reList);
		return supQueryResult;
	}

	@RequestMapping(value = "queryRsBydataOp.json", name = "查询上架商品数量")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsBydataOp(HttpServletRequest request) {
		// Counts published goods on the returned page only, once per goods number. A null or 0
		// goodsProperty counts toward subSuppliers, and anything else toward mainSupplier.
		// Example: rows G1(0), G1(0), G2(1), G3(null) give main 1 and sub 2. No rows gives an
		// empty result.
		Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
		param.put("dataOpbillstate", "1");
		if (null != param) {
			param.put("order", Boolean.valueOf(true));
			param.put("fuzzy", Boolean.valueOf(true));
		}
		int mainSupplier = 0;
		int subSuppliers = 0;
		SupQueryResult<RsResourceGoodsReDomain> rsSupResult = this.rsResourceGoodsService
				.queryResourceGoodsPage(param);
		if (null != rsSupResult && !ListUtil.isEmpty(rsSupResult.getList())) {
			List goodsNoList = new ArrayList();
			for (RsResourceGoodsReDomain rs : rsSupResult.getList()) {
				if (goodsNoList.contains(rs.getGoodsNo())) {
					continue;
				}
				if ((null == rs.getGoodsProperty()) || (rs.getGoodsProperty().equals("0"))) {
					subSuppliers++;
				} else {
					mainSupplier++;
				}
				goodsNoList.add(rs.getGoodsNo());
			}

			ReportFormRsDomain reportFormRsDomain = new ReportFormRsDomain();
			reportFormRsDomain.setMainSupplier(mainSupplier);
			reportFormRsDomain.setSubSuppliers(subSuppliers);
			reportFormRsDomain.setAllNum(mainSupplier + subSuppliers);
			List reList = new ArrayList();
			reList.add(reportFormRsDomain);
			SupQueryResult supQueryResult = new SupQueryResult();
			supQueryResult.setList(reList);
			return supQueryResult;
		}
		this.logger.error(CODE + ".querySkuSensitPage", "tenantCode is null");
		return new SupQueryResult();
	}

	@RequestMapping(value = "queryRsnearSeven.json", name = "查询近七天新增商品")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsnearSeven(HttpServletRequest request) {
		// Counts new SKUs over seven calendar days, from six days before today at 00:00:00 through
		// today at 23:59:59. goodsType defaults to 00,30 and goodsPro to 0,10 when absent. The
		// count is the query total, or 0 when nothing is found.
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		if (null != param) {
			param.put("order", Boolean.valueOf(true));
			param.put("fuzzy", Boolean.valueOf(true));
		}

		ReportFormRsDomain reportFormRsDomain = new ReportFormRsDomain();
		int newResourcesNum = 0;
		String beforeDay = DateUtil.getAfterDate(new Date(), -6, "yyyy-MM-dd");

		String dateString = DateUtil.getDateString(new Date(), "yyyy-MM-dd");
		param.put("startDate", beforeDay + " 00:00:00");
		param.put("endDate", dateString + " 23:59:59");
		String goodsType = null == param.get("goodsType") ? "00,30" : (String) param.get("goodsType");
		String goodsPro = null == param.get("goodsPro") ? "0,10" : (String) param.get("goodsPro");
		param.put("goodsType", goodsType);
		param.put("goodsPro", goodsPro);
		param.put("goodsClass", "B2B");
		param.put("validFlag", Boolean.valueOf(true));// true：是有效商品
		this.logger.error(CODE + ".queryRsnearSeven PARAM IS", param);
		SupQueryResult<RsSkuReDomain> supQueryResult = this.rsSkuService.querySkuPage(param);
		if (supQueryResult == null || ListUtil.isEmpty(supQueryResult.getList())) {
			this.logger.error(CODE + "queryRsnearSeven.param", param.toString());
			reportFormRsDomain.setAddNewRs(newResourcesNum);
		} else {
			List<RsSkuReDomain> rsList = supQueryResult.getList();
			this.logger.error(CODE + "queryRsnearSeven.size", Integer.valueOf(rsList.size()));
			newResourcesNum = (int) supQueryResult.getTotal();
		}

		SupQueryResult supQueryResult1 = new SupQueryResult();
		reportFormRsDomain.setAddNewRs(newResourcesNum);
		List reList = new ArrayList();
		reList.add(reportFormRsDomain);
		supQueryResult1.setList(reList);
		return supQueryResult1;
	}

	public Map<String, Object> getDataMap(Date data) {
		// Maps each of the six dates before today to itself in yyyy-MM-dd form. The argument is
		// not used, and today is not included.
		String oneBefore = DateUtil.getAfterDate(new Date(), -1, "yyyy-MM-dd");
		String twoBefore = DateUtil.getAfterDate(new Date(), -2, "yyyy-MM-dd");
		String threeBefore = DateUtil.getAfterDate(new Date(), -3, "yyyy-MM-dd");
		String fourBefore = DateUtil.getAfterDate(new Date(), -4, "yyyy-MM-dd");
		String fiveBefore = DateUtil.getAfterDate(new Date(), -5, "yyyy-MM-dd");
		String sixBefore = DateUtil.getAfterDate(new Date(), -6, "yyyy-MM-dd");
		Map dateMap = new HashMap();
		dateMap.put(oneBefore, oneBefore);
		dateMap.put(twoBefore, twoBefore);
		dateMap.put(threeBefore, threeBefore);
		dateMap.put(fourBefore, fourBefore);
		dateMap.put(fiveBefore, fiveBefore);
		dateMap.put(sixBefore, sixBefore);
		return dateMap;
	}

	@RequestMapping(value = "queryRsImgPicNum.json", name = "查询图片数量-平台")
	@ResponseBody
	public SupQueryResult queryRsImgPicNum(HttpServletRequest request) {
		Map<String, Object> param = getMemberCodeQueryMapParams(request);
		// A page of one row; only the total is of interest.
		param.put("page", Integer.valueOf(1));
		param.put("rows", Integer.valueOf(1));
		HtmlUtil.makePage(param);

		return this.rsSkuService.querySkuOnePage(param);
	}

	@RequestMapping(value = "nullImgGoods.json", name = "未维护商品图片-平台")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> nullImgGoods(HttpServletRequest request) {
		// countSkuByMap returns the count as a numeric String in dataObj. It is copied into both
		// total and pageTools.recordCount, and a null dataObj counts as 0.
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		HtmlJsonReBean htmlJsonReBean = this.rsSkuService.countSkuByMap(map);

		this.logger.info(CODE + ".nullImgGoods.11",
				map + "=:=" + JsonUtil.buildNormalBinder().toJson(htmlJsonReBean));
		Integer i = 0;

		if (null == htmlJsonReBean.getDataObj()) {
			i = 0;
		} else {
			i = Integer.valueOf(Integer.parseInt((String) htmlJsonReBean.getDataObj()));
		}
		SupPageTools supPageTools = new SupPageTools();
		supPageTools.setRecordCount(i);

		SupQueryResult supQueryResult = new SupQueryResult();
		supQueryResult.setPageTools(supPageTools);
		supQueryResult.setTotal(i.intValue());

		return supQueryResult;
	}

	@RequestMapping(value = "noPicForPlat.json", name = "未维护商品图片-平台")
	@ResponseBody
	public HtmlJsonReBean noPicForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		return this.rsSkuService.countSkuByMap(map);
	}

	public SupQueryResult<RsSkuReDomain> queryRsSkuAllPageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);

		getUserSession(request);
		this.logger.info(CODE + ". queryRsSkuAllPageForPlat.Param IS=-=", map);
		return this.rsSkuService.querySkuOnePage(map);
	}

	@RequestMapping(value = "queryErpBaseResourceGoods.json", name = "根据原型机BOM查询星河erp系统数据")
	@ResponseBody
	public RsResourceGoodsReDomain queryErpBaseResourceGoods(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);

		return this.rsResourceGoodsService.queryErpBaseResourceGoods(param);
	}

	@RequestMapping(value = "queryErpBaseResourceGoodsByBOM.json", name = "根据下单BOM查询星河erp系统数据")
	@ResponseBody
	public RsResourceGoodsReDomain queryErpBaseResourceGoodsByBOM(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);

		return this.rsResourceGoodsService.queryErpBaseResourceGoodsByBOM(param);
	}

	@RequestMapping(value = "saveGoodsInfo.json", name = "拉取商品")
	@ResponseBody
	public HtmlJsonReBean saveGoodsInfo(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		return this.rsResourceGoodsService.saveGoodsInfo(param);
	}

	/**
	 * desc: 保存套餐商品
	 * 
	 * @param request
	 * @param paramStr:套餐重组商品
	 * @return
	 */
	@RequestMapping(value = "saveResourceGoodsTcStr.json", name = "增加套餐商品--平台")
	@ResponseBody
	public HtmlJsonReBean saveResourceGoodsTcStr(HttpServletRequest request, String paramStr, String goodsRemark) {
		// Expands package relations to one entry per SKU through makeRsgoodsRel, re-serialises,
		// and saves as flag tc with type plat.
		if (StringUtils.isEmpty(paramStr)) {
			this.logger.error(CODE + ".saveResourceGoodsTcStr", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			this.logger.error(CODE + ".saveResourceGoodsTcStr", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		RsResourceGoodsDomain resourceGoodsDomain = makeRsgoodsRel(request, paramStr);
		if (null == resourceGoodsDomain) {
			this.logger.error(CODE + ".saveResourceGoodsTcStr", "resourceGoodsDomain is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		paramStr = JsonUtil.buildNormalBinder().toJson(resourceGoodsDomain);

		return saveResourceGoodsMain(request, paramStr, goodsRemark, "tc", TYPE_PLAT);
	}

    /**
     * Each relation's goodsRelNumunit is used as spuCode to find SKUs of its goodsCode, and is
     * then cleared. Every SKU with a code becomes its own relation. Relation fields are copied
     * first, then SKU fields over them, then the SKU picture, name, code, number and show number
     * are set explicitly. A relation with no matching SKUs is dropped. Example: one relation
     * matching three SKUs yields three relations.
     */
    public RsResourceGoodsDomain makeRsgoodsRel(HttpServletRequest request, String paramStr) {
	    RsResourceGoodsDomain rsResourceGoodsDomain = (RsResourceGoodsDomain)JsonUtil.buildNormalBinder().getJsonToObject(paramStr,RsResourceGoodsDomain.class);
	    if(null == rsResourceGoodsDomain) {
	        logger.error(CODE+".makeRsgoodsRel","rsResourceGoodsDomain is null");
	        return null;
        }
	    if (null != rsResourceGoodsDomain && ListUtil.isNotEmpty(rsResourceGoodsDomain.getRsGoodsRelDomainList())){
	        Map<String,Object> param = new HashMap<>();
	        param.put("tenantCode",getTenantCode(request));
            List<RsGoodsRelDomain> rengelist = new ArrayList<>();
            for (RsGoodsRelDomain goodsRelDomain : rsResourceGoodsDomain.getRsGoodsRelDomainList()) {
                param.put("goodsCode",goodsRelDomain.getGoodsCode());
                param.put("spuCode",goodsRelDomain.getGoodsRelNumunit());
                SupQueryResult<RsSkuReDomain> skuPage = rsSkuService.querySkuPage(param);
                goodsRelDomain.setGoodsRelNumunit(null);
                if (null != skuPage && ListUtil.isNotEmpty(skuPage.getList())){
                    for (RsSkuReDomain skuReDomain : skuPage.getList()) {
                        RsGoodsRelDomain rsGoodsRelDomain = new RsGoodsRelDomain();
                        if (StringUtils.isNotBlank(skuReDomain.getSkuCode())){
                            try {
                                // Copy failures are printed, and the partly filled relation is
                                // still added.
                                BeanUtils.copyAllPropertys(rsGoodsRelDomain, goodsRelDomain);
                                BeanUtils.copyAllPropertys(rsGoodsRelDomain, skuReDomain);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            rsGoodsRelDomain.setDataPic(skuReDomain.getDataPic());
                            rsGoodsRelDomain.setSkuName(skuReDomain.getSkuName());
                            rsGoodsRelDomain.setSkuCode(skuReDomain.getSkuCode());
                            rsGoodsRelDomain.setSkuNo(skuReDomain.getSkuNo());
                            rsGoodsRelDomain.setSkuShowno(skuReDomain.getSkuShowno());
                            rengelist.add(rsGoodsRelDomain);
                        }

                    }
                }
            }
            rsResourceGoodsDomain.setRsGoodsRelDomainList(rengelist);
        }
        return rsResourceGoodsDomain;
    }

	@RequestMapping(value = "queryResourceGoodsPagePaltMatter.json", name = "查询商品分页列表-物料商品")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPagePaltMatter(HttpServletRequest request) {
		Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
		// Origin 31 is what saveResourceGoods fills under flag default when the body has no
		// origin.
		param.put("goodsOrigin","31");
		return queryResourceGoods(param);
	}

	@RequestMapping(value = "querySkuPagePaltMatter.json", name = "查询商品分页列表-sku物料商品")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> querySkuPagePaltMatter(HttpServletRequest request,String goodsCode){
        if (StringUtils.isBlank(goodsCode)){
            logger.error(CODE+".querySkuPagePaltMatter","param is null");
            return null;
        }
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        param.put("goodsOrigin","31");
        param.put("goodsCode",goodsCode);
        return rsSkuService.querySkuPage(param);
    }

    @RequestMapping(value = "saveResourceGoodsType.json", name = "增加商品可传类型")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsType(HttpServletRequest request, String paramStr
            , String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoods", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return saveResourceGoods(request, paramStr, goodsRemark, "default",null);
    }

	/**
	 * Variant of saveResourceGoodsMain used by saveResourceGoodsType. It runs no goods-number,
	 * SKU-number or price checks. The pntree must exist, and its type overrides goodsType. No
	 * organisation (Mcode) fields are set. tc sets only origin 8, and default fills origin 31
	 * instead of 0.
	 */
	public HtmlJsonReBean saveResourceGoods(HttpServletRequest request, String paramStr, String goodsRemark, String flag, String type) {
		if (StringUtils.isEmpty(paramStr)) {
		    logger.error(CODE + ".saveResourceGoodsMain", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
        logger.info(CODE + ".saveResourceGoodsMain:保存商品当前登录者的session信息：", JsonUtil.buildNormalBinder().toJson(userSession));
		if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsMain", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		RsResourceGoodsDomain rsResourceGoodsDomain = (RsResourceGoodsDomain)JsonUtil.buildNormalBinder().getJsonToObject(paramStr
                ,RsResourceGoodsDomain.class);
		rsResourceGoodsDomain.setGoodsRemark(goodsRemark);
        //验证图片是否为空
		if (null == rsResourceGoodsDomain.getRsGoodsFileDomainList() || rsResourceGoodsDomain.getRsGoodsFileDomainList().size() == 0){
            logger.error(CODE+".saveResourceGoods.fileList","fileList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品图片不能为空");
        }
        //验证规格是否为空
        if (null == rsResourceGoodsDomain.getRsSkuDomainList() || rsResourceGoodsDomain.getRsSkuDomainList().size() == 0){
            logger.error(CODE+".saveResourceGoods.skuList","skuList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格信息不能为空");
        }
        if (StringUtils.isEmpty(rsResourceGoodsDomain.getClasstreeCode())){
            logger.error(CODE+".saveResourceGoods.ClasstreeCode","ClasstreeCode is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品分类信息不能为空");
        }
        //验证规格下图片是否为空
		if (null == rsResourceGoodsDomain.getRsSkuDomainList().get(0).getRsGoodsFileDomainList() || rsResourceGoodsDomain.getRsSkuDomainList().get(0).getRsGoodsFileDomainList().size() == 0){
            logger.error(CODE+".saveResourceGoods.skuList","skuList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品规格下图片信息不能为空");
        }
		rsResourceGoodsDomain.setTenantCode(getTenantCode(request));
		Map<String,Object> mapP = new HashMap<>();
        mapP.put("pntreeCode",rsResourceGoodsDomain.getPntreeCode());
        mapP.put("tenantCode",getTenantCode(request));
        RsPntreeReDomain rsPntreeReDomain = rsPntreeService.getPntreeByCode(mapP);
		if (null == rsPntreeReDomain){
		    logger.error(CODE+".saveResourceGoods.rsPntreeReDomain",mapP.toString());
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "分类信息异常");
        }
		rsResourceGoodsDomain.setPntreeName(rsPntreeReDomain.getPntreeName());
		if (StringUtils.isNotBlank(rsPntreeReDomain.getPntreeType())){
		    rsResourceGoodsDomain.setGoodsType(rsPntreeReDomain.getPntreeType());
        }
		//所属商家，所属会员
        if (StringUtils.isBlank(type)){
            if(checkMemquaPlat(request)) {
                String code = getTeananMemberCode(request);
                rsResourceGoodsDomain.setMemberCode(code);
                UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode(code,getTenantCode(request));
                rsResourceGoodsDomain.setMemberName(umUserinfoReDomainBean.getUserinfoCompname());
            }else {
                rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
                rsResourceGoodsDomain.setMemberName(userSession.getMerberCompname());
            }
        }else {
            if (TYPE_PLAT.equals(type)){
                String code = getTeananMemberCode(request);
                rsResourceGoodsDomain.setMemberCode(getTeananMemberCode(request));
                UmUserinfoReDomainBean umUserinfoReDomainBean = userService.getUserinfoByCode(code,getTenantCode(request));
                rsResourceGoodsDomain.setMemberName(umUserinfoReDomainBean.getUserinfoCompname());
            }else if (TYPE_BUS.equals(type)){
                rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
                rsResourceGoodsDomain.setMemberName(userSession.getMerberCompname());
            }else if (TYPE_USER.equals(type)){
                rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
                rsResourceGoodsDomain.setMemberName(userSession.getMerberCompname());
            }
        }

		if (StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode())){
            rsResourceGoodsDomain.setMemberCcode(rsResourceGoodsDomain.getMemberCode());
            rsResourceGoodsDomain.setMemberCname(rsResourceGoodsDomain.getMemberName());
        }

		switch (flag){
            case "gys" : {
                //获取渠道类型
                DisChannelReDomain disChannelReDomain = getChannel(rsResourceGoodsDomain.getMemberCcode(), getTenantCode(request));
                if (null == disChannelReDomain){
                    logger.error(CODE+".saveResourceGoodsMain.channel","skuList is null");
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "供应商未设置渠道");
                }
                if (!getDgoodsScopeList(disChannelReDomain.getChannelCode(),getTenantCode(request),rsResourceGoodsDomain)){
                    logger.error(CODE+".saveResourceGoodsMain.channel","skuList is null");
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品不符合渠道规则设置");
                }
                rsResourceGoodsDomain.setGoodsOrigin("6");
            }break;
            case "tc" : {
                rsResourceGoodsDomain.setGoodsOrigin("8");
            }break;
            case "fd" : {
                rsResourceGoodsDomain.setGoodsOrigin("10");
            }break;
            case "xn" : {
                rsResourceGoodsDomain.setGoodsOrigin("0");
            }break;
            case "mz" : {
                rsResourceGoodsDomain.setGoodsPro("3");
                rsResourceGoodsDomain.setGoodsOrigin("20");
            }break;
            case "at" : {
                rsResourceGoodsDomain.setGoodsOrigin("19");
            }break;
            case "replace": {
                if (!StringUtils.isBlank(rsResourceGoodsDomain.getMemberCcode()) && !StringUtils.isBlank(rsResourceGoodsDomain.getMemberCname())){
                    //获取渠道类型
                    DisChannelReDomain disCha = getChannel(rsResourceGoodsDomain.getMemberCcode(), getTenantCode(request));
                    if (null == disCha){
                        logger.error(CODE+".saveResourceGoodsMain.channel","skuList is null");
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "供应商未设置渠道");
                    }
                    if (!getDgoodsScopeList(disCha.getChannelCode(),getTenantCode(request),rsResourceGoodsDomain)){
                        logger.error(CODE+".saveResourceGoodsMain.channel","skuList is null");
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品不符合渠道规则设置");
                    }
                    rsResourceGoodsDomain.setGoodsOrigin("6");
                }else {
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"供应商代码或供应商名称为空");
                }
            }break;
            case "default": {
                if (null == rsResourceGoodsDomain.getGoodsOrigin() || StringUtils.isEmpty(rsResourceGoodsDomain.getGoodsOrigin())){
                    rsResourceGoodsDomain.setGoodsOrigin("31");
                }
            }break;
            default:
                break;
        }
        makeChannel(rsResourceGoodsDomain,request);
		HtmlJsonReBean htmlJsonReBean ;
		if (null != rsResourceGoodsDomain.getDataOpbillstate() &&
                rsResourceGoodsDomain.getDataOpbillstate() == 1 ){
		    List<RsResourceGoodsDomain> rsResourceGoodsDomainList = new ArrayList<>();
		    rsResourceGoodsDomainList.add(rsResourceGoodsDomain);
            htmlJsonReBean = rsResourceGoodsService
                    .sendSavePassResourceGoodsBatch(rsResourceGoodsDomainList);
        }else {
            htmlJsonReBean = rsResourceGoodsService.sendSaveResourceGoods(rsResourceGoodsDomain);
        }
		
		return htmlJsonReBean;
	}

    @RequestMapping(value = "queryResourceGoodsPagePaltStr.json", name = "查询商品分页列表-中台商品")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPagePaltStr(HttpServletRequest request) {
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        param.put("goodsOrigin","0");
		return queryResourceGoods(param);
	}

	@RequestMapping(value = "queryResourceGoodsPageStr.json", name = "查询商品分页列表")
	@ResponseBody
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageStr(HttpServletRequest request) {
        Map<String, Object> param = assemMapMemberParam(request);
        if (null != param){
            param.put("order", true);
            // goodsNo=1 is a switch, not a filter: it removes both fuzzy and goodsNo. The list
            // shows origin 32, the origin releaseResourceGoods reads as its BOM source.
            if (null == param.get("fuzzy") || StringUtils.isBlank(param.get("fuzzy").toString())){
                param.put("fuzzy",true);
            }
        }
        if(null != param.get("goodsNo") && "1".equals(param.get("goodsNo"))) {
            param.remove("fuzzy");
            param.remove("goodsNo");
        }
		param.put("goodsOrigin","32");
        param.put("validFlag",true);

        return rsResourceGoodsService.queryResourceGoodsPage(param);
	}

    /**
     * 批量发布商品
     */
    @RequestMapping(value = "releaseResourceGoods.json", name = "批量发布商品")
    @ResponseBody
    public HtmlJsonReBean releaseResourceGoods(HttpServletRequest request, String paramStr, String goodsRemark) {
        // Publishes goods from matching BOM goods. A row fails when: goodsSpec is blank; a valid
        // origin-0 goods with the same goodsShowno and goodsSpec already exists; no origin-32
        // goods with that goodsSpec exists; that goods has no goodsSpec1; or a SKU name part has
        // no spec option. Passing rows take category name, weights, goodsSpec1 and goodsProperty1
        // from the first matching BOM goods and are saved one by one with flag default. Returns
        // the last save result, with failed rows as dataObj.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".releaseResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".releaseResourceGoods", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<RsResourceGoodsDomain> rsResourceGoodsDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, RsResourceGoodsDomain.class);
        if (ListUtil.isEmpty(rsResourceGoodsDomainList)) {
            logger.error(CODE + ".releaseResourceGoods", "rsResourceGoodsDomainList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String, Object> param = assemMapMemberParam(request);
        param.put("validFlag", true);
        List<RsResourceGoodsDomain> errorResourceGoodsList = new ArrayList<>();
        List<RsResourceGoodsDomain> resourceGoodsList = new ArrayList<>();
        releaseLoop:
        for (RsResourceGoodsDomain rsResourceGoodsDomain : rsResourceGoodsDomainList) {
            // param is shared by all rows, so goodsOrigin and goodsShowno are set again for each
            // row before each query.
            param.put("goodsOrigin", "0");
            if (StringUtils.isBlank(rsResourceGoodsDomain.getGoodsSpec())) {
                errorResourceGoodsList.add(rsResourceGoodsDomain);
                continue;
            }
            param.put("goodsShowno", rsResourceGoodsDomain.getGoodsShowno());
            param.put("goodsSpec", rsResourceGoodsDomain.getGoodsSpec());
            SupQueryResult<RsResourceGoodsReDomain> resourceGoodsResu = rsResourceGoodsService.queryResourceGoodsPage(param);
            if (null != resourceGoodsResu && ListUtil.isNotEmpty(resourceGoodsResu.getList())) {
                errorResourceGoodsList.add(rsResourceGoodsDomain);
                continue;
            }
            param.remove("goodsShowno");
            param.put("goodsOrigin", "32");
            param.put("goodsSpec", rsResourceGoodsDomain.getGoodsSpec());
            SupQueryResult<RsResourceGoodsReDomain> resourceGoodsResult = rsResourceGoodsService.queryResourceGoodsPage(param);
            if (null == resourceGoodsResult || ListUtil.isEmpty(resourceGoodsResult.getList())) {
                errorResourceGoodsList.add(rsResourceGoodsDomain);
                continue;
            }
            RsResourceGoodsReDomain rsResourceGoodsReDomain = resourceGoodsResult.getList().get(0);
            BigDecimal nPrice = rsResourceGoodsDomain.getPricesetNprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetNprice();
            BigDecimal basePrice = rsResourceGoodsDomain.getPricesetBaseprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetBaseprice();
            BigDecimal makePrice = rsResourceGoodsDomain.getPricesetMakeprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetMakeprice();
            BigDecimal prefPrice = rsResourceGoodsDomain.getPricesetPrefprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetPrefprice();
            BigDecimal insidePrice = rsResourceGoodsDomain.getPricesetInsideprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetInsideprice();
            BigDecimal goodsTopweight = rsResourceGoodsDomain.getGoodsTopweight() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getGoodsTopweight();
            BigDecimal asPrice = rsResourceGoodsDomain.getPricesetAsprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetAsprice();

            rsResourceGoodsDomain.setClasstreeName(rsResourceGoodsReDomain.getClasstreeName());
            rsResourceGoodsDomain.setGoodsSupplyweight(rsResourceGoodsReDomain.getGoodsSupplyweight());
            rsResourceGoodsDomain.setGoodsWeight(rsResourceGoodsReDomain.getGoodsWeight());
            rsResourceGoodsDomain.setGoodsSpec1(rsResourceGoodsReDomain.getGoodsSpec1());
            rsResourceGoodsDomain.setGoodsProperty1(rsResourceGoodsReDomain.getGoodsProperty1());
            rsResourceGoodsDomain.setPricesetNprice(nPrice);
            rsResourceGoodsDomain.setPricesetAsprice(asPrice);
            rsResourceGoodsDomain.setPricesetBaseprice(basePrice);
            rsResourceGoodsDomain.setPricesetInsideprice(insidePrice);
            rsResourceGoodsDomain.setPricesetPrefprice(prefPrice);
            rsResourceGoodsDomain.setGoodsTopweight(goodsTopweight);
            rsResourceGoodsDomain.setPricesetMakeprice(makePrice);
            for (RsSkuDomain skuDomain : rsResourceGoodsDomain.getRsSkuDomainList()) {
                if (StringUtils.isBlank(rsResourceGoodsReDomain.getGoodsSpec1())) {
                    errorResourceGoodsList.add(rsResourceGoodsDomain);
                    continue releaseLoop;
                }

                skuDomain.setPricesetNprice(nPrice);
                skuDomain.setPricesetAsprice(asPrice);
                skuDomain.setPricesetBaseprice(basePrice);
                skuDomain.setPricesetInsideprice(insidePrice);
                skuDomain.setPricesetPrefprice(prefPrice);
                skuDomain.setGoodsTopweight(goodsTopweight);
                skuDomain.setPricesetMakeprice(makePrice);
                // The BOM's goodsSpec1 becomes each SKU's sales volume and must parse as a
                // BigDecimal.
                skuDomain.setGoodsSalesvolume(new BigDecimal(rsResourceGoodsReDomain.getGoodsSpec1()));
                List<RsSpecValueDomain> rsSpecValueDomainList = new ArrayList<>();
                // Each SKU rebuilds the goods' spec value list, so the last SKU with a name leaves
                // its values on the goods. Any unmatched name part rejects the whole row.
                if (StringUtils.isNotBlank(skuDomain.getSkuName()) && StringUtils.isNotBlank(rsResourceGoodsDomain.getPntreeCode())) {
                    String[] str = skuDomain.getSkuName().split("/");
                    int unmatchedCount = 0;
                    for (int i=0;i<str.length;i++) {
                        RsSpecValueDomain rsSpecValueDomain = new RsSpecValueDomain();
                        RsSpecOptionReDomain rsSpecOptionReDomain = rsSpecService.checkSpecName(rsResourceGoodsDomain.getPntreeCode(), str[i], getTenantCode(request));
                        if(null != rsSpecOptionReDomain){
                            logger.error("rsSpecOptionReDomain:" + rsSpecOptionReDomain);
                            rsSpecValueDomain.setSpecGroupCode(rsSpecOptionReDomain.getSpecGroupCode());
                            rsSpecValueDomain.setSpecCode(rsSpecOptionReDomain.getSpecCode());
                            rsSpecValueDomain.setTenantCode(getTenantCode(request));
                            rsSpecValueDomain.setSpecValueValue(rsSpecOptionReDomain.getSpecOptionName());
                            rsSpecValueDomainList.add(rsSpecValueDomain);
                        }else {
                            // 未匹配到规格时计数
                            unmatchedCount++;
                        }
                    }
                    if(unmatchedCount >= 1){
                        errorResourceGoodsList.add(rsResourceGoodsDomain);
                        continue releaseLoop;
                    }
                    rsResourceGoodsDomain.setRsSpecValueDomainList(rsSpecValueDomainList);
                }
            }
            resourceGoodsList.add(rsResourceGoodsDomain);
        }
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        if (ListUtil.isEmpty(resourceGoodsList)) {
            htmlJsonReBean.setDataObj(errorResourceGoodsList);
            htmlJsonReBean.setErrorCode("error");
            htmlJsonReBean.setMsg("错误数据,请检查数据,提示:原型机Bom为空");
            return htmlJsonReBean;
        }
        for (RsResourceGoodsDomain goods : resourceGoodsList) {
            String paramSt = JsonUtil.buildNonDefaultBinder().toJson(goods);
            htmlJsonReBean = saveResourceGoodsMain(request, paramSt, goodsRemark, "default", null);
            if ("error".equals(htmlJsonReBean.getSysRecode())) {
                errorResourceGoodsList.add(goods);
                logger.info("goods:" + goods);
            }
        }
        htmlJsonReBean.setDataObj(errorResourceGoodsList);
        return htmlJsonReBean;
    }


    /**
     * 批量导入原型机Bom（零部件名称，产品区域为必填项）
     */
    @RequestMapping(value = "saveResourceGoodsToBoms.json", name = "批量导入原型机Bom")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsToBoms(HttpServletRequest request, String paramStr, String goodsRemark) {
        // Imports BOM goods. goodsSpec, pntreeCode, partsnameName, productareaName and
        // goodsMaterial are required. The three names must resolve to a category path through
        // getTreeCodes. goodsSpec together with goodsProperty1 must not already exist among the
        // member's valid origin-32 goods. Accepted rows are saved one by one with flag default;
        // rows rejected or failing to save are returned as dataObj.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsToBoms", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsToBoms", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<RsResourceGoodsDomain> rsResourceGoodsDomainList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, RsResourceGoodsDomain.class);
        if (null == rsResourceGoodsDomainList || ListUtil.isEmpty(rsResourceGoodsDomainList)) {
            logger.error(CODE + ".saveResourceGoodsToBoms", "rsResourceGoodsDomainList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String, Object> param = assemMapMemberParam(request);
        param.put("goodsOrigin", "32");
        param.put("validFlag", true);
        List<RsResourceGoodsDomain> errorList = new ArrayList<>();
        List<RsResourceGoodsDomain> bomList = new ArrayList<>();
        for (RsResourceGoodsDomain resourceGoodsDomain : rsResourceGoodsDomainList) {
            if (StringUtils.isBlank(resourceGoodsDomain.getGoodsSpec()) ||
                    StringUtils.isBlank(resourceGoodsDomain.getPntreeCode()) ||
                    StringUtils.isBlank(resourceGoodsDomain.getPartsnameName()) ||
                    StringUtils.isBlank(resourceGoodsDomain.getProductareaName()) ||
                    StringUtils.isBlank(resourceGoodsDomain.getGoodsMaterial())) {
                errorList.add(resourceGoodsDomain);
                continue;
            }
            RsResourceGoodsDomain treeGoodsDomain = getTreeCodes(request, resourceGoodsDomain);
            if (null == treeGoodsDomain) {
                errorList.add(resourceGoodsDomain);
                continue;
            }
            resourceGoodsDomain = treeGoodsDomain;
            param.put("goodsSpec", resourceGoodsDomain.getGoodsSpec());
            param.put("goodsProperty1", resourceGoodsDomain.getGoodsProperty1());
            SupQueryResult<RsResourceGoodsReDomain> resourceGoodsResult = rsResourceGoodsService.queryResourceGoodsPage(param);
            if (null != resourceGoodsResult && ListUtil.isNotEmpty(resourceGoodsResult.getList())) {
                errorList.add(resourceGoodsDomain);
                continue;
            }
            bomList.add(resourceGoodsDomain);
        }
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        if (ListUtil.isEmpty(bomList)) {
            htmlJsonReBean.setDataObj(errorList);
            htmlJsonReBean.setMsg("错误数据,请检查数据,提示:pntreeCode,原型机Bom,型号为空或重复");
            return htmlJsonReBean;
        }
        for (RsResourceGoodsDomain bom : bomList) {
            String paramSt = JsonUtil.buildNonDefaultBinder().toJson(bom);
            htmlJsonReBean = saveResourceGoodsMain(request, paramSt, goodsRemark, "default", null);
            if ("error".equals(htmlJsonReBean.getSysRecode())) {
                errorList.add(bom);
                logger.error("bom:" + bom);
            }
        }
        htmlJsonReBean.setDataObj(errorList);
        return htmlJsonReBean;
    }

    /**
     * Walks three category levels of the session member. It first finds a root (parent -1, type 0)
     * named partsnameName, then its child named productareaName, then that child's child named
     * goodsMaterial, taking the first match at each level. The leaf supplies classtreeCode,
     * pntreeCode and classtreeName. A missing level returns null.
     */
    public RsResourceGoodsDomain getTreeCodes(HttpServletRequest request, RsResourceGoodsDomain resourceGoodsDomain) {
        Map<String, Object> param = assemMapMemberParam(request);
        String code = disChannelService.queryChannelCode(param);
        String channelCode = null == code ? getNowChannel(request) : code;
        UserSession userSession = getUserSession(request);
        param.put("memberCode", userSession.getUserPcode());
        param.put("classtreeType", "0");
        param.put("classtreeParentcode", "-1");
        param.put("classtreeName", resourceGoodsDomain.getPartsnameName());
        SupQueryResult<RsClasstreeReDomain> reDomainSupQueryResult = rsClasstreeService.queryClasstreePage(param);
        if (null == reDomainSupQueryResult || ListUtil.isEmpty(reDomainSupQueryResult.getList())) {
            logger.error(CODE + ".getTreeCodes", "reDomainSupQueryResult is null");
            return null;
        }
        param.put("classtreeName", resourceGoodsDomain.getProductareaName());
        param.put("classtreeParentcode", reDomainSupQueryResult.getList().get(0).getClasstreeCode());
        SupQueryResult<RsClasstreeReDomain> reDomainSupQuery = rsClasstreeService.queryClasstreePage(param);
        if (null == reDomainSupQuery || ListUtil.isEmpty(reDomainSupQuery.getList())) {
            logger.error(CODE + ".getTreeCodes", "reDomainSupQuery is null");
            return null;
        }
        param.put("classtreeName", resourceGoodsDomain.getGoodsMaterial());
        param.put("classtreeParentcode", reDomainSupQuery.getList().get(0).getClasstreeCode());
        SupQueryResult<RsClasstreeReDomain> reDomainSup = rsClasstreeService.queryClasstreePage(param);
        if (null == reDomainSup || ListUtil.isEmpty(reDomainSup.getList())) {
            logger.error(CODE + ".getTreeCodes", "reDomainSupQuery is null");
            return null;
        }
        RsClasstreeReDomain rsClasstreeReDomain = reDomainSup.getList().get(0);
        resourceGoodsDomain.setClasstreeCode(rsClasstreeReDomain.getClasstreeCode());
        resourceGoodsDomain.setPntreeCode(rsClasstreeReDomain.getPntreeCode());
        resourceGoodsDomain.setClasstreeName(rsClasstreeReDomain.getClasstreeName());
        return resourceGoodsDomain;
    }


    /**
     * 查询SKU对应的促销
     */
    private List<PmPromotionInDomain> queryPromotionListByGoodsCode(SkuBean skuBean) {
        // A null bean gives null, which callers read as no promotion.
        if (null == skuBean) {
            return null;
        }
        return pmPromotionService.queryPromotionPmBySku(skuBean);
    }

    /**
     * Fills the promotion context on the given bean and returns that same bean: tenant,
     * memberCcode, and a PmCheckBean with the promotion channel and proapp. With a session, the
     * check bean also carries a UserBean whose userMap is the session as a JSON map, plus
     * userinfoCode set to the session member code. Without a session, getUserBean() stays null.
     */
    private SkuBean makeSkuBean(HttpServletRequest request, SkuBean skuBean) {
        if (null == skuBean) {
            logger.error(CODE + ".queryPromotionListByGoodsCode.param", "param is null");
            return null;
        }
        skuBean.setTenantCode(getTenantCode(request));
        skuBean.setMemberCcode(getMemberCcode(request));
        PmCheckBean pmCheckBean = new PmCheckBean();
        pmCheckBean.setChannelCode(getPmChannel(request));
        pmCheckBean.setProappCode(getProappCode(request));
        pmCheckBean.setTenantCode(skuBean.getTenantCode());
        UserSession userSession = getUserSession(request);
        if (null != userSession) {
            UserBean userBean = new UserBean();
            userBean.setMemberCode(userSession.getUserPcode());
            userBean.setMemberName(userSession.getMerberCompname());
            userBean.setProappCode(userSession.getProappCode());
            userBean.setTenantCode(userSession.getTenantCode());
            userBean.setUserCode(userSession.getUserCode());
            userBean.setUserName(userSession.getUserName());
            Map<String, Object> userMap = new HashMap<>();
            String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
            userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession, String.class, Object.class);
            userMap.put("userinfoCode", userSession.getUserPcode());
            userBean.setUserMap(userMap);
            pmCheckBean.setUserBean(userBean);
        }
        skuBean.setPmCheckBean(pmCheckBean);
        return skuBean;
    }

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
            // Uses the same channel fallback as getResourceGoodsInfoBySkuNo, but keeps all SKUs,
            // applies member pricing and removes duplicate spec values. With the price_check flag
            // set, the promotion check uses the resolved channel. A 0022 promotion price is
            // applied to the first SKU in the list.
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

    /**
     * 获取商品详细信息（过滤渠道）
     */
    @RequestMapping(value = "getResourceGoodsInfoAllBySkuNoNew.json", name = "新获取商品详细信息(过滤渠道)")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsInfoAllBySkuNoNew(HttpServletRequest request, String skuNo) {

        // Detail with per-SKU promotion. It uses the channel fallback of
        // getResourceGoodsInfoBySkuNo, then applies SKU-one numbers, member pricing, spec
        // filtering and base properties. For each SKU, goodsAhnum is the SKU-one number when above
        // zero, else goodsAhnum1, and goodsTopweight starts as the sale quota. Sessions with
        // quality type 直营店 skip promotions.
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


        String flagStr = SupDisUtil.getMap("DdFalgSetting-key", (null == userSession ? getTenantCode(request) : userSession.getTenantCode()) + "-price_check-price_check");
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
                if(null != userSession && StringUtils.isNotBlank(userSession.getQualityQtypeName()) && "直营店".equals(userSession.getQualityQtypeName())){
                   logger.info(CODE+"直营门店不参加营销",JsonUtil.buildNormalBinder().toJson(userSession.getUserPcode()));
                   continue;
                }
                if (ListUtil.isNotEmpty(pmPromotionInDomains) && pmPromotionInDomains.get(0).getPbCode().equals("0022")) {
                    String cacheKey = null;
                    List<PmPromotionRangelistDomain> pmPromotionTargetlistList = new ArrayList<>();
                    // When several 0022 promotions apply, their cached range lists are merged. If
                    // more than one entry results, only the entry with the lowest discountAmount1
                    // is kept, so the cheapest price is shown.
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
                    // This is the quantity the member has already used in this promotion, read
                    // from the remote map keyed promotionCode-tenant. With no session, or no
                    // stored value, it counts as 0.
                    String num = null == userSession ? null : DisUtil.getRemotMap(pmPromotionInDomains.get(0).getPromotionCode() + "-" + getTenantCode(request), skuBean.getPmCheckBean().getUserBean().getMemberCode());
                    if (null != pmBean) {
                        if (StringUtils.isNotBlank(num)) {
                            pmBean.setUserNum(Integer.valueOf(num));
                        } else {
                            pmBean.setUserNum(0);
                        }
                    }
                    if (ListUtil.isNotEmpty(pmPromotionTargetlistList)) {
                        logger.error(CODE + ".getResourceGoodsInfoBySkuNo======商品详情====", JsonUtil.buildNonDefaultBinder().toJson(pmPromotionTargetlistList) + "pmBean" + JsonUtil.buildNormalBinder().toJson(pmBean));

                        for (PmPromotionRangelistDomain pmPromotionRangelistDomain : pmPromotionTargetlistList) {
                            if (pmPromotionRangelistDomain.getRangeCode().equals(rsSkuDomain.getSkuNo())) {

                                // A missing discountAmount is treated as 0, which routes the entry
                                // into the "no promotion stock" cases below.
                                if (null == pmPromotionRangelistDomain.getDiscountAmount()) {
                                    pmPromotionRangelistDomain.setDiscountAmount(0);
                                }
                                // couponOnceAnums, when present, becomes the SKU's goodsTopnum.
                                // The price always becomes discountAmount1.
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
                                    // goodsTopweight ends as the quantity still available to this
                                    // member. There are four cases. When discountAmount and
                                    // couponOnceUnum are both 0 there is no limit, so it is null.
                                    // When only couponOnceUnum is set, it is couponOnceUnum minus
                                    // userNum. When only discountAmount is set, it is
                                    // couponOnceNums minus couponOnceNumd. When both are set, the
                                    // smaller of the two applies. Example: couponOnceNums 100,
                                    // couponOnceNumd 30, couponOnceUnum 5 and userNum 2 give
                                    // min(70, 3) = 3.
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

    /**
     * Applies the same per-SKU promotion rules as getResourceGoodsInfoAllBySkuNoNew, with three
     * differences. The goods is looked up once with the request's parameters and no member
     * fallback. Direct stores are not skipped. A session is required, because the price_check
     * tenant is read from it.
     */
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
                    // pmBean carries the day's stock counters used in the remaining-quantity cases
                    // below. It comes from the first promotion even when several range lists were
                    // merged.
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
        // goodsWebremark holds a JSON array of strings. Element i becomes a property named by
        // makePropertiesName(i) and is appended to any existing properties. Example: ["A1","90mm"]
        // adds 物料编码=A1 and 开孔尺寸=90mm. Parse failures are logged and the list is left as it was.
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
        // Positions 34 to 72 are mapped as well. Any other position gives an empty name, so
        // elements beyond 72 are kept with a blank name.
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

    /**
     * Member-level SKU quantity. Returns zero when there is no SKU or session, or no SKU-one
     * record; otherwise returns the first record's number after makeSkuOneDomainList applies the
     * user's role. The result may be null, and callers fall back to goodsAhnum1 when it is null or
     * not above zero.
     */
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


    /**
     * Sale quota for this SKU and member. The SKU is copied into a GoodsDomain and checked with
     * quotaflag true. The first matched goods names a quota list entry, whose salequotaNums is
     * returned. null means no quota applies, or the SKU or session was null. memberBcode falls
     * back to the session member.
     */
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
            // A failed copy is only logged, and the check still runs with whatever was copied.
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
    /**
     * The record's number is replaced only when checkSkuOne finds an entry that has a number.
     */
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
        // Returns presale detail. It uses the same channel fallback as
        // getResourceGoodsInfoBySkuNo. A SKU is kept only when its first promotion has pbCode 0024
        // and a range entry for its number; such SKUs get the range data, and all others are
        // dropped from the SKU list. Range entries come from the promotion range service, not from
        // the cache.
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
                                // A missing sold count becomes 0 so that the subtraction below can
                                // always run.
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
                                    // The remaining presale quantity is the total minus what is
                                    // already sold. Example: a total of 200 with 45 sold leaves
                                    // 155. A total of 0 takes the branch above and leaves
                                    // goodsTopweight null.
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

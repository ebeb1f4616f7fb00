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

@Controller
@RequestMapping(value = "/web/rs/resourceGoods", name = "商品")
public class ResourceGoodsCon extends SpringmvcController {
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



    private  static String TYPE_PLAT = "plat";
    private  static String TYPE_BUS = "bus";
    private  static String TYPE_USER = "user";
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
            if(StringUtils.isNotBlank(skuCode)){
                //如果更改编号，判断重新系统下同货品编号判断
                if(null==channelCode){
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
                flag = true;
            }
            
            if(!flag&&null != rsList && null!=rsList.getList() && rsList.getList().size() > 0){
                logger.error(CODE + ".checkSkuNoMain", skuNo +"="+ memberCode);
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "货品编号已经存在");
            }
        }
        return new HtmlJsonReBean();

    }

  

}

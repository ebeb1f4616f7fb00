/*
 * Serves the goods-resource HTTP API under /web/rs/resourceBase. Its handlers turn request
 * parameters into query maps or domain objects and pass them to the goods, SKU, relation, channel,
 * promotion and document services. Most handlers are thin wrappers: they fix filter values such as
 * goodsOrigin, goodsPro, goodsType and validFlag, then call a list query or one of the shared
 * save, update and state-change helpers of ResourceComCon. The endpoints come in platform,
 * operations, user and supplier variants, which differ mainly in the member code that scopes the
 * query. A few handlers hold real logic: matching uploaded archive images to SKUs, rebuilding
 * combo-goods relations, checking and shelving batch SKU edits, the all-or-nothing batch import,
 * Excel export and the editor picker lists. Only injected services and a static log prefix live on
 * the instance; each call builds its own maps, caches and results.
 */
package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.fm.FmFileDomainBean;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.domain.rs.RsBrandRelationReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFileDomain;
import cn.com.qj.bff.domain.rs.RsGoodsFilesortReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRelReDomain;
import cn.com.qj.bff.domain.rs.RsPropertiesReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.domain.rs.RsSpecReDomain;
import cn.com.qj.bff.service.cms.CmsDoclistService;
import cn.com.qj.bff.service.dis.DisChannelService;
import cn.com.qj.bff.service.pm.PmPromotionInService;
import cn.com.qj.bff.service.pm.PmPromotionService;
import cn.com.qj.bff.service.rs.RsGoodsOtherService;
import cn.com.qj.bff.service.rs.RsGoodsShopService;
import cn.com.qj.bff.service.um.UserService;
import cn.com.qj.bff.service.wl.WlFreightTemService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import cn.com.qj.bff.domain.rs.EditSkuDomain;
import cn.com.qj.bff.domain.rs.RsClasstreeReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsClassReDomain;
import cn.com.qj.bff.domain.rs.RsGoodsRelDomain;
import cn.com.qj.bff.domain.rs.RsSkuDomain;
import cn.com.qj.bff.domain.wl.WlFreightExpReDomain;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.common.bean.DisChannel;
import cn.com.qj.bff.domain.rs.GoodsDomain;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import org.apache.commons.collections.map.HashedMap;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import cn.com.qj.bff.domain.rs.RsGoodsShopReDomain;
import cn.com.qj.bff.domain.rs.RsBrandReDomain;
import cn.com.qj.bff.domain.rs.RsPntreeReDomain;
import cn.com.qj.bff.domain.rs.RsResourceGoodsDomain;
import cn.com.qj.bff.domain.rs.RsSpecOptionReDomain;
import cn.com.qj.bff.domain.rs.RsSpecValueDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import java.math.BigDecimal;
import java.util.Arrays;
import javax.servlet.http.HttpServletResponse;
import cn.com.qj.bff.core.util.HtmlUtil;
import cn.com.qj.bff.domain.cms.CmsDoclistReDomainBean;
import cn.com.qj.bff.domain.inf.InfInfuencerDisReDomain;
import cn.com.qj.bff.domain.inf.InfInfuencerReDomain;
import cn.com.qj.bff.domain.pm.PmPromotionReDomain;
import cn.com.qj.bff.domain.rs.EditDomain;
import com.yqbsoft.laser.service.suppercore.transformer.SupPageTools;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import cn.com.qj.bff.domain.dis.DisChannelReDomain;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.pm.UserBean;

@Controller
@RequestMapping(value = "/web/rs/resourceBase", name = "商品基础服务")
public class ResourceBaseCon extends ResourceComCon{

    /**
     * Prefix joined to the method name in most log keys, e.g. CODE + ".updateSku" gives
     * "rs.resourceBase.con.updateSku".
     */
    private static String CODE = "rs.resourceBase.con";
    
   
    /**
     * Resolves a channel code from request parameters and looks up channel records. Handlers that
     * use queryChannelCode fall back to the current channel when it returns null.
     */
    @Autowired
    private DisChannelService disChannelService;

    /**
     * Reads, deletes and saves goods relation rows for the relation check and the combo-goods
     * relation rebuilds.
     */
    @Autowired
    private RsGoodsOtherService goodsOtherService;

    /**
     * Turns a freight template name into its code during batch import.
     */
    @Autowired
    private WlFreightTemService wlFreightTemService;

    /**
     * Finds supplier user records by company name during batch import.
     */
    @Autowired
    private UserService userService;

    @Autowired
    private PmPromotionInService pmPromotionInService;

    /**
     * Queries goods-shop rows by class code and channel when queryGoodsCodeToShop builds a goods
     * code filter.
     */
    @Autowired
    private RsGoodsShopService rsGoodsShopService;

    /**
     * Supplies article rows for the "article" type of the editor picker.
     */
    @Autowired
    private CmsDoclistService cmsDoclistService;

    /**
     * Supplies promotion rows for the "promotion" type of the editor picker.
     */
    @Autowired
    private PmPromotionService pmPromotionService;
    
    

	/**
	 * Fixed context name that this controller reports to its base class.
	 */
	@Override
	protected String getContext() {
		return "resourceBase";
	}
    
 
    /**
     * Turns one stored archive file into goods file rows by reading a SKU number from the file
     * remark. The list and maps are shared across all files of one upload: skuNoMap skips repeated
     * remarks, skuDomainMap caches SKU lookups, goodsSku pins each goods code to the first SKU
     * matched for it, and skuNoList gathers matched SKU numbers in first-match order. A null
     * container argument, or a file whose number matches no SKU, adds nothing. channelCode is not
     * read.
     */
    private void createRsGoodsFileDomain(FmFileReDomainBean fmFileReDomainBean,String channelCode,String tenantCode,List<String> skuNoList ,String goodsOrigin ,List<RsGoodsFileDomain> rsGoodsFileDomainList ,Map<String,String> goodsSku,Map<String,String> skuNoMap,Map<String,RsSkuReDomain> skuDomainMap){
        if(null==fmFileReDomainBean||null==skuNoList||null==rsGoodsFileDomainList||null==goodsSku||null==skuNoMap||null==skuDomainMap){
            return;
        }
        // The remark is cut at its first dot, so "A100|2.jpg" becomes "A100|2". A remark with no
        // dot, or with its first dot at index 0, is kept whole.
        String str= fmFileReDomainBean.getFileRemark();
        if(StringUtils.isNotBlank(str)&&str.indexOf(".")>0){
            str=str.substring(0, str.indexOf("."));
        }
        
        // The key is the remark without its extension. A second "A100|2" in the same archive adds
        // no rows, while "A100" and "A100|2" both pass.
        if(StringUtils.isNotBlank(skuNoMap.get(str))){
            return;
        }
        skuNoMap.put(str, str);

        String skuNo = "";
        skuNo = str;
        // The text before the first pipe is the SKU number, so "A100|2" gives "A100". This lets
        // several images of one SKU carry distinct remarks.
        if ( StringUtils.isNotBlank( skuNo) && skuNo.indexOf("|") > 0 ){
            skuNo = skuNo.substring( 0 , skuNo.indexOf("|") );
        }
        // A blank goods origin falls back to "0" for the SKU lookup below.
        if(StringUtils.isBlank(goodsOrigin)){
            goodsOrigin="0";
        }
        // The per-upload cache saves a second service call when several images name the same SKU.
        // Only a hit is cached, so a number that found no SKU is queried again for the next file
        // that carries it.
        RsSkuReDomain rsSkuReDomain=skuDomainMap.get(skuNo);
        if(null==rsSkuReDomain){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("skuNo", skuNo);
            map.put("goodsOrigin", goodsOrigin);
            map.put("tenantCode",tenantCode);
            // The lookup is scoped by SKU number, goods origin and tenant. Only the first row of
            // the result is used, and no match drops this file with nothing recorded.
            SupQueryResult<RsSkuReDomain> qSkuDomain = rsSkuService.querySkuOnePage(map);
            if(null==qSkuDomain||ListUtil.isEmpty(qSkuDomain.getList())){
                return;
            }
            rsSkuReDomain=qSkuDomain.getList().get(0);
            skuDomainMap.put(skuNo, rsSkuReDomain);
        }
        
        // A SKU number appears once in the reply list, however many images matched it.
        if(!skuNoList.contains(skuNo)){
            skuNoList.add(skuNo);
        }
        
        // The SKU-level row takes its sort, name (the stored file code), type and URL from the
        // stored file, and is keyed by the matched SKU code.
        RsGoodsFileDomain rsGoodsFileDomain = new RsGoodsFileDomain();
        rsGoodsFileDomain.setSkuCode(rsSkuReDomain.getSkuCode());
        rsGoodsFileDomain.setTenantCode(tenantCode);
        rsGoodsFileDomain.setGoodsFileSort(fmFileReDomainBean.getFileSort());
        rsGoodsFileDomain.setGoodsFileName(fmFileReDomainBean.getFileCode());
        rsGoodsFileDomain.setGoodsFileType(fmFileReDomainBean.getFileCtype());
        rsGoodsFileDomain.setGoodsFileUrl(fmFileReDomainBean.getFileUrl());
        rsGoodsFileDomainList.add(rsGoodsFileDomain);

        

        // Only the first SKU recorded for a goods code also writes goods-level rows. Example: A100
        // and B200 both belong to goods G1, and the files are A100.jpg, A100|2.jpg and B200.jpg in
        // that order. Both A100 files add a SKU row and a goods row; B200.jpg adds only its SKU
        // row.
        String goodsSkuCode=goodsSku.get(rsSkuReDomain.getGoodsCode());
        if(StringUtils.isNotBlank(goodsSkuCode)&&!goodsSkuCode.equals(rsSkuReDomain.getSkuCode())){
            return;
        }

        goodsSku.put(rsSkuReDomain.getGoodsCode(), rsSkuReDomain.getSkuCode());
        
        // The goods-level row copies the SKU row, then clears skuCode and sets goodsCode. If the
        // property copy throws, the exception is dropped and only this goods row is lost; the SKU
        // row is already in the list.
        RsGoodsFileDomain GoodsFileDomain=new RsGoodsFileDomain();
        try {
         BeanUtils.copyAllPropertys(GoodsFileDomain, rsGoodsFileDomain);
         GoodsFileDomain.setSkuCode(null);
         GoodsFileDomain.setGoodsCode(rsSkuReDomain.getGoodsCode());
         rsGoodsFileDomainList.add(GoodsFileDomain)  ;
     } catch (Exception e) {
     }
    }
    /**
     * 获取商品价格（价格组）
     * @param skuCode
     * @return
     */
    @RequestMapping(value = "getSkuMemPrice.json", name = "获取商品价格（价格组）")
    @ResponseBody
    public Map<String, Object> getSkuMemPrice(HttpServletRequest request,String skuCode) {
        // Price lookup for one SKU code, scoped by the caller's session, current channel and
        // tenant. The layout of the returned map is decided by rsSkuService.getSkuMemPrice.
        return rsSkuService.getSkuMemPrice(skuCode,getUserSession(request),getNowChannel(request),getTenantCode(request));
    }
    
    /**
     * 更新商品图片
     * @param request
     * @return
     */
    @RequestMapping(value = "updateGoodsFileQuweyForUser.json", name = "更新商品图片")
    @ResponseBody
    public HtmlJsonReBean updateGoodsFileQuwey(HttpServletRequest request) {
        // All request parameters go as one map to the channel update service. The same call backs
        // updateChannelQuwey, updateChannelFileQuwey and both examine endpoints.
        Map<String, Object> map = assemMapParam(request);
        logger.info("==",map.toString());
        return rsResourceGoodsService.sendUpdateChannelQuwey(map);
    }
    
    /**
     * Takes an archive of images whose file remarks start with SKU numbers. It stores the files,
     * matches each one to a SKU and saves all goods file rows in one batch. On success the reply
     * carries the matched SKU numbers joined by commas, not the save result.
     */
    @RequestMapping(value = "uploadGoodsFileBySkuNoForUser.json", name = "上传商品压缩文件图片")
    @ResponseBody
    public HtmlJsonReBean uploadGoodsFileBySkuNo(HttpServletRequest request, MultipartFile file,
            String goodsOrigin,String channelCodeStr) throws Exception {
        if (null == file) {
            logger.error(CODE+".uploadGoodsFileBySkuNo", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }

        // The sort prefix given to fileService.saveFiles is "FILE_" when a channel code string is
        // sent and "FILE_GD" when it is blank.
        String fileSort="FILE_";
        if (StringUtils.isBlank( channelCodeStr ) ){
            fileSort="FILE_GD";
        }
        List<FmFileReDomainBean> fmList = fileService.saveFiles(file, getTenantCode(request),fileSort,channelCodeStr);

        // With no stored files there is nothing to match, so the request fails before any SKU
        // lookup.
        if(ListUtil.isEmpty(fmList)){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        
        // These containers live for one request and are shared by every createRsGoodsFileDomain
        // call below. That sharing is what gives the per-archive de-duplication and the goods
        // pinning.
        List<RsGoodsFileDomain> rsGoodsFileDomainList = new ArrayList<RsGoodsFileDomain>();
        List<String> skuNoList = new ArrayList<String>();

        Map<String,String> goodsSku = new HashMap<String,String>();
        Map<String,String> skuNoMap = new HashMap<String,String>();
        Map<String,RsSkuReDomain> skuDomainMap = new HashMap<String,RsSkuReDomain>();
        for(FmFileReDomainBean fmFileReDomainBean:fmList){
            // channelCode is passed as null; the helper does not read it.
            createRsGoodsFileDomain(fmFileReDomainBean, null, getTenantCode(request),skuNoList,goodsOrigin,rsGoodsFileDomainList,goodsSku,skuNoMap,skuDomainMap);
        }
        // An archive in which no remark matches a SKU ends here with the "no goods matched"
        // message, and nothing is saved.
        if(ListUtil.isEmpty(rsGoodsFileDomainList)){
            logger.error(CODE+".uploadGoodsFileBySkuNo.rsGoodsFileDomainList", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"未匹配到商品");
        }
        // SKU-level and goods-level rows go to the service together in one call.
        HtmlJsonReBean htmlJsonReBean = rsResourceGoodsService.saveGoodsFileList(rsGoodsFileDomainList);
        if(null!=htmlJsonReBean&&htmlJsonReBean.isSuccess()){
            // 返回匹配到的skuNo，以逗号分隔
            String skuNoStr = "";
            // The numbers are joined in first-match order, e.g. skuNoList [A100, B200] gives
            // "A100,B200".
            if(ListUtil.isNotEmpty(skuNoList)){
                for(String skuNo : skuNoList){
                    if(StringUtils.isNotBlank(skuNoStr)){
                        skuNoStr = skuNoStr + ",";
                    }
                    skuNoStr = skuNoStr + skuNo;
                }
            }
            return new HtmlJsonReBean(skuNoStr);
        }
        // On failure, or on a null result, the service's own bean is returned unchanged.
        return htmlJsonReBean;
        
    }
    
    /**
     * 检查是否存在关联商品
     * @param request
     * @param goodsCodeStr
     * @return
     */
    @RequestMapping(value = "checkGoodsRel.json", name = "检查是否存在关联商品")
    @ResponseBody
    public HtmlJsonReBean checkGoodsRel(HttpServletRequest request, String goodsCodeStr) {
        // Blank input fails at once, without any relation query.
        if (StringUtils.isBlank(goodsCodeStr)) {
            logger.error(CODE+".checkGoodsRel", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // Each code is checked against relation rows in which it is the related goods
        // (goodsRelGcode) in the caller's tenant. The first hit ends the loop with an error bean
        // whose text asks the user to confirm deletion.
        List<String> goodsCodeList=getGoodsCodeList(goodsCodeStr);
        for(String goodsCode:goodsCodeList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("goodsRelGcode", goodsCode);//关联商品code
            map.put("tenantCode", getTenantCode(request));
            SupQueryResult<RsGoodsRelReDomain> goodsRelReDomainSupQueryResult = goodsOtherService.queryGoodsRelPage(map);
            if(null!=goodsRelReDomainSupQueryResult&&goodsRelReDomainSupQueryResult.getList().size()>0) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"商品已被关联， 确认删除？");
            }
        }

        // A default bean means no relation row references any of the codes.
        return new HtmlJsonReBean();
    }
    
 
    @RequestMapping(value = "updateSkuFile.json", name = "更新SKU文件(图片,视频)列表")
    @ResponseBody
    public HtmlJsonReBean updateSkuFile(
            HttpServletRequest request, 
            String skuCode, 
            String fileList) {
    	// Hands the SKU code and the raw file list string to upfateSkuFiles.
    	return upfateSkuFiles(request, skuCode, fileList);
    }
    
    @RequestMapping(value = "queryGoodsByDis.json", name = "根据站点和租户code查询过滤渠道商品sku(公用)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryResGoodsForBusByDis(
            HttpServletRequest request,
            String tginfoCode) {
    	// Hands tginfoCode to querySKu, which builds the channel-filtered SKU page.
    	return querySKu(request, tginfoCode);
    }
    
    @RequestMapping(value = "querySkuNotloggedPage.json", name = "商品分页列表（未登录权限）")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuNotloggedPage(
            HttpServletRequest request, String tginfoCode) {
        // Sorting and fuzzy matching are switched on for this listing. tginfoCode is not read, and
        // the query goes to querySkuPage rather than querySkuOnePage.
        Map<String, Object> param = assemMapParam(request);
        if(null!=param){
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return rsSkuService.querySkuPage(param);
    }
    
    @RequestMapping(value = "getResourceGoods.json", name = "获取商品信息(公用)")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoods(

            String goodsId) {

    	// Loads one goods by its id string through fetchResGoods.
    	return fetchResGoods(goodsId);
    }
    
    @RequestMapping(value = "getResourceGoodsByCode.json", name = "获取商品信息(公用)")
    @ResponseBody
    public RsResourceGoodsReDomain getResourceGoodsByCode(
            HttpServletRequest request,
            String goodsCode) {
        assemMapMemberParam(request);
    	// Loads the goods by code through fetchResGoodsByCode. updateBatchSkuEditsUp also calls
    	// this handler directly to check goods names and remarks.
    	return fetchResGoodsByCode(goodsCode,request);
    }
    
    @RequestMapping(value = "getSku.json", name = "获取商品SKU信息(公用)")
    @ResponseBody
    public RsSkuReDomain getSku(

            String skuId) {

        // A blank id returns null. A non-numeric id makes Integer.valueOf throw
        // NumberFormatException before the service is reached.
        if (StringUtils.isBlank(skuId)) {
            logger.error(CODE+".getSkuFromFd", "param is null");
            return null;
        }
        return rsSkuService.getSku(Integer.valueOf(skuId));
    }
    
    @RequestMapping(value = "queryPropertiesPage.json", name = "商品属性列表(公用)")
    @ResponseBody
    public SupQueryResult<RsPropertiesReDomain> queryPropertiesPage(

            HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        // The request parameters go to queryProMain unchanged.
        return queryProMain(param);
    }
    
    /**
     *
     * 根据类型code查询规格信息-发布商品(公用)
     *
     * @param pntreeCode
     * @return
     */
    @RequestMapping(value = "fetchSpeOptByPntCodeNomRel.json", name = "根据类型code查询规格信息-发布商品(公用)")
    @ResponseBody
    public List<RsSpecReDomain> fetchSpeOptByPntCodeNomRel(
            HttpServletRequest request,
            String pntreeCode) {
        // Without a type code there is nothing to look up, so null is returned. Otherwise getInfo
        // loads the spec data for that code in the caller's tenant.
        if (StringUtils.isBlank(pntreeCode)) {
            logger.error(CODE+".fetchSpeOptByPntCodeNomRel", "param is null");
            return null;
        }
        return getInfo(getTenantCode(request), pntreeCode);
    }
    
    @RequestMapping(value = "queryGoodsFilesortByPnTreeCode.json", name = "根据商品类型获取商品图片分类设置流水服务信息(公用)")
    @ResponseBody
    public SupQueryResult<RsGoodsFilesortReDomain> queryGoodsFilesortByPnTreeCode(
            HttpServletRequest request,
            String pntreeCode) {
        // Loads the image sort settings for a goods type through
        // queryGoodsFilesortByPnTreeCodeMain.
        return queryGoodsFilesortByPnTreeCodeMain(request, pntreeCode);
    }
    
    /**
     * 获取商品品牌关联关联
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryBrandRelationPage.json", name = "商品品牌关联列表(公用)")
    @ResponseBody
    public SupQueryResult<RsBrandRelationReDomain> queryBrandRelationPage(

            HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        // The channel comes from the request parameters through disChannelService. Only a null
        // result falls back to the current channel, so an empty string from the service is used as
        // it is.
        String code = disChannelService.queryChannelCode(param);
        String channelCode=null==code ?getNowChannel(request) :code;
        return queryBrandRelMain(param,channelCode);

    }
    
    /**
     * 上传商品文件
     * @param request
     * @param file
     * @return
     */
    @RequestMapping(value = "uploadGoodsFiles.json", name = "上传商品文件(改版)(公用)")
    @ResponseBody
    public FmFileReDomainBean uploadGoodsFiles(
            HttpServletRequest request, 
            MultipartFile file) {
        // The uploaded file goes to uploadGoodsFilesMain without extra metadata.
        return uploadGoodsFilesMain(request, file);
    }
    
    /**
     * 上传商品文件(版本二)
     * @param request
     * @param file
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "uploadTGoodsFiles.json", name = "上传商品文件(改版)(公用)版本二")
    @ResponseBody
    public FmFileReDomainBean uploadTGoodsFiles(
            HttpServletRequest request, 
            MultipartFile file, String paramStr) {
        
        logger.info(CODE+".上传商品文件(改版)(公用)版本二----------------",String.valueOf(file));
        // Version two takes the file metadata as a JSON string. An empty string returns null at
        // once.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE+".uploadTGoodsFiles.json----------------", "param is null");
            return null;
        }
        // JSON that binds to null also returns null. Otherwise the parsed FmFileDomainBean goes
        // with the file to the three-argument uploadGoodsFilesMain.
        FmFileDomainBean fmle = (FmFileDomainBean) JsonUtil.buildNormalBinder().getJsonToObject(paramStr, FmFileDomainBean.class);
        if (null == fmle) {
            logger.error(CODE+".uploadTGoodsFiles.json----------------", "json对象无法解析----------");
            return null;
        }
        return uploadGoodsFilesMain(request, file, fmle);
    }
    
    @Override
    @RequestMapping(value = "deleteSkuBySkuId.json", name = "根据ID删除sku(公用)")
    @ResponseBody
    public HtmlJsonReBean deleteSkuBySkuId(

            String skuId) {

        // Overrides the base handler. A blank id is rejected; a non-numeric id throws
        // NumberFormatException from Integer.valueOf.
        if (StringUtils.isBlank(skuId)) {
            logger.error(CODE+".deleteSkuBySkuId", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return rsResourceGoodsService.sendDeleteSkuBySkuId(Integer.valueOf(skuId));
    }
    
    @RequestMapping(value = "deleteBatchSkuBySkuId.json", name = "批量删除sku(公用)")
    @ResponseBody
    public HtmlJsonReBean deleteBatchSkuBySkuId(
            String skuIdStr) {

        if (StringUtils.isBlank(skuIdStr)) {
            logger.error(CODE+".deleteBatchSkuBySkuId", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // getGoodsIdList turns the id string into integers, and the whole list goes to one batch
        // delete call.
        return rsResourceGoodsService.sendDeleteBatchSkuBySkuId(getGoodsIdList(skuIdStr));
    }
    
    @RequestMapping(value = "deleteResourceGoods.json", name = "删除商品(公用)")
    @ResponseBody
    public HtmlJsonReBean deleteResourceGoods(

            String goodsId) {

        if (StringUtils.isBlank(goodsId)) {
            logger.error(CODE+".deleteResourceGoods", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // A blank id is rejected; otherwise the numeric id goes to the physical goods delete.
        return rsResourceGoodsService.sendDeleteGoodsById(Integer.valueOf(goodsId));
    }
    
    @Override
    @RequestMapping(value = "updateSku.json", name = "编辑商品SKU(公用)")
    @ResponseBody
    public HtmlJsonReBean updateSku(
            HttpServletRequest request,
            RsSkuReDomain rsSkuReDomain) {

        // Overrides the base handler and refuses a missing bound SKU.
        if (null == rsSkuReDomain) {
            logger.error(CODE+".updateSku", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The caller's tenant replaces any tenant bound from the request before the update.
        rsSkuReDomain.setTenantCode(getTenantCode(request));
        return rsSkuService.updateSku(rsSkuReDomain);
    }


    /**
     *组合商品保存/修改
     * */
    @RequestMapping(value = "updateSkuMcc.json", name = "编辑商品SKU-母子")
    @ResponseBody
    public HtmlJsonReBean updateSkuMcc(String goodsCode, String skuCode, String paramStr) {
        // Rebuilds the type "4" relations of goodsCode from the JSON list. Every existing type "4"
        // relation of that goods is deleted, then one new relation is saved per entry. Only a null
        // paramStr is refused here, and skuCode is not read.
        if (null == paramStr) {
            logger.error(CODE + ".updateSkuFromTc", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // A list that parses to null or empty skips the rebuild and returns the "parameter empty"
        // error. Existing relations are then left untouched.
        List<RsSkuDomain> list = JsonUtil.buildNormalBinder().getJsonToList(paramStr,RsSkuDomain.class);
        if(null != list && list.size()>0){

            Map<String,Object> map = new HashMap<String, Object>();
            map.put("goodsCode",goodsCode);
            map.put("goodsRelType","4");
            SupQueryResult<RsGoodsRelReDomain> supQueryResult = goodsOtherService.queryGoodsRelPage(map);
            // A missing result is replaced by an empty list, so the delete loop and the check
            // below run without null checks.
            if(null == supQueryResult || null == supQueryResult.getList() || supQueryResult.getList().size() <= 0){
                logger.error(CODE + ".updateSkuFromTc", "无对应信息");
                supQueryResult = new SupQueryResult<RsGoodsRelReDomain>();
                supQueryResult.setList(new ArrayList<RsGoodsRelReDomain>());
            }

            HtmlJsonReBean deleteRes = null;
            // deleteRes keeps only the result of the last deletion.
            for (RsGoodsRelReDomain rsGoodsRelReDomain : supQueryResult.getList()) {
                deleteRes = goodsOtherService.deleteGoodsRel(rsGoodsRelReDomain.getGoodsRelId());
            }

            // The error is raised when relations existed and that last deletion returned null.
            if(null == deleteRes && !supQueryResult.getList().isEmpty()){
                logger.error(CODE + ".updateSkuFromTc", "关联关系删除失败");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "关联关系删除失败");
            }

            HtmlJsonReBean htmlJsonReBean = null;
            RsGoodsRelDomain rsGoodsRelDomain = null;
            // Each entry becomes a relation from goodsCode to the entry's goods and SKU. Member,
            // names, price, quantity, picture and tenant are copied from the entry, so the tenant
            // is the entry's own, not the request's.
            for (RsSkuDomain rsSkuReDomain : list) {
                rsGoodsRelDomain = new RsGoodsRelDomain();
                rsGoodsRelDomain.setGoodsCode(goodsCode);
                rsGoodsRelDomain.setGoodsRelGcode(rsSkuReDomain.getGoodsCode());
                rsGoodsRelDomain.setGoodsRelType("4");
                rsGoodsRelDomain.setMemberCode(rsSkuReDomain.getMemberCode());
                rsGoodsRelDomain.setMemberName(rsSkuReDomain.getMemberName());
                rsGoodsRelDomain.setSkuCode(rsSkuReDomain.getSkuCode());
                rsGoodsRelDomain.setSkuName(rsSkuReDomain.getSkuName());
                rsGoodsRelDomain.setPricesetNprice(rsSkuReDomain.getPricesetNprice());
                rsGoodsRelDomain.setGoodsNum(rsSkuReDomain.getGoodsNum());
                rsGoodsRelDomain.setDataPic(rsSkuReDomain.getDataPic());
                rsGoodsRelDomain.setTenantCode(rsSkuReDomain.getTenantCode());
                htmlJsonReBean = goodsOtherService.saveGoodsRel(rsGoodsRelDomain);
            }
            // Only the bean of the last save is returned; the results of earlier saves are not
            // examined.
            return htmlJsonReBean;
        }

        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");

    }

    /**
	 *组合商品保存/修改
	 * */
	@RequestMapping(value = "updateSkuSm.json", name = "编辑商品SKU-套餐")
	@ResponseBody
	public HtmlJsonReBean updateSkuFromTc(String goodsCode, String skuCode, String paramStr) {
		// Same rebuild as updateSkuMcc, with two differences: relations are type "3", and they are
		// keyed by goodsSkuCode = skuCode instead of goodsCode. goodsCode is not read. A failed
		// delete is reported with the text "null".
		if (null == paramStr) {
			logger.error(CODE + ".updateSkuFromTc", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		List<RsSkuDomain> list = JsonUtil.buildNormalBinder().getJsonToList(paramStr,RsSkuDomain.class);
		if(null != list && list.size()>0){

			Map<String,Object> map = new HashMap<String, Object>();
			// Existing relations are found by the owning SKU code here, not by goods code.
			map.put("goodsSkuCode",skuCode);
			map.put("goodsRelType","3");
            SupQueryResult<RsGoodsRelReDomain> supQueryResult = goodsOtherService.queryGoodsRelPage(map);
            if(null == supQueryResult || null == supQueryResult.getList() || supQueryResult.getList().size() <= 0){
                logger.error(CODE + ".updateSkuFromTc", "无对应信息");
                supQueryResult = new SupQueryResult<RsGoodsRelReDomain>();
                supQueryResult.setList(new ArrayList<RsGoodsRelReDomain>());
            }
            
            HtmlJsonReBean deleteRes = null;
            // As in updateSkuMcc, only the last deletion's bean is kept for the check below.
            for (RsGoodsRelReDomain rsGoodsRelReDomain : supQueryResult.getList()) {
            	deleteRes = goodsOtherService.deleteGoodsRel(rsGoodsRelReDomain.getGoodsRelId());
            }
            
            if(null == deleteRes && !supQueryResult.getList().isEmpty()){
            	logger.error(CODE + ".updateSkuFromTc", "关联关系删除失败");
            	return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
            }

			HtmlJsonReBean htmlJsonReBean = null;
			RsGoodsRelDomain rsGoodsRelDomain = null;
			for (RsSkuDomain rsSkuReDomain : list) {
				rsGoodsRelDomain = new RsGoodsRelDomain();
				// New relations are owned by skuCode through goodsSkuCode, and the relation's
				// goodsCode is left unset.
				rsGoodsRelDomain.setGoodsSkuCode(skuCode);
				rsGoodsRelDomain.setGoodsRelGcode(rsSkuReDomain.getGoodsCode());
				rsGoodsRelDomain.setGoodsRelType("3");
				rsGoodsRelDomain.setMemberCode(rsSkuReDomain.getMemberCode());
				rsGoodsRelDomain.setMemberName(rsSkuReDomain.getMemberName());
				rsGoodsRelDomain.setSkuCode(rsSkuReDomain.getSkuCode());
				rsGoodsRelDomain.setSkuName(rsSkuReDomain.getSkuName());
				rsGoodsRelDomain.setPricesetNprice(rsSkuReDomain.getPricesetNprice());
				rsGoodsRelDomain.setGoodsNum(rsSkuReDomain.getGoodsNum());
				rsGoodsRelDomain.setDataPic(rsSkuReDomain.getDataPic());
				rsGoodsRelDomain.setTenantCode(rsSkuReDomain.getTenantCode());
				htmlJsonReBean = goodsOtherService.saveGoodsRel(rsGoodsRelDomain);
			}
			// The bean of the last save stands for the whole list.
			return htmlJsonReBean;
		}
		
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		
	}
	
	
	/**
	 *组合商品保存/修改
	 * */
	@RequestMapping(value = "saveSkuFromTc.json", name = "新增商品SKU-套餐")
	@ResponseBody
	public HtmlJsonReBean saveSkuFromTc(HttpServletRequest request, String skuCode, String paramStr) {
		// Adds type "3" relations under skuCode without first deleting existing ones, unlike
		// updateSkuFromTc. Both skuCode and paramStr must be non-blank.
		if(StringUtils.isBlank(skuCode) || StringUtils.isBlank(paramStr)){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
		}

		List<RsSkuDomain> list = JsonUtil.buildNormalBinder().getJsonToList(paramStr,RsSkuDomain.class);
		if(null != list && list.size()>0){
			HtmlJsonReBean htmlJsonReBean = null;
			RsGoodsRelDomain rsGoodsRelDomain = null;
			for (RsSkuDomain rsSkuReDomain : list) {
				rsGoodsRelDomain = new RsGoodsRelDomain();
				rsGoodsRelDomain.setGoodsSkuCode(skuCode);
				rsGoodsRelDomain.setGoodsRelGcode(rsSkuReDomain.getGoodsCode());
				rsGoodsRelDomain.setGoodsRelType("3");
				rsGoodsRelDomain.setMemberCode(rsSkuReDomain.getMemberCode());
				rsGoodsRelDomain.setMemberName(rsSkuReDomain.getMemberName());
				rsGoodsRelDomain.setSkuCode(rsSkuReDomain.getSkuCode());
				rsGoodsRelDomain.setSkuName(rsSkuReDomain.getSkuName());
				rsGoodsRelDomain.setPricesetNprice(rsSkuReDomain.getPricesetNprice());
				rsGoodsRelDomain.setGoodsNum(rsSkuReDomain.getGoodsNum());
				rsGoodsRelDomain.setDataPic(rsSkuReDomain.getDataPic());
				rsGoodsRelDomain.setTenantCode(rsSkuReDomain.getTenantCode());
				htmlJsonReBean = goodsOtherService.saveGoodsRel(rsGoodsRelDomain);
			}
			// The bean of the last save is returned.
			return htmlJsonReBean;
		}

		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");

	}

    
   

    /**
     * 根据ID串批量逻辑删除商品（停用）(公用)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateBatchDelGoodsById.json", name = "根据ID逻辑删除商品(停用)(公用)")
    @ResponseBody
    public HtmlJsonReBean updateBatchDelGoodsById(String goodsIdStr) {
        if (StringUtils.isBlank(goodsIdStr)) {
            logger.error(CODE + ".updateBatchDelGoodsById", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Each id goes through updateGoodsStateByIdMain with -1 and 0; the restore endpoint passes
        // the pair reversed.
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        for (Integer goodsId : goodsIdList) {
            updateGoodsStateByIdMain(goodsId, -1, 0);
        }
        // Per-id results are not collected. A fresh default bean is returned once the loop ends,
        // whatever each call returned.
        return new HtmlJsonReBean();
    }

    /**
     * 根据ID串批量恢复商品（生效）(公用)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateBatchReGoodsById.json", name = "根据ID逻辑删除商品(停用)(公用)")
    @ResponseBody
    public HtmlJsonReBean updateBatchReGoodsById(String goodsIdStr) {
        if (StringUtils.isBlank(goodsIdStr)) {
            logger.error(CODE + ".updateBatchReGoodsById", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<Integer> goodsIdList = getGoodsIdList(goodsIdStr);
        for (Integer goodsId : goodsIdList) {
            // Same loop with the arguments swapped to 0 and -1.
            updateGoodsStateByIdMain(goodsId, 0, -1);
        }
        return new HtmlJsonReBean();
    }


    /**
     * 根据ID逻辑删除SKU,(公用)
     *
     * @param skuIdStr
     * @return
     */
    @RequestMapping(value = "updateBatchDelSkuById.json", name = "根据ID逻辑删除SKU(公用)")
    @ResponseBody
    public HtmlJsonReBean updateBatchDelSkuById(String skuIdStr) {
        if (StringUtils.isBlank(skuIdStr)) {
            logger.error(CODE + ".updateBatchDelSkuById", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<Integer> goodsIdList = getGoodsIdList(skuIdStr);
        for (Integer skuId : goodsIdList) {
            // SKU ids get the same -1, 0 pair through updateSkuStateByIdMain; results are not
            // collected.
            updateSkuStateByIdMain(skuId, -1, 0);
        }
        return new HtmlJsonReBean();
    }

    /**
     * 根据ID逻辑恢复SKU,(公用)
     *
     * @param skuIdStr
     * @return
     */
    @RequestMapping(value = "updateBatchReSkuById.json", name = "根据ID逻辑恢复SKU(公用)")
    @ResponseBody
    public HtmlJsonReBean updateBatchReSkuById(String skuIdStr) {
        if (StringUtils.isBlank(skuIdStr)) {
            logger.error(CODE + ".updateBatchReSkuById", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<Integer> goodsIdList = getGoodsIdList(skuIdStr);
        for (Integer skuId : goodsIdList) {
            // 0 and -1 are the reverse of updateBatchDelSkuById.
            updateSkuStateByIdMain(skuId, 0, -1);
        }
        return new HtmlJsonReBean();
    }

    /**
     * 商品SKU列表(分页)(公用)
     *
     * @param request
     * @param goodsCode 商品编码 必有字段
     * @return
     */
    @RequestMapping(value = "querySkuPage.json", name = "商品SKU列表(分页)(公用)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPage(HttpServletRequest request, String goodsCode) {
        if (StringUtils.isBlank(goodsCode)) {
            logger.error(CODE + ".querySkuPage", "param is null");
            return null;
        }
        // goodsCode is only checked for presence. The map sent to querySkuMain comes from
        // assemMapParam, not from this argument.
        return querySkuMain(assemMapParam(request));
    }


    /**
     * 批量SKU上架(公用)
     *
     * @param skuIdStr
     * @return
     */
    @RequestMapping(value = "updatBatchSkuUp.json", name = "批量SKU上架(公用)")
    @ResponseBody
    public HtmlJsonReBean updatBatchSkuUp(String skuIdStr) {
        if (StringUtils.isBlank(skuIdStr)) {
            logger.error(CODE + ".updatBatchSkuUp", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<Integer> skuIdList = getGoodsIdList(skuIdStr);
        // One service call shelves the whole parsed id list, and its bean is returned as is.
        return rsResourceGoodsService.sendUpdateShelveBatchSku(skuIdList);
    }

    /**
     * 批量sku下架(公用)
     *
     * @param skuIdStr
     */
    @RequestMapping(value = "updateBatchSkuDown.json", name = "批量SKU下架(公用)")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuDown(String skuIdStr) {
        if (StringUtils.isBlank(skuIdStr)) {
            logger.error(CODE + ".updateBatchSkuDown", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        if ("".equals(skuIdStr)) {
            return new HtmlJsonReBean("success");
        }

        List<Integer> skuIdList = getGoodsIdList(skuIdStr);
        // One service call takes the whole parsed id list off sale.
        return rsResourceGoodsService.sendUpdateSoldOutBatchSku(skuIdList);
    }

    /********************************平台********************************************************************************************************************/

    /**
     * 查询物流费用模板服务分页列表(平台)
     *
     * @param request
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "queryFreightExpPageForPlat.json", name = "查询物流费用模板服务分页列表(平台)")
    @ResponseBody
    public SupQueryResult<WlFreightExpReDomain> queryFreightExpPageForPlat(HttpServletRequest request, String memberCode) {
        // TYPE_PLAT selects the platform scope in the shared freight-template query. The
        // operations and user variants pass TYPE_BUS and TYPE_USER with the same arguments.
        return queryFreightExpMain(request, TYPE_PLAT, memberCode);
    }

    /**
     * 校验商品编号是否存在(平台商品) 商品编号（货号）是否在平台存在
     *
     * @param goodsNo
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "checkGoodsNoForPlat.json", name = "校验商品编号是否存在(平台)")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoForPlat(HttpServletRequest request, String goodsNo, String memberCode, String goodsCode, String channelCode) {

        // The check scope is TYPE_PLAT. The goods code and channel code let the shared check tell
        // a record's own number apart from a clash.
        return checkGoodsNoMain(request, TYPE_PLAT, goodsNo, memberCode, goodsCode, channelCode);
    }


    /**
     * 校验货品编号是否存在(平台商品)
     *
     * @param skuNo
     * @param memberCode
     * @return
     */
    @RequestMapping(value = "checkSkuNoForPlat.json", name = "校验货品编号是否存在(平台)")
    @ResponseBody
    public HtmlJsonReBean checkSkuNoForPlat(HttpServletRequest request, String skuNo, String memberCode, String skuCode, String channelCode) {

        // Same scoped check as checkGoodsNoForPlat, applied to SKU numbers and SKU codes.
        return checkSkuNoMain(request, TYPE_PLAT, skuNo, memberCode, skuCode, channelCode);
    }



    /**
     * 商品上架 审核通过(共用)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateAuditResourcePassForPlat.json", name = "商品上架审核通过(平台)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourcePassForPlat(String goodsIdStr) {
        // The id string is handed unchanged to updateAuditResourcePassMain. The operations and
        // user variants call the same helper.
        return updateAuditResourcePassMain(goodsIdStr);
    }

    /**
     * 商品上架 审核不通过(共用)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateAuditResourceNoPassForPlat.json", name = "商品上架审核不通过(平台)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourceNoPassForPlat(String goodsIdStr) {
        // The id string is handed unchanged to updateAuditResourceNoPassMain.
        return updateAuditResourceNoPassMain(goodsIdStr);
    }


    /**
     * 商品管理后台分类树(共用 )
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryClasstreeForPlat.json", name = "商品分类树(平台)")
    @ResponseBody
    public List<RsClasstreeReDomain> queryClasstreeForPlat(HttpServletRequest request, String memberCode) {
        // Class tree for the platform: root "0", flag false and TYPE_PLAT, scoped by memberCode.
        // The user variant instead puts a channel code in the last position.
        return getClasstreeLastMain(request, "0", false, TYPE_PLAT, memberCode, null);
    }


    /**
     * 前台分类树(共用)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryGoodsClassTreeForPlat.json", name = "前台分类树(平台)")
    @ResponseBody
    public List<RsGoodsClassReDomain> queryGoodsClassTreeForPlat(HttpServletRequest request, String memberCode) {
        // Front class tree for the platform. The channel position is null and memberCode goes
        // last; the user variant swaps these.
        return getGoodsClassMain(request, null, false, TYPE_PLAT, null, memberCode);
    }


    /**
     * 商品SKU列表(分页)(平台)(公用)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "querySkuPageeForPlat.json", name = "商品SKU列表(分页)(平台)(公用)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPageForPlat(HttpServletRequest request) {
        // SKU page through querySkuMotherPage with TYPE_PLAT and no extra argument.
        return querySkuMotherPage(request, TYPE_PLAT,null);
    }
    



    /**
     * 商品上架(共用)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateGoodsUpForPlat.json", name = "商品上架(平台)")
    @ResponseBody
    public HtmlJsonReBean updateGoodsUpForPlat(String goodsIdStr) {
        // Goods are put on shelf through cannelGoodsUp. The operations and user endpoints call the
        // same helper.
        return cannelGoodsUp(goodsIdStr);
    }
    

    /**
     * 商品下架(共用)
     *
     * @param goodsIdStr
     * @return
     */
    @RequestMapping(value = "updateGoodsDownForPlat.json", name = "商品下架(平台)")
    @ResponseBody
    public HtmlJsonReBean updateGoodsDownForPlat(String goodsIdStr) {
        return cannelGoodsDown(goodsIdStr);
    }

    /**
     * SKU上架(平台)
     *
     * @param skuId
     * @return
     */
    @RequestMapping(value = "updatSkuUpForPlat.json", name = "SKU上架(平台)")
    @ResponseBody
    public HtmlJsonReBean updatSkuUpForPlat(String skuId) {
        // A single SKU is put on shelf through updateSkuUp. Every role variant calls the same
        // helper.
        return updateSkuUp(skuId);
    }


    /**
     * sku下架(平台(公用) )
     *
     * @param skuId
     */
    @RequestMapping(value = "updateSkuDownForPlat.json", name = "SKU下架(平台)")
    @ResponseBody
    public HtmlJsonReBean updateSkuDownForPlat(String skuId) {
        return updateSkuDown(skuId);
    }
    
    /**
     * 修改SKU(包括价格和库存)(平台)
     *
     * @return
     */
    @RequestMapping(value = "updateSkuEditForPlat.json", name = "修改库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateSkuEditForPlat(HttpServletRequest request, EditSkuDomain editSkuDomain) {
        // The bound edit object goes straight to updateSkuEdits, without stamping a tenant here.
        return updateSkuEdits(request, editSkuDomain);
    }

    /**
     * 修改SKU(新)(包括价格和库存)
     *
     * @return
     */
    @RequestMapping(value = "updateTSkuEditForPlat.json", name = "修改库存跟价格（上架版本二")
    @ResponseBody
    public HtmlJsonReBean updateTSkuEditForPlat(HttpServletRequest request, String editSkuParam) {
        // Version two takes the edit as JSON. Only a null string is refused; an empty one still
        // goes to the parser.
        if (null == editSkuParam) {
            logger.error(CODE + ".updateMpMprice", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        EditSkuDomain editSkuDomain = JsonUtil.buildNormalBinder().getJsonToObject(editSkuParam, EditSkuDomain.class);
        // The tenant is taken from the request before the shared edit runs.
        editSkuDomain.setTenantCode(getTenantCode(request));
        return updateSkuEdits(request, editSkuDomain);
    }

    /**
     * 批量更新商品信息
     */
    @RequestMapping(value = "updateBatchSkuEdits.json", name = "批量更新分类（上架）")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEdits(HttpServletRequest request, String paramStr) {
        // The request map is built first only to read the tenant for every entry.
        Map<String, Object> map = assemMapParam(request);
        if (StringUtils.isBlank(paramStr)) {
            logger.error(CODE + ".updateSkuEditBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> lists = JsonUtil.buildNormalBinder().getJsonToList(paramStr, EditSkuDomain.class);
        for (EditSkuDomain editSkuDomain : lists) {
            // Each parsed entry gets the tenant from the request map, replacing any tenant in the
            // JSON.
            editSkuDomain.setTenantCode((String) map.get("tenantCode"));
        }

        if (ListUtil.isEmpty(lists)) {
            logger.error(CODE + ".updateSkuEditBatch", ".param：" + paramStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }

        // The list goes to the overloaded updateBatchSkuEdits(request, list), which is not
        // declared in this class.
        return updateBatchSkuEdits(request, lists);
    }

    /**
     * Applies batch SKU edits, then puts on shelf the SKUs whose goods are not yet on shelf. Each
     * entry's goods is loaded first. If any goods would end up with no name or no remark, blank
     * both in storage and in the edit, the whole batch is refused before any edit.
     */
    @RequestMapping(value = "updateBatchSkuEditsUp.json", name = "批量更新分类（上架）")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditsUp(HttpServletRequest request, String paramStr) {
        Map<String, Object> map = assemMapParam(request);
        if (StringUtils.isBlank(paramStr)) {
            logger.error(CODE + ".updateBatchSkuEditsUp", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> lists = JsonUtil.buildNormalBinder().getJsonToList(paramStr, EditSkuDomain.class);

        if (ListUtil.isEmpty(lists)) {
            logger.error(CODE + ".updateBatchSkuEditsUp", ".param：" + paramStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        // skuNo gathers goods codes that fail the name or remark check. skuIdStr gathers SKU ids
        // to shelve, and goodsError gathers goods codes that could not be loaded. All three are
        // comma-terminated strings.
        String skuNo = "";
        String skuIdStr = "";
        String goodsError = "";
        String tenantCode = (String) map.get("tenantCode");
        for (EditSkuDomain editSkuDomain : lists) {
            editSkuDomain.setTenantCode(tenantCode);
            //判断主图或名称是否存在，不能为空
            RsResourceGoodsReDomain rsResourceGoodsReDomain = getResourceGoodsByCode(request, editSkuDomain.getGoodsCode());
            // A goods that cannot be loaded is skipped in both checks but stays in the edit list.
            // It is reported only inside a refusal message, so on its own it does not stop the
            // batch.
            if(null==rsResourceGoodsReDomain){
                goodsError=goodsError+editSkuDomain.getGoodsCode()+",";
                logger.error(CODE + ".updateBatchSkuEditsUp.rsResourceGoodsReDomain.null", editSkuDomain.getGoodsCode());
                continue;
            }
            // An entry passes when the name is present either in storage or in the edit, and
            // likewise for the remark. For example, a blank stored name with an edited name "Tea"
            // passes.
            if ((StringUtils.isBlank(rsResourceGoodsReDomain.getGoodsName()) && StringUtils.isBlank(editSkuDomain.getGoodsName())) || (StringUtils.isBlank(rsResourceGoodsReDomain.getGoodsRemark()) && StringUtils.isBlank(editSkuDomain.getGoodsRemark()))) {
                skuNo = skuNo + rsResourceGoodsReDomain.getGoodsCode() + ",";
            }
            // dataOpbillstate 1 is the on-shelf state (see makeExcelData), so any other state
            // queues the entry's SKU id. Edits for G1 (state 0, SKU 11) and G2 (state 1, SKU 12)
            // give skuIdStr "11,".
            if (null != rsResourceGoodsReDomain && rsResourceGoodsReDomain.getDataOpbillstate() != 1) {
                skuIdStr = skuIdStr + editSkuDomain.getSkuId() + ",";
            }
        }
        if(StringUtils.isNotBlank(goodsError)){
            goodsError=goodsError+".商品数据异常";
        }
        // A failed name or remark check ends the batch before updateBatchSkuEdits runs, so nothing
        // is changed. The message lists those codes, followed by the codes that could not be
        // loaded.
        if (StringUtils.isNotBlank(skuNo.trim())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商品条码：" + skuNo + " 主图或标题未维护" + "\n" + goodsError);
        }

        HtmlJsonReBean htmlJsonReBean = updateBatchSkuEdits(request, lists);
        // The shelving step runs only when the edit result's sysRecode is exactly "success".
        if (!"success".equals(htmlJsonReBean.getSysRecode())) {
            logger.error(CODE + ".updateBatchSkuEditsUp", "updateBatchSkuEdits is error");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "操作失败！请稍后再试");
        }
        logger.info(CODE + ".updateBatchSkuEditsUp.skuIdStr:", skuIdStr);
        // When every goods was already on shelf there is nothing to shelve, and a plain success
        // bean is returned.
        if (StringUtils.isEmpty(skuIdStr)) {
            return new HtmlJsonReBean("success");
        }

        // The queued ids, e.g. "11,", are parsed by getGoodsIdList and shelved in one batch call.
        List<Integer> skuIdList = getGoodsIdList(skuIdStr);
        return rsResourceGoodsService.sendUpdateShelveBatchSku(skuIdList);
    }

    /**
     * Loads one SKU by code and tenant. A missing SKU is logged with the lookup map and null is
     * returned, so callers must handle null.
     */
    public RsSkuReDomain getSkuDataOp(String skuCode, String tenantCode) {
        Map skuByCodeMap = new HashMap();
        skuByCodeMap.put("skuCode", skuCode);
        skuByCodeMap.put("tenantCode", tenantCode);
        RsSkuReDomain rsSkuReDomain = rsSkuService.getSkuByCode(skuByCodeMap);
        if (rsSkuReDomain == null) {
            logger.error(CODE + ".getSkuDataOp.null", "param is null==:==" + skuByCodeMap.toString());
            return null;
        }
        return rsSkuReDomain;
    }

    @RequestMapping(value = "updateBatchSkuEditForPlat.json", name = "中台修改中台库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditForPlat(HttpServletRequest request, String editSkuDomainStr, String channelCode) {

        // A blank JSON string, or one that parses to nothing, returns an error bean with no
        // message.
        if (StringUtils.isBlank(editSkuDomainStr)) {
            logger.error(CODE + ".updateBatchSkuEditForPlat.editSkuDomainStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainStr,
            EditSkuDomain.class);

        if (ListUtil.isEmpty(editSkuDomainList)) {
            logger.error(CODE + ".updateBatchSkuEditForPlat.editSkuDomainList", editSkuDomainStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        // Every entry gets the channelCode from the request, the member code from
        // getTeananMemberCode and the request tenant. Any values in the JSON for these fields are
        // overwritten.
        for (EditSkuDomain editSkuDomain : editSkuDomainList) {
            editSkuDomain.setChannelCode(channelCode);
            editSkuDomain.setMemberCode(getTeananMemberCode(request));
            editSkuDomain.setTenantCode(getTenantCode(request));
        }
        return updateBatchSkuEdits(request, editSkuDomainList);
    }

    @RequestMapping(value = "updateBatchSkuEditUserForPlat.json", name = "中台修改用户库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditUserForPlat(HttpServletRequest request, String editSkuDomainStr, String channelCode) {

        if (StringUtils.isBlank(editSkuDomainStr)) {
            logger.error(CODE + ".updateBatchSkuEditUserForPlat.editSkuDomainStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainStr,
            EditSkuDomain.class);

        if (ListUtil.isEmpty(editSkuDomainList)) {
            logger.error(CODE + ".updateBatchSkuEditUserForPlat.editSkuDomainList", editSkuDomainStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        // Each entry must already carry a member code in its JSON. The first blank one ends the
        // request before any edit is sent, while channel and tenant are still forced from the
        // request.
        for (EditSkuDomain editSkuDomain : editSkuDomainList) {
            if (StringUtils.isBlank(editSkuDomain.getMemberCode())) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户信息为空");
            }
            editSkuDomain.setChannelCode(channelCode);
            editSkuDomain.setTenantCode(getTenantCode(request));
        }
        return updateBatchSkuEdits(request, editSkuDomainList);
    }

    @RequestMapping(value = "updateBatchSkuEditForBus.json", name = "运营修改运营库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditForBus(HttpServletRequest request, String editSkuDomainStr, String channelCode) {

        if (StringUtils.isBlank(editSkuDomainStr)) {
            logger.error(CODE + ".updateBatchSkuEditForBus.editSkuDomainStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainStr,
            EditSkuDomain.class);

        if (ListUtil.isEmpty(editSkuDomainList)) {
            logger.error(CODE + ".updateBatchSkuEditForBus.editSkuDomainList", editSkuDomainStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".updateBatchSkuEditForBus.userSession", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        String memberCode = null;
        // The member code is the session's parent user code when set, otherwise the session's own
        // pcode. For example, a sub-account with parent P1 edits stock under P1.
        if (StringUtils.isNotBlank(userSession.getUserinfoParentCode())) {
            memberCode = userSession.getUserinfoParentCode();
        } else {
            memberCode = userSession.getUserPcode();
        }
        // Every entry is stamped with that member code plus the request's channel and tenant
        // before the shared batch edit.
        for (EditSkuDomain editSkuDomain : editSkuDomainList) {
            editSkuDomain.setChannelCode(channelCode);
            editSkuDomain.setMemberCode(memberCode);
            editSkuDomain.setTenantCode(getTenantCode(request));
        }

        return updateBatchSkuEdits(request, editSkuDomainList);
    }

    @RequestMapping(value = "updateBatchSkuEditForUser.json", name = "用户修改用户库存跟价格（上架")
    @ResponseBody
    public HtmlJsonReBean updateBatchSkuEditForUser(HttpServletRequest request, String editSkuDomainStr, String channelCode) {

        if (StringUtils.isBlank(editSkuDomainStr)) {
            logger.error(CODE + ".updateBatchSkuEditForUser.editSkuDomainStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainStr,
            EditSkuDomain.class);

        if (ListUtil.isEmpty(editSkuDomainList)) {
            logger.error(CODE + ".updateBatchSkuEditForUser.editSkuDomainList", editSkuDomainStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        UserSession userSession = getUserSession(request);
        // Without a session the request fails. With one, every entry is stamped with the session's
        // pcode, the request channel and the tenant.
        if (null == userSession) {
            logger.error(CODE + ".updateBatchSkuEditForPlat.userSession", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE);
        }
        for (EditSkuDomain editSkuDomain : editSkuDomainList) {
            editSkuDomain.setChannelCode(channelCode);
            editSkuDomain.setMemberCode(userSession.getUserPcode());
            editSkuDomain.setTenantCode(getTenantCode(request));
        }
        return updateBatchSkuEdits(request, editSkuDomainList);
    }

    @RequestMapping(value = "queryAuditGoodsForPlat.json", name = "待审核商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryAuditGoodsForPlat(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Goods waiting for audit are listed with dataState 1. No goodsOrigin filter is added
        // here, unlike the operations and user audit lists, which add "6".
        param.put("dataState",1);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 平台商品列表
     */
    @RequestMapping(value = "queryResourceGoodsPageComForPlat.json", name = "查询平台商品分页列表(公用)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageComForPlat(HttpServletRequest request) {
        // getPlatMemberCodeQueryMapParams scopes the map for the platform, and origin "0" with
        // validFlag true narrows it to standard goods.
        Map<String, Object> param = this.getPlatMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","0");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 平台货品列表
     */
    @RequestMapping(value = "queryRsSkuPageComForPlat.json", name = "查询平台货品分页列表(公用)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageComForPlat(HttpServletRequest request) {
        Map<String, Object> param = this.getPlatMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","0");
        param.put("validFlag", true);
        // Same scoping and filters as the goods list above, applied to the SKU page.
        return rsSkuService.querySkuOnePage(param);
    }

    /**
     * 增加标准商品（中台）
     */
    @RequestMapping(value = "saveResourceGoodsForPlat.json", name = "增加标准商品(平台)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsForPlat(HttpServletRequest request, String paramStr, String goodsRemark) {
        // Refuses an empty JSON string or a missing session, then saves through
        // saveResourceGoodsMain with kind "default" and TYPE_PLAT. The other add endpoints differ
        // only in the kind and type they pass.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsForPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsForPlat", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return this.saveResourceGoodsMain(request, paramStr, goodsRemark, "default", TYPE_PLAT);
    }

    @RequestMapping(value = "updateResourceGoodsForPlat.json", name = "更新标准商品(平台)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsForPlat(HttpServletRequest request, String paramStr, String goodsRemark) {
        // Updates go through updateResGooMain with the JSON, the remark and the scope type. The
        // update endpoints of every goods kind call this same helper.
        return this.updateResGooMain(request, paramStr, goodsRemark, this.TYPE_PLAT);
    }

    @RequestMapping(value = "queryResourceGoodsAllPageForPlat.json", name = "查询标准商品和子商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsAllPageForPlat(HttpServletRequest request) {
        // "0,20" is passed as one comma-separated goodsOrigin value, so this list covers the
        // origins that the standard and mother-child lists query separately.
        return queryResourceGoodsPageForPlat(request, "0,20", true);
    }

    /**
     * Shared platform goods query: platform-scoped parameters plus the order and fuzzy flags, with
     * goodsOrigin and validFlag from the caller. validFlag false is put into the map as false, not
     * left out.
     */
    private SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForPlat(HttpServletRequest request, String goodsOrigin, Boolean validFlag) {
        Map<String, Object> param = this.getPlatMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin",goodsOrigin);
        param.put("validFlag",validFlag);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * Platform SKU list with an optional Excel export. When the request carries exportFlag "true"
     * (any case, per Boolean.valueOf), the export starts and null is returned instead of a page.
     * Otherwise a classCodeAll filter is widened to its leaf class codes before querySkuOnePage
     * runs. fileName defaults to the platform goods list title.
     */
    private SupQueryResult<RsSkuReDomain> queryRsSkuPageForPlat(HttpServletRequest request, String goodsOrigin, Map<String, Object> param,String fileName) {
        Map<String, Object> infoMap = new HashMap<>();
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        if (StringUtils.isBlank(fileName)) {
            fileName = "中台商品列表信息";
        }
        param.put("goodsOrigin",goodsOrigin);
        // exportFlag and excelTemplate are read as strings. A missing exportFlag means "false" and
        // a missing template means "".
        String exportFlag = (null == param || null == param.get("exportFlag")) ? "false" : (String) param.get("exportFlag");
        String excelTemplate = (null != param && null != param.get("excelTemplate")) ? (String) (param.get("excelTemplate")) : "";
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag) {
            // The export owner is the userCode parameter when present, else the session's user
            // code.
            String userCode = null == param.get("userCode") ? null : (String) param.get("userCode");
            if (StringUtils.isBlank(userCode)) {
                UserSession userSession = this.getUserSession(request);
                userCode = userSession.getUserCode();
            }
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", fileName);
            // The header map follows the template. A blank template uses the default goods header,
            // and three named templates pick their own; any other name puts no headMap at all.
            if (StringUtils.isBlank(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertGoodsExcelParam());
            }else if("inFoPgGoods".equals(excelTemplate)){
                infoMap.put("headMap", ExcelExportTemplate.covertOrderUserInFoPgGoodsHeadExcelParam());
            }else if("pgEGoods".equals(excelTemplate)){
                infoMap.put("headMap",ExcelExportTemplate.covertOrderPgEGoodsExcelParam());
            }else if("retailerGoods".equals(excelTemplate)){
                infoMap.put("headMap", ExcelExportTemplate.covertOrderRetailerGoodsExcelParam());
            }
            logger.info(CODE + ".queryRsSkuPageForPlat.1111", param + "=:=" + infoMap);
            try {
                // The query router and template are handed to exportComExcel, which makes
                // makeExcelData run with the same template. Failures are logged and dropped, and
                // the caller still gets null.
                this.exportComExcel(request, param, infoMap, "rs.sku.querySkuOnePage", excelTemplate);
            } catch (Exception e) {
                logger.error(CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
            }

            return null;

        }
        // classCodeAll is expanded through the class tree under it; e.g. a tree A with leaves A1
        // and A21 gives "A1,A21". If the tree yields nothing, the original code is kept, so a leaf
        // code filters on itself.
        String classCodeAll = (String)param.get("classCodeAll");
        if(StringUtils.isNotBlank(classCodeAll)){
            List<RsClasstreeReDomain> rsClasstreeList = rsClasstreeService.queryClasstreeByParent(classCodeAll, null,getTenantCode(request));
            String classtreeCode = makeRsClasstreeListToStr(rsClasstreeList);
            if(StringUtils.isBlank(classtreeCode)){
                classtreeCode=classCodeAll;
            }
            param.put("classtreeCode", classtreeCode);
        }
        return rsSkuService.querySkuOnePage(param);
    }


    /**
     * Flattens a class tree into a comma list of leaf codes, depth first; a node with children
     * adds only its descendants. For [A{A1, A2{A21}}, B] the result is "A1,A21,B". An empty or
     * null list returns null.
     */
    private String makeRsClasstreeListToStr(List<RsClasstreeReDomain> rsClasstreeList){
        if (ListUtil.isEmpty(rsClasstreeList)){
            return null;
        }
        String codeStr = "";
        String nextcodeStr = "";
        for (RsClasstreeReDomain rsClasstreeReDomain:rsClasstreeList){
            if (StringUtils.isNotBlank(codeStr)){
                codeStr +=",";
            }
            if (ListUtil.isNotEmpty(rsClasstreeReDomain.getChildList())){
                nextcodeStr =makeRsClasstreeListToStr(rsClasstreeReDomain.getChildList());
                if (StringUtils.isNotBlank(nextcodeStr)){
                    codeStr +=nextcodeStr;
                }
            }else{
                codeStr +=rsClasstreeReDomain.getClasstreeCode();
            }
        }
        return codeStr;
    }

    /**
     * 查询标准货品和子货品分页列表(平台)
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuAllPageForPlat.json", name="查询标准货品和子货品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuAllPageForPlat(HttpServletRequest request){
        // Lists origins "0,20" limited to userinfoQuality "dealer". The export template is fixed
        // to inFoPgGoods with the session user as owner, so an export from here uses that
        // template's headers and the dataState labels of makeExcelData.
        String fileName = "示例品牌商品列表";
        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        UserSession userSession = getUserSession(request);
        if(null != map) {
            map.put("order", true);
            map.put("fuzzy", true);
            //查询经销商数据
            map.put("userinfoQuality","dealer");
            map.put("excelTemplate","inFoPgGoods");
            map.put("userCode",userSession.getUserCode());
        }
        return queryRsSkuPageForPlat(request,"0,20",map,fileName);
    }
    /**
     * 查询标准货品和子货品(编辑器)
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuPagePlatForCms.json", name="查询标准货品和子货品(编辑器)")
    @ResponseBody
    public Map<String, Object> queryRsSkuPagePlatForCms(HttpServletRequest request){
        // Builds the editor's SKU picker as a plain map with list, total and pageTools keys
        // instead of a SupQueryResult. A session and a cached DisChannel record are both required;
        // if either is missing, null is returned.
        Map<String, Object> map = assemMapParam(request);

        UserSession userSession = getUserSession(request);
        if (null == userSession){

            logger.error(CODE + ".queryRsSkuPagePlatForCms.userSession.null", "null " +map);
            return null;
        }
        // The cache key joins the user's pcode, the literal "2" and the tenant code with hyphens.
        // Only the presence of a record is used here.
        DisChannel disChannel = (DisChannel)SupDisUtil.getMapJson("DisChannel-memberCcode",
                userSession.getUserPcode()+"-"+ "2" + "-" +getTenantCode(request), DisChannel.class);
        if (null == disChannel){
            logger.error(CODE + ".queryRsSkuPagePlatForCms.disChannel.null", "null " +userSession.getUserPcode()+"=="+userSession.getTenantCode());
            return null;
        }
        if (null != map) {
            map.put("order", true);
            map.put("fuzzy", true);
            map.put("validFlag", true);
        }
        // By default results are scoped to the session's parent user code. channelType
        // "retailChannel" switches the scope to the session's own pcode and drops any channelCode
        // filter.
        map.put("memberCode", userSession.getUserinfoParentCode());

        if (null != map.get("channelType") && map.get("channelType").equals("retailChannel")){
            map.remove("memberCode");
            map.remove("channelCode");
            map.put("memberCode", userSession.getUserPcode());
        }
        // The reply starts as an empty list with total 0, which is what an empty query returns.
        Map<String, Object> returnSup = new HashedMap();
        returnSup.put("list", new ArrayList());
        returnSup.put("total", 0);
        String flagStr = null == map.get("more") ? "" : (String) map.get("more");
        boolean flag = Boolean.valueOf(flagStr);
        SupQueryResult<RsSkuReDomain> supQueryResult = rsSkuService.querySkuOnePage(map);
        if (null ==supQueryResult ||  ListUtil.isEmpty(supQueryResult.getList()) ) {
            logger.error(CODE + ".queryRsSkuPagePlatForCms.", "null " +map);
            return returnSup;
        }
        GoodsDomain goodsDomain = null;
        List<GoodsDomain> goodsDomains = new ArrayList<>();
        // total and pageTools are copied from the query before the items are built.
        returnSup.put("total", supQueryResult.getTotal());
        returnSup.put("pageTools", supQueryResult.getPageTools());
        if (flag){
            map.put("memberBcode", userSession.getUserPcode());
        }
        // Each SKU is copied into a GoodsDomain, with title and src filled from the goods name and
        // picture. A failed property copy is printed, and the partly filled item is still added.
        for (RsSkuReDomain rsSkuReDomain : supQueryResult.getList()) {
            goodsDomain = new GoodsDomain();
            try {
                BeanUtils.copyAllPropertys(goodsDomain, rsSkuReDomain);
            } catch (Exception e) {
                e.printStackTrace();
            }
            goodsDomain.setTitle(rsSkuReDomain.getGoodsName());
            goodsDomain.setSrc(rsSkuReDomain.getDataPic());
            goodsDomains.add(goodsDomain);
        }

        returnSup.put("list", goodsDomains);
        return returnSup;
    }

    /**
     * 查询标准货品和子货品(编辑器)
     * 
     * @return
     */
    @RequestMapping(value = "querySkuPagePlatForCmsMore.json", name="查询标准货品和子货品(编辑器)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPagePlatForCmsMore(HttpServletRequest request){
        // Limits the platform list to dataState 2 and dataOpbillstate 1, the sellable and on-shelf
        // values in makeExcelData. It then reuses queryRsSkuPageForPlat with a null origin, so
        // goodsOrigin is put into the map as null.
        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        getUserSession(request);

        if (null != map) {
            map.put("order", true);
            map.put("fuzzy", true);
            //商品状态
            map.put("dataState", 2);
            //上下架状态
            map.put("dataOpbillstate", 1);
        }
        return queryRsSkuPageForPlat(request,null,map,null);
    }


    /**
     * 查询标准商品分页列表(平台)
     * 
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPageForPlat.json", name="查询标准商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForPlat(HttpServletRequest request)
    {
        // Standard platform goods: origin "0" with validFlag true.
        return queryResourceGoodsPageForPlat(request,"0",true);
    }

    /**
     * 查询所有标准商品分页列表(平台)
     *
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPageForPlatWhole.json", name="查询标准商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForPlatWhole(HttpServletRequest request)
    {
        // Same query with validFlag false passed through, where the list above passes true.
        return queryResourceGoodsPageForPlat(request,"0",false);
    }

    /**
     * 查询标准货品分页列表(平台)
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuPageForPlat.json", name="查询标准货品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForPlat(HttpServletRequest request){

       // Origin "0" with the default export file name. Passing exportFlag turns this list into an
       // export that returns null.
       Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
       return queryRsSkuPageForPlat(request,"0",map,null);
    }

    /**
     * 查询标准货品分页列表(平台)-T
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuPageForPlatMdk.json", name="查询标准货品分页列表(平台)-T")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForPlatMdk(HttpServletRequest request){

        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        // Same arguments as queryRsSkuPageForPlat(request), so both endpoints return the same
        // page.
        return queryRsSkuPageForPlat(request,"0",map,null);
    }

    //扩展导出模板
    @Override
    protected   List<Map<String, Object>>   makeExcelData(String json,String apiRouter,String excelTemplate){
        // Turns one page of exported JSON into row maps for the Excel writer. The page's list is
        // re-bound to RsSkuReDomain, and each SKU becomes a map through the non-default binder, so
        // fields that binder omits are absent. A blank json or an empty list returns null.
        if (StringUtils.isBlank(json)){
            logger.error(CODE + ".ResourceBaseCon.makeExcelData.json", "json is null");
            return null;
        }
        SupQueryResult supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        List<Map<String, Object>> mapList = new ArrayList();
        List<RsSkuReDomain> rsSkuReDomainList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()),RsSkuReDomain.class);
        if (ListUtil.isEmpty(rsSkuReDomainList)){
            return null;
        }
        // The router is checked first. For rs.sku.querySkuOnePage the codes are translated in
        // place, and the retailerApplication and pgEGoods branches are reached only for other
        // routers. Any other router and template gives an empty list.
        if("rs.sku.querySkuOnePage".equals(apiRouter)){
            for (RsSkuReDomain rsSkuReDomain : rsSkuReDomainList) {
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(rsSkuReDomain), String.class, Object.class);
                String dataOpbillstate = null == objectToMap.get("dataOpbillstate") ? "" : objectToMap.get("dataOpbillstate").toString();
                String dataState = null == objectToMap.get("dataState") ? "" : objectToMap.get("dataState").toString();
                String goodsSp = null == objectToMap.get("goodsSp") ? "" : objectToMap.get("goodsSp").toString();
                String dataPic = null == objectToMap.get("dataPic") ? "" : objectToMap.get("dataPic").toString();
                // The picture URL is replaced by a has-picture or no-picture label, so the sheet
                // never shows the link.
                if (StringUtils.isBlank(dataPic)){
                    objectToMap.put("dataPic" , "无图片");
                }
                if (StringUtils.isNotBlank(dataPic)){
                    objectToMap.put("dataPic" , "有图片");
                }
                // dataOpbillstate "0" and "1" become off-shelf and on-shelf labels, and goodsSp
                // "0" and "1" become non-standard and standard labels. Other values stay as they
                // are.
                if ("0".equals(dataOpbillstate)) {
                    objectToMap.put("dataOpbillstate", "下架");
                }
                if ("1".equals(dataOpbillstate)) {
                    objectToMap.put("dataOpbillstate","上架");
                }
                if ("0".equals(goodsSp)){
                    objectToMap.put("goodsSp","非标品");
                }
                if ("1".equals(goodsSp)){
                    objectToMap.put("goodsSp","标品");
                }
                logger.info("dataOpbillstate=====================>",dataOpbillstate);
                if (" ".equals(excelTemplate)){
                    logger.error("excelTemplate=====================>","excelTemplate is null");
                }
                // Only the inFoPgGoods template also translates dataState: "0" becomes not
                // sellable and "2" sellable.
                if ("inFoPgGoods".equals(excelTemplate)){
                    logger.info("excelTemplate--------------------------->",excelTemplate);
                    if ("0".equals(dataState)){
                        objectToMap.put("dataState","不可售");
                    }
                    if ("2".equals(dataState)){
                        objectToMap.put("dataState","可售");
                    }
                }

                mapList.add(objectToMap);
            }
        }else if ("retailerApplication".equals(excelTemplate)){
            for (RsSkuReDomain rs : rsSkuReDomainList) {
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(rs), String.class, Object.class);
                Map<String, Object> stringObjectMap = coverRetailerApplication(objectToMap);
                mapList.add(stringObjectMap);
            }
        }else if ("pgEGoods".equals(excelTemplate)){
            for (RsSkuReDomain rs : rsSkuReDomainList) {
                Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(rs), String.class, Object.class);
                Map<String, Object> stringObjectMap = coverpgEGoodsState(objectToMap);
                mapList.add(stringObjectMap);
            }
        }
        return  mapList;
    }

    /**
     * contractDepositdate is filled from gmtModified only when it is absent, and contractValidate
     * is always overwritten with gmtCreate. The same map is changed and returned.
     */
    protected Map<String, Object> coverRetailerApplicationState(Map<String, Object> map){

        if (null == map.get("contractDepositdate")){
            map.put("contractDepositdate",map.get("gmtModified"));
        }
        map.put("contractValidate",map.get("gmtCreate"));
        return map;
    }

    /**
     * 增加母子商品(平台)
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "saveResourceGoodsMccForPlat.json", name="增加母子商品(平台)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsMccForPlat(HttpServletRequest request, String paramStr, String goodsRemark)
    {
        if (StringUtils.isEmpty(paramStr))
        {
            logger.error(CODE + ".saveResourceGoodsMccForPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession)
        {
            logger.error(CODE + ".saveResourceGoodsMccForPlat", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // Kind "mcc" selects the mother-child save path under TYPE_PLAT; the operations and user
        // variants pass the same kind.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "mcc",TYPE_PLAT);
    }

    /**
     * 更新母子商品(平台)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsMccForPlat.json", name="更新母子商品(平台)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsMccForPlat(HttpServletRequest request, String paramStr, String goodsRemark)
    {
        // Mother-child goods use the shared update helper, like every other kind.
        return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
    }

    /**
     * 查询母子商品分页列表
     * 
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsMccPageForPlat.json", name="查询母子商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsMccPageForPlat(HttpServletRequest request)
    {
        // Mother-child lists combine goodsPro "3" with goodsOrigin "20". The operations, user and
        // supplier variants use the same pair.
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        if (null != param)
        {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //母子
        param.put("goodsPro","3");
        param.put("goodsOrigin","20");
        //逻辑删除标记
        param.put("validFlag",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询母子货品分页列表
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuMccPageForPlat.json", name="查询母子货品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuMccPageForPlat(HttpServletRequest request)
    {
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        if (null != param)
        {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //母子
        param.put("goodsPro","3");
        param.put("goodsOrigin","20");
          //逻辑删除标记
        param.put("validFlag",true);
        // Same export switch as queryRsSkuPageForPlat, but always with the default goods header
        // and no template. The rows are therefore mapped by the sku-router branch of
        // makeExcelData.
        String exportFlag = null == param.get("exportFlag") ? "false" : (String) param.get("exportFlag");
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag)
        {
            UserSession userSession =getUserSession(request);
            String userCode = userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<String, Object>();
            infoMap.put("headMap", ExcelExportTemplate.covertGoodsExcelParam());
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", "中台子商品信息");
            try
            {
                exportComExcel(request, param, infoMap, "rs.sku.querySkuOnePage",null);
                return null;
            }
            catch (Exception e)
            {
                logger.error(CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
                return null;
            }
        }
        // As in the platform SKU list, classCodeAll widens to leaf codes or falls back to itself.
        String classCodeAll = (String) param.get("classCodeAll");
        if (StringUtils.isNotBlank(classCodeAll)){
            List<RsClasstreeReDomain> rsClasstreeList = rsClasstreeService.queryClasstreeByParent(classCodeAll,null,getTenantCode(request));
            String classtreeCode = makeRsClasstreeListToStr(rsClasstreeList);
            if(StringUtils.isBlank(classtreeCode)){
                classtreeCode=classCodeAll;
            }
            param.put("classtreeCode",classtreeCode);
        }

        return rsSkuService.querySkuOnePage(param);
    }

    /**
     * 增加套餐商品(平台)
     * 
     * @param request
     * @return
     */
    @RequestMapping(value = "saveResourceGoodsSmForPlat.json", name="增加套餐商品(平台)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsSmForPlat(HttpServletRequest request, String paramStr, String goodsRemark)
    {
        if (StringUtils.isEmpty(paramStr))
        {
            logger.error(CODE + ".saveResourceGoodsSmForPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession)
        {
            logger.error(CODE + ".saveResourceGoodsSmForPlat", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // Kind "sm" selects the package save path.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "sm",TYPE_PLAT);
    }

    /**
     * 更新套餐商品(平台)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsSmForPlat.json", name="更新套餐商品(平台)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsSmForPlat(HttpServletRequest request, String paramStr, String goodsRemark)
    {
        return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
    }

    /**
     * 查询套餐商品分页列表
     * 
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsSmPageForPlat.json", name="查询套餐商品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsSmPageForPlat(HttpServletRequest request)
    {
        // Package lists filter on goodsOrigin "8" with validFlag true, and add no goodsPro.
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        if (null != param)
        {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","8");
        //逻辑删除标记
        param.put("validFlag",true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询套餐货品分页列表
     * 
     * @return
     */
    @RequestMapping(value = "queryRsSkuSmPageForPlat.json", name="查询套餐货品分页列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuSmPageForPlat(HttpServletRequest request)
    {
        Map<String, Object> param = getPlatMemberCodeQueryMapParams(request);
        if (null != param)
        {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin","8");
        //逻辑删除标记
        param.put("validFlag",true);
        // Same export switch as the mother-child SKU list, with its own file name.
        String exportFlag = null == param.get("exportFlag") ? "false" : (String) param.get("exportFlag");
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag)
        {
            UserSession userSession =getUserSession(request);
            String userCode = userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<String, Object>();
            infoMap.put("headMap", ExcelExportTemplate.covertGoodsExcelParam());
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", "组合商品");
            try
            {
                exportComExcel(request, param, infoMap, "rs.sku.querySkuOnePage",null);
                return null;
            }
            catch (Exception e)
            {
                logger.error(CODE + ".excelExportGoods.exportExcel", "导出异常！", e);
                return null;
            }
        }

        String classCodeAll = (String) param.get("classCodeAll");
        if (StringUtils.isNotBlank(classCodeAll)){
            List<RsClasstreeReDomain> rsClasstreeList = rsClasstreeService.queryClasstreeByParent(classCodeAll,null,getTenantCode(request));
            String classtreeCode = makeRsClasstreeListToStr(rsClasstreeList);
            if(StringUtils.isBlank(classtreeCode)){
                classtreeCode=classCodeAll;
            }
            param.put("classtreeCode",classtreeCode);
        }

        return rsSkuService.querySkuOnePage(param);
    }

	//============================================平台=================================================================================================>

	/**  
	 * 增加平台积分商品 
	 *  
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 * @param goodsRemark 
	 *            goods备注
	 */
	@ResponseBody
	@RequestMapping(value = "saveResourceGoodsIntForPlat.json", name = "增加积分商品(平台)")
	public HtmlJsonReBean saveResourceGoodsIntForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		if(StringUtils.isEmpty(paramStr)){
	    	logger.error(CODE + ".saveResourceGoodsIntForPlat", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if(null == userSession){
	    	logger.error(CODE + ".saveResourceGoodsIntForPlat", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Kind "int" selects the points-goods save path.
		return saveResourceGoodsMain(request,paramStr,goodsRemark,"int",TYPE_PLAT);
	}

	/**  
	 * 更新商品积分(平台)
	 *  
	 * @param goodsRemark 
	 *            goods备注
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 */
	@ResponseBody
	@RequestMapping(value = "updateResourceGoodsIntForPlat.json", name = "更新积分商品(平台)")
	public HtmlJsonReBean updateResourceGoodsIntForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
	}

	/**
	 * 查询商品积分分页列表(平台)
	 * 
	 * @param request
	 *            模拟对象
	 */
	@ResponseBody
	@RequestMapping(value = "queryResourceGoodsIntPageForPlat.json", name = "查询积分商品分页列表(平台)")
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsIntPageForPlat(HttpServletRequest request) {
		// The platform points list filters on goodsPro "6". The operations and supplier variants
		// filter on goodsType "06" instead.
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if (null != map) {
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsPro", "6");
		map.put("validFlag", true);
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}

	/**
	 * 查询积分sku (平台)
	 * 
	 * @param request
	 *            模拟对象
	 */
	@ResponseBody
	@RequestMapping(value = "queryRsSkuIntPageForPlat.json", name = "查询积分货品分页列表(平台)")
	public SupQueryResult<RsSkuReDomain> queryRsSkuIntPageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if (null != map) {
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsPro", "6");
		map.put("validFlag", true);
		return rsSkuService.querySkuOnePage(map);
	}
	/** 
	 * 查询积分sku (平台) -不需要分配
	 * 
	 * @param request
	 *            模拟对象
	 */
	@ResponseBody
	@RequestMapping(value = "queryRsSkuIntPageForUnDistribut.json", name = "查询积分货品分页列表-不需要分配")
	public SupQueryResult<RsSkuReDomain> queryRsSkuIntPageForUnDistribut(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		// A merchant code from the session is required; without one null is returned.
		String userPcode = getMerchantCode(request);
	    if(StringUtils.isBlank(userPcode)){
	    	logger.error(CODE + ".queryRsSkuIntPageForUnDistribut.", "userPcode is null 未登陆");
			return null;
	    }
		if (null != map) {
			map.put("order", true);
			map.put("fuzzy", true);
		}
		// Only goodsPro "6" SKUs in dataState 2 and on shelf are listed, with memberBcode set to
		// the merchant code.
		map.put("goodsPro", "6");
		map.put("validFlag", true);
		map.put("dataState", 2);
		map.put("dataOpbillstate",1);
		map.put("memberBcode",userPcode);
		return rsSkuService.querySkuOnePage(map);
	}
	
	/**  
	 * 增加预售商品(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 * @param goodsRemark 
	 *            goods备注
	 */
	@ResponseBody
	@RequestMapping(value = "saveResourceGoodsPreSaleForPlat.json", name = "增加预售商品(平台)")
	public HtmlJsonReBean saveResourceGoodsPreSaleForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		if(StringUtils.isEmpty(paramStr)){
	    	logger.error(CODE + ".saveResourceGoodsPreSaleForPlat.json", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if(null == userSession){
	    	logger.error(CODE + ".saveResourceGoodsPreSaleForPlat.json", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Kind "PreSale" selects the presale save path.
		return saveResourceGoodsMain(request,paramStr,goodsRemark,"PreSale",TYPE_PLAT);
	}

	/**  
	 * 更新预售商品(平台)
	 *  
	 * @param goodsRemark 
	 *            包含goods备注
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            包含goods json串
	 */
	@ResponseBody
	@RequestMapping(value = "updateResourceGoodsPreSaleForPlat.json", name = "更新预售商品(平台)")
	public HtmlJsonReBean updateResourceGoodsPreSaleForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
	}
	
	/**
	 * 查询预售商品分页列表(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryResourceGoodsPreSalePageForPlat.json", name = "查询预售商品分页列表(平台)")
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPreSalePageForPlat(HttpServletRequest request) {
		// Presale lists filter on goodsOrigin "0" with goodsType "16" and, unlike most lists here,
		// add no validFlag.
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsOrigin", "0");
		map.put("goodsType", "16");
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}

	/**
	 * 查询预售货品分页列表(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryRsSkuPreSalePageForPlat.json", name = "查询预售货品分页列表(平台)")
	public SupQueryResult<RsSkuReDomain> queryRsSkuPreSalePageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsOrigin", "0");
		map.put("goodsType", "16");
		return rsSkuService.querySkuOnePage(map);
	}

	/**
	 * 增加虚拟商品(平台) 
	 *  
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 * @param goodsRemark 
	 *            goods备注
	 */
	@ResponseBody
	@RequestMapping(value = "saveResourceGoodsFicForPlat.json", name = "增加虚拟商品(平台)")
	public HtmlJsonReBean saveResourceGoodsFicForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		if(StringUtils.isEmpty(paramStr)){
	    	logger.error(CODE + ".saveResourceGoodsFicForPlat", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if(null == userSession){
	    	logger.error(CODE + ".saveResourceGoodsFicForPlat", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Kind "fic" selects the virtual goods save path.
		return saveResourceGoodsMain(request,paramStr,goodsRemark,"fic",TYPE_PLAT);
	}

	/**  
	 * 更新虚拟商品(平台) 
	 *  
	 * @param goodsRemark 
	 *            包含goods备注
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            包含goods json串
	 */
	@ResponseBody
	@RequestMapping(value = "updateResourceGoodsFicForPlat.json", name = "更新虚拟商品(平台)")
	public HtmlJsonReBean updateResourceGoodsFicForPlat(HttpServletRequest request, String paramStr,String goodsRemark) {
		return updateResGooMain(request,paramStr,goodsRemark,TYPE_PLAT);
	}
	
	/**
	 * 查询虚拟商品分页列表(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryResourceGoodsFicPageForPlat.json", name = "查询虚拟商品分页列表(平台)")
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFicPageForPlat(HttpServletRequest request) {
		// Virtual goods lists use goodsType "07" with validFlag true and no origin filter.
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsType", "07");
		map.put("validFlag", true);
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}

	/**
	 * 查询虚拟货品分页列表(平台)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryRsSkuFicPageForPlat.json", name = "查询虚拟货品分页列表(平台)")
	public SupQueryResult<RsSkuReDomain> queryRsSkuFicPageForPlat(HttpServletRequest request) {
		Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		
		map.put("goodsType", "07");
		map.put("validFlag", true);
		return rsSkuService.querySkuOnePage(map);
	}
	
	
	
	/**
	 * 撤销提交审核(平台)
	 * 
	 * @param goodsIdStr
	 */
	@ResponseBody
	@RequestMapping(value = "updateCanlAuditResourceForPlat.json", name = "撤销提交审核(平台)")
	public HtmlJsonReBean updateCanlAuditResourceForPlat(String goodsIdStr) {
		// Withdrawing an audit submission goes through updateCanlAuditResourceMain. Every role's
		// withdraw endpoint calls the same helper.
		return updateCanlAuditResourceMain(goodsIdStr);
	}
	
	/**
	 * 提交审核(平台)
	 * 
	 * @param goodsIdStr
	 */
	@ResponseBody
	@RequestMapping(value = "updateAuditResourceForPlat.json", name = "提交审核(平台)")
	public HtmlJsonReBean updateAuditResourceForPlat(String goodsIdStr) {
		// Submitting for audit goes through updateAuditResourceMain, shared by all roles.
		return updateAuditResourceMain(goodsIdStr);
	}	
	
	//============================================运营(BUSINESS)=================================================================================================>
	
	/**
	 * 查询物流费用模板服务分页列表(运营)
	 * 
	 * @param memberCode 运营商code
	 */
	@ResponseBody
	@RequestMapping(value = "queryFreightExpPageForBus.json", name = "查询物流费用模板服务分页列表(运营)")
	public SupQueryResult<WlFreightExpReDomain> queryFreightExpPageForBus(HttpServletRequest request,String memberCode) {
		// Operations scope for the freight template list; memberCode is the operator code.
		return queryFreightExpMain(request,TYPE_BUS,memberCode);
	}
	
	/**
	 * 商品编号校验(运营)
	 * 
	 * @param goodsNo 商品编号
	 * @param memberCode 商家id
	 * @param channelCode 指定channelCode
	 */
	@ResponseBody
	@RequestMapping(value = "checkGoodsNoForBus.json", name = "校验商品编号是否存在(运营)")
	public HtmlJsonReBean checkGoodsNoForBus(HttpServletRequest request,String goodsNo,String memberCode,String goodsCode,String channelCode) {
		// Same shared goods-number check as the platform, under TYPE_BUS.
		return checkGoodsNoMain(request,TYPE_BUS,goodsNo,memberCode,goodsCode,channelCode);
	}
	
	/**
	 * 货品编号校验(运营)
	 * 
	 * @param skuNo 货品编号
	 * @param memberCode 商家id
	 * @param channelCode 指定channelCode
	 */
	@ResponseBody
	@RequestMapping(value = "checkSkuNoForBus.json", name = "校验货品编号是否存在(运营)")
	public HtmlJsonReBean checkSkuNoForBus(HttpServletRequest request,String skuNo,String memberCode,String skuCode,String channelCode) {
		return checkSkuNoMain(request,TYPE_BUS,skuNo,memberCode,skuCode,channelCode);
	}

	/**
	 * 商品上架审核通过(运营)
	 * @param goodsIdStr 商品id串 或者 商品id
	 */
	@ResponseBody
	@RequestMapping(value = "updateAuditResourcePassForBus.json", name = "商品上架审核通过(运营)")
	public HtmlJsonReBean updateAuditResourcePassForBus(String goodsIdStr) {
		return updateAuditResourcePassMain(goodsIdStr);
	}
	
	/**
	 * 商品上架审核不通过(运营)
	 * @param goodsIdStr 商品id串 或者 商品id
	 */
	@ResponseBody
	@RequestMapping(value = "updateAuditResourceNoPassForBus.json", name = "商品上架审核不通过(运营)")
	public HtmlJsonReBean updateAuditResourceNoPassForBus(String goodsIdStr) {
		return updateAuditResourceNoPassMain(goodsIdStr);
	}

		
	/**
	 * 商品分类树(运营)
	 * @param request
	 * @param memberCode 用户code
	 */
	@ResponseBody
	@RequestMapping(value = "queryClasstreeForBus.json", name = "商品分类树(运营)")
	public List<RsClasstreeReDomain> queryClasstreeForBus(HttpServletRequest request, String memberCode) {
		// Operations class tree, with the same arguments as the platform tree except TYPE_BUS.
		return getClasstreeLastMain(request,"0",false,TYPE_BUS,memberCode,null);
	}
	
	/**
	 * 查询前台分类树(运营)
	 * @param memberCode 用户code
	 * @param request
	 */
	@ResponseBody
	@RequestMapping(value = "queryGoodsClassTreeForBus.json", name = "前台分类树(运营)")
	public List<RsGoodsClassReDomain> queryGoodsClassTreeForBus(HttpServletRequest request, String memberCode) {
		return getGoodsClassMain(request,null,false,TYPE_BUS,null,memberCode);
	}
	
	/**
	 * 商品SKU列表(分页)(运营)(公用)
	 *  
	 * @param request 模拟对象
	 */
	@ResponseBody
	@RequestMapping(value = "querySkuPageeForBus.json", name = "商品SKU列表(分页)(运营)(公用)")
	public SupQueryResult<RsSkuReDomain> querySkuPageeForBus(HttpServletRequest request) {
		// SKU page through querySkuMotherPage under TYPE_BUS.
		return querySkuMotherPage(request,TYPE_BUS,null);
	}
	
	/**
	 * 商品上架(运营)
	 * @param goodsIdStr
	 */
	@ResponseBody
	@RequestMapping(value = "updateGoodsUpForBus.json", name = "商品上架(运营)")
	public HtmlJsonReBean updateGoodsUpForBus(String goodsIdStr) {
		return cannelGoodsUp(goodsIdStr);
	}
	
	/**
	 * 商品下架(运营)
	 * @param goodsIdStr
	 */
	@ResponseBody
	@RequestMapping(value = "updateGoodsDownForBus.json", name = "商品下架(运营)")
	public HtmlJsonReBean updateGoodsDownForBus(String goodsIdStr) {
		return cannelGoodsDown(goodsIdStr);
	}
	
	/**
	 * SKU上架(运营)
	 * @param skuId
	 */
	@ResponseBody
	@RequestMapping(value = "updatSkuUpForBus.json", name = "SKU上架(运营)")
	public HtmlJsonReBean updatSkuUpForBus(String skuId) {
		return updateSkuUp(skuId);
	}
	
	/**
	 * SKU下架(运营)
	 * @param skuId
	 */
	@ResponseBody
	@RequestMapping(value = "updateSkuDownForBus.json", name = "SKU下架(运营)")
	public HtmlJsonReBean updateSkuDownForBus(String skuId) {
		return updateSkuDown(skuId);
	}
	
	/**
	 * 修改库存跟价格（上架(运营)
	 * @param request
	 * @param editSkuDomain
	 */
	@ResponseBody
	@RequestMapping(value = "updateSkuEditForBus.json", name = "修改库存跟价格（上架")
	public HtmlJsonReBean updateSkuEditForBus(HttpServletRequest request ,EditSkuDomain editSkuDomain) {
		// Edits one SKU through updateSkuEdits with the bound object, as the platform and user
		// variants do.
		return updateSkuEdits(request,editSkuDomain);
	}
	
	 /**
     * 批量修改库存跟价格（上架(运营)
     * @param request
     * @param editSkuDomainJson
     */
    @ResponseBody
    @RequestMapping(value = "updateSkuEditForBusBatch.json", name = "修改库存跟价格（上架")
    public HtmlJsonReBean updateSkuEditForBusBatch(HttpServletRequest request ,String editSkuDomainJson) {
        // Runs updateSkuEdits once per entry and keeps going after a failure; entries already
        // edited stay edited. With three entries where the second fails, all three are tried and
        // the second's bean is returned.
        List<EditSkuDomain> editSkuDomainList = JsonUtil.buildNormalBinder().getJsonToList(editSkuDomainJson,EditSkuDomain.class);

        HtmlJsonReBean failRe = null;
        for(EditSkuDomain editSkuDomain:editSkuDomainList){
            HtmlJsonReBean editRe = updateSkuEdits(request,editSkuDomain);
            if(null == failRe && (null == editRe || !editRe.isSuccess())){
                // The first failure is kept; a null result is replaced by an error bean with the
                // text "null".
                failRe = null == editRe ? new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null") : editRe;
            }
        }
        if(null != failRe){
            return failRe;
        }
        
        // A plain success bean is returned only when every entry succeeded.
        return new HtmlJsonReBean("success");
    }
	
	/**
	 * 查询待审核商品分页列表(运营)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryAuditGoodsForBus.json", name = "待审核商品分页列表(运营)")
	public SupQueryResult<RsResourceGoodsReDomain> queryAuditGoodsForBus(HttpServletRequest request) {
		Map<String, Object> map = assemMapParam(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		// Operations audit list: origin "6" and dataState 1, from the raw request parameters
		// without member scoping.
		map.put("goodsOrigin", "6");
		map.put("dataState", 1);
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}
	
	/**  
	 * 增加标准商品(运营)
	 *  
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            goods json串
	 * @param goodsRemark 
	 *            goods备注
	 */
	@ResponseBody
	@RequestMapping(value = "saveResourceGoodsForBus.json", name = "增加标准商品(运营)")
	public HtmlJsonReBean saveResourceGoodsForBus(HttpServletRequest request, String paramStr,String goodsRemark) {
		if(StringUtils.isEmpty(paramStr)){
	    	logger.error(CODE + ".saveResourceGoodsForBus", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = getUserSession(request);
		if(null == userSession){
	    	logger.error(CODE + ".saveResourceGoodsForBus", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// Kind "default" under TYPE_BUS.
		return saveResourceGoodsMain(request,paramStr,goodsRemark,"default",TYPE_BUS);
	}

	/**  
	 * 更新标准商品(运营)
	 *  
	 * @param goodsRemark 
	 *            包含goods备注
	 * @param request 
	 *            模拟对象 
	 * @param paramStr 
	 *            包含goods json串
	 */
	@ResponseBody
	@RequestMapping(value = "updateResourceGoodsForBus.json", name = "更新标准商品(运营)")
	public HtmlJsonReBean updateResourceGoodsForBus(HttpServletRequest request, String paramStr,String goodsRemark) {
		return updateResGooMain(request,paramStr,goodsRemark,TYPE_BUS);
	}
	
	/**
	 * 查询标准商品分页列表(运营)
	 *  
	 * @param request 
	 *            模拟对象 
	 */
	@ResponseBody
	@RequestMapping(value = "queryResourceGoodsPageForBus.json", name = "查询标准商品分页列表(运营)")
	public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForBus(HttpServletRequest request) {
		// getBusMemberCodeQueryMapParams scopes the operations lists. Standard goods are origin
		// "0" and valid.
		Map<String, Object> map = getBusMemberCodeQueryMapParams(request);
		if(null!=map){
			map.put("order", true);
			map.put("fuzzy", true);
		}
		map.put("goodsOrigin", "0");
		map.put("validFlag", true);
		return rsResourceGoodsService.queryResourceGoodsPage(map);
	}

        /**
         * 查询标准商品分页列表(运营)
         *
         * @param request
         *            模拟对象
         */
        @ResponseBody
        @RequestMapping(value = "queryResourceGoodsPageForBusMdk.json", name = "查询标准商品分页列表(运营)-T")
        public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForBusMdk(HttpServletRequest request) {
                // Same query and filters as queryResourceGoodsPageForBus.
                Map<String, Object> map = getBusMemberCodeQueryMapParams(request);
                if(null!=map){
                        map.put("order", true);
                        map.put("fuzzy", true);
                }
                map.put("goodsOrigin", "0");
                map.put("validFlag", true);
                return rsResourceGoodsService.queryResourceGoodsPage(map);
        }

        /**
         * 增加标准商品(运营)
         *
         * @param request
         *            模拟对象
         * @param paramStr
         *            goods json串
         * @param goodsRemark
         *            goods备注
         */
        @ResponseBody
        @RequestMapping(value = "saveResourceGoodsForBusMdk.json", name = "增加标准商品(运营)-T")
        public HtmlJsonReBean saveResourceGoodsForBusMdk(HttpServletRequest request, String paramStr,String goodsRemark) {
                // Same checks and save as saveResourceGoodsForBus, including its log keys.
                if(StringUtils.isEmpty(paramStr)){
                        logger.error(CODE + ".saveResourceGoodsForBus", "param is null");
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
                }
                UserSession userSession = getUserSession(request);
                if(null == userSession){
                        logger.error(CODE + ".saveResourceGoodsForBus", "userSession is null");
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
                }
                return saveResourceGoodsMain(request,paramStr,goodsRemark,"default",TYPE_BUS);
        }

    //商家
    @RequestMapping(value = "queryRsSkuPageForBus.json", name = "查询标准货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForBus(HttpServletRequest request) {
        // Operations SKU list with origin "0" and validFlag true, without the export switch of the
        // platform list.
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //运营查询平台货品 标准货品 启用状态
        param.put("goodsOrigin", "0");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsMccForBus.json", name = "增加母子商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsMccForBus(HttpServletRequest request, String paramStr, String goodsRemark) {

        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsMccForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsMccForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Kind "mcc" under TYPE_BUS.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "mcc", TYPE_BUS);
    }

    @RequestMapping(value = "updateResourceGoodsMccForBus.json", name = "更新母子商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsMccForBus(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsMccPageForBus.json", name = "查询母子商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsMccPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        //运营查询平台商品
        param.put("goodsPro", "3");
        param.put("goodsOrigin", "20");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuMccPageForBus.json", name = "查询母子货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuMccPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsPro", "3");
        param.put("goodsOrigin", "20");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsSmForBus.json", name = "增加套餐商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsSmForBus(HttpServletRequest request, String paramStr, String goodsRemark) {

        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsSmForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsSmForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Kind "sm" under TYPE_BUS.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "sm", TYPE_BUS);
    }

    @RequestMapping(value = "updateResourceGoodsSmForBus.json", name = "更新套餐商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsSmForBus(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsSmPageForBus.json", name = "查询套餐商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsSmPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //运营查询平台商品
        param.put("goodsOrigin", "8");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuSmPageForBus.json", name = "查询套餐货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuSmPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "8");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsIntForBus.json", name = "增加积分商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsIntForBus(HttpServletRequest request, String paramStr, String goodsRemark) {

        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsIntForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsIntForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Kind "int" under TYPE_BUS.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "int", TYPE_BUS);
    }

    @RequestMapping(value = "updateResourceGoodsIntForBus.json", name = "更新积分商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsIntForBus(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsIntPageForBus.json", name = "查询积分商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsIntPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //运营查询平台商品
        param.put("goodsType", "06");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuIntPageForBus.json", name = "查询积分货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuIntPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        param.put("goodsType", "06");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsFicForBus.json", name = "增加虚拟商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsFicForBus(HttpServletRequest request, String paramStr, String goodsRemark) {

        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsFicForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsFicForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Kind "fic" under TYPE_BUS.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "fic", TYPE_BUS);
    }


    @RequestMapping(value = "updateResourceGoodsFicForBus.json", name = "更新虚拟商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsFicForBus(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsFicPageForBus.json", name = "查询虚拟商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFicPageForBus(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        //运营查询平台商品
        param.put("goodsType", "07");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuFicPageForBus.json", name = "查询虚拟货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuFicPageForBus(HttpServletRequest request) {
        //运营查询平台货品
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsType", "07");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    @RequestMapping(value = "saveResourceGoodsForAt.json", name = "增加订单商品(运营)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsForAt(HttpServletRequest request, String paramStr, String goodsRemark,String type) {
        // The log keys here use saveResourceGoodsForBus.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsForBus", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsForBus", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The scope type comes from the request's type parameter rather than a fixed constant, and
        // kind "at" is used.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "at", type);
    }

    @RequestMapping(value = "updateResourceGoodsForAt.json", name = "更新订单商品(运营)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsForAt(HttpServletRequest request, String paramStr, String goodsRemark) {
        // Updates always run under TYPE_BUS, whatever type the goods was saved with.
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_BUS);
    }

    @RequestMapping(value = "queryResourceGoodsPageForAt.json", name = "查询订单商品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForAt(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        //运营查询平台商品
        param.put("goodsOrigin", "19");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    @RequestMapping(value = "queryRsSkuPageForAt.json", name = "查询订单货品分页列表(运营)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForAt(HttpServletRequest request) {
        Map<String, Object> param = getBusMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        //运营查询平台货品
        param.put("goodsOrigin", "19");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }


    @RequestMapping(value = "updateCanlAuditResourceForBus.json", name = "撤销提交审核(运营)")
    @ResponseBody
    public HtmlJsonReBean updateCanlAuditResourceForBus(String goodsIdStr) {
        return updateCanlAuditResourceMain(goodsIdStr);
    }

    @RequestMapping(value = "updateAuditResourceForBus.json", name = "提交审核(运营)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourceForBus(String goodsIdStr) {
        return updateAuditResourceMain(goodsIdStr);
    }

    //用户
    @RequestMapping(value = "queryFreightExpPageForUser.json", name = "查询物流费用模板服务分页列表(用户)")
    @ResponseBody
    public SupQueryResult<WlFreightExpReDomain> queryFreightExpPageForUser(HttpServletRequest request, String memberCode) {
        // User scope for the freight template list.
        return queryFreightExpMain(request, TYPE_USER, memberCode);
    }

    @RequestMapping(value = "checkGoodsNoForUser.json", name = "校验商品编号是否存在(用户)")
    @ResponseBody
    public HtmlJsonReBean checkGoodsNoForUser(HttpServletRequest request, String goodsNo, String memberCode, String goodsCode,String channelCode) {
        // Goods-number check under TYPE_USER.
        return checkGoodsNoMain(request, TYPE_USER, goodsNo, memberCode, goodsCode,channelCode);
    }

    @RequestMapping(value = "checkSkuNoForUser.json", name = "校验货品编号是否存在(用户)")
    @ResponseBody
    public HtmlJsonReBean checkSkuNoForUser(HttpServletRequest request, String skuNo, String memberCode, String skuCode,String channelCode) {
        return checkSkuNoMain(request, TYPE_USER, skuNo, memberCode, skuCode,channelCode);
    }

    @RequestMapping(value = "updateAuditResourcePassForUser.json", name = "商品上架审核通过(用户)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourcePassForUser(String goodsIdStr) {
        return updateAuditResourcePassMain(goodsIdStr);
    }

    @RequestMapping(value = "updateCanlAuditResourceForUser.json", name = "撤销提交审核(用户)")
    @ResponseBody
    public HtmlJsonReBean updateCanlAuditResourceForUser(String goodsIdStr) {
        return updateCanlAuditResourceMain(goodsIdStr);
    }

    @RequestMapping(value = "updateAuditResourceForUser.json", name = "提交审核(用户)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourceForUser(String goodsIdStr) {
        return updateAuditResourceMain(goodsIdStr);
    }

    @RequestMapping(value = "updateAuditResourceNoPassForUser.json", name = "商品上架审核不通过(用户)")
    @ResponseBody
    public HtmlJsonReBean updateAuditResourceNoPassForUser(String goodsIdStr) {
        return updateAuditResourceNoPassMain(goodsIdStr);
    }

    @RequestMapping(value = "queryClasstreeForUser.json", name = "商品分类树(用户)")
    @ResponseBody
    public List<RsClasstreeReDomain> queryClasstreeForUser(HttpServletRequest request) {
        // The channel is resolved from the member-scoped parameters, falling back to the current
        // channel on null. It goes in the last argument with memberCode null, the reverse of the
        // platform and operations trees.
        Map<String, Object> param = assemMapMemberParam(request);
        String code = disChannelService.queryChannelCode(param);
        String channelCode = null==code? getNowChannel(request):code;
        return getClasstreeLastMain(request, "0", false, TYPE_USER, null,channelCode);
    }

    @RequestMapping(value = "queryGoodsClassTreeForUser.json", name = "前台分类树(用户)")
    @ResponseBody
    public List<RsGoodsClassReDomain> queryGoodsClassTreeForUser(HttpServletRequest request) {
        // Same channel resolution as the user class tree, passed in the channel position of
        // getGoodsClassMain.
        Map<String, Object> param = assemMapMemberParam(request);
        String code = disChannelService.queryChannelCode(param);
        String channelCode = null==code? getNowChannel(request):code;
        return getGoodsClassMain(request, null, false, TYPE_USER, channelCode,null);
    }

    @RequestMapping(value = "querySkuPageeForUser.json", name = "商品SKU列表(分页)(用户)(公用)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPageeForUser(HttpServletRequest request) {
        // SKU page through querySkuMotherPage under TYPE_USER.
        return querySkuMotherPage(request, TYPE_USER, null);
    }

    @RequestMapping(value = "querySkuPageForOrder.json", name = "商品SKU列表-换商品")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuPageForOrder(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        // Returns null for an empty parameter map or a blank memberCode, so this list never runs
        // without a member scope.
        if (MapUtil.isEmpty(param)) {
            return null;
        }
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);        }
        if(StringUtils.isBlank((String) param.get("memberCode")))
            return  null;
        return rsSkuService.querySkuOnePage(param);
    }

	 
	@RequestMapping(value = "updateGoodsUpForUser.json", name = "商品上架(用户)")
    @ResponseBody
    public HtmlJsonReBean updateGoodsUpForUser(String goodsIdStr){
       // Same shelving helper as the platform and operations endpoints.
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
       // Same single SKU edit as the other roles.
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
        // User audit list: origin "6" and dataState 1.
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
		
		// Kind "default" under TYPE_USER.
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
        // User-scoped standard goods use origin "6", while the user SKU list below uses "0".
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
            // The retailerApplication export template and the file name are handed to
            // querySkuOneExcel with the map.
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
		// A goodsClassCode filter is turned into the goods codes found in goods-shop rows for that
		// class's subtree (queryGoodsCodeToShop). When none are found, the list returns null
		// rather than an empty page.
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
		// Missing goodsType and goodsPro default to "00,30" and "0,5,11"; values sent in the
		// request are kept.
		String goodsType=null == param.get("goodsType") ? "00,30":(String) param.get("goodsType");
		String goodsPro=null == param.get("goodsPro") ? "0,5,11":(String) param.get("goodsPro");
		param.put("goodsType",goodsType);
		param.put("goodsPro",goodsPro);
		return  querySkuOneExcel(request,fileName,param);
	}

	@RequestMapping(value = "queryRsSkuForBusByCom.json", name = "查询货品分页列表(套餐选择)")
	@ResponseBody
	public SupQueryResult<RsSkuReDomain> queryRsSkuForBusByCom(HttpServletRequest request) {
		// Same as queryRsSkuPageForUserRet, except that goodsPro defaults to "0,10".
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
		// Unlike the two lists above it adds no validFlag, and goodsPro defaults to "0,11".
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
	
	/**
	 * Gathers the distinct goods codes found in goods-shop rows for a class and up to two levels
	 * below it, comma-joined, or null when none. For each child of goodsClassCode it queries that
	 * child's children, or the child itself when it has none. When goodsClassCode has no children
	 * it queries goodsClassCode alone.
	 */
	public String queryGoodsCodeToShop(Map<String, Object> param,String goodsClassCode){
		logger.info(CODE+".queryRsSkuPageForRetGoods","param is=-=->"+param.toString());
		String goodsClassStr = null;
		List<String> classLi = new ArrayList<>();
		String builder = "";
		// The channel is resolved once from param, and a null result is passed to the class and
		// shop queries as is.
		String channelCode = disChannelService.queryChannelCode(param);
		logger.info(CODE+".queryGoodsCodeToShop.CHANNELCODE IS=====",channelCode);
		// "0" is passed as the second argument at both levels of class expansion, together with
		// the tenant from param.
		List<String> classList= rsGoodsClassService.getGoodsClassAllByPcode(goodsClassCode,
				"0", channelCode,(String) param.get("tenantCode"));
		logger.info(CODE+".queryGoodsCodeToShop.classList:",null == classList? "":JsonUtil.buildNormalBinder().toJson(classList)+"=:=" +param );
		if(ListUtil.isNotEmpty(classList)){
			for (String stClassList : classList) {
				classLi = rsGoodsClassService.getGoodsClassAllByPcode(stClassList
						, "0", channelCode,(String) param.get("tenantCode"));
				if(ListUtil.isNotEmpty(classLi)){
					for (String st : classLi) {
						// param is the caller's map, so the goodsClassCode and channelCode written
						// here stay in it for the caller's later SKU query.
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
							// A class with no shop rows is logged and adds nothing; the loop moves
							// on.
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
							// Whole entries are compared by wrapping them in commas. With builder
							// "A12,", code A1 looks for ",A1," in ",A12," and is added, giving
							// "A12,A1,".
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
				// Only this top-level branch returns null as soon as no shop rows are found; the
				// loops above just skip empty classes.
				return null;
			}
		}
		if(StringUtils.isEmpty(builder)){
			return null;
		}
		// The trailing comma is dropped: "A12,A1," becomes "A12,A1".
		return builder.substring(0,builder.length()-1);
	}
	
	@RequestMapping(value = "queryRsSkuPageByRet.json", name = "查询标准货品分页列表(小程序)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageByRet(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            // The mini-program list forces channelCode to an empty string.
            param.put("channelCode","");
        }
        // Fixed filters (goodsType "00", goodsPro "5", dataState 2, on shelf, origin "8") override
        // any request values, and the query uses querySkuPage.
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
        // Standard user SKUs, origin "0" and valid, without the export wrapper.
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
    	// Beyond sort and fuzzy matching no filter is added; scoping comes from
    	// getMemberCodeQueryMapParams alone.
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
			// The pgEGoods template and the defaults "00,30" and "0,11" apply only when the map is
			// not null. Scoping comes from assemMapParam, not a member helper.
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
		// As in updateSku, the request tenant replaces any bound tenant.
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
		// The platform and user goods lists differ only in the parameter helper. Both filter on
		// origin "0" and goodsType "16".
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

    /**
     * 编辑用户商品
     *
     * @param request
     * @param paramStr
     * @param goodsRemark 商品备注
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsIntFormPlat.json", name = "编辑用户商品")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsIntFormPlat(HttpServletRequest request, String paramStr, String goodsRemark) {
        // User-scope update through the shared helper.
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_USER);
    }

    /*******************************************商品标准******************************************************/

    /**
     * 查询标准商品商品 分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsPageForSup.json", name = "查看标准商品(供应商)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsPageForSup(HttpServletRequest request) {
        // Supplier lists need a session. memberCcode is set to the session's pcode, the same field
        // that batch import fills from the supplier lookup.
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", userSession.getUserPcode());
        param.put("goodsOrigin", "0");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询标准货品分页列表(供应商)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRsSkuPageForSup.json", name = "查询标准货品分页列表(供应)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuPageForSup(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Supplier standard SKUs: memberCcode from the session, origin "0", valid only.
        param.put("memberCcode", userSession.getUserPcode());
        param.put("goodsOrigin", "0");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    /**************************************************母子商品*************************************************************/

    /**
     * 添加母子商品
     *
     * @param request
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "saveResourceGoodsMccForUser.json", name = "增加母子商品(用户)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsMccForUser(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsMccForUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsMccForUser", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Kind "mcc" under TYPE_USER.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "mcc", TYPE_USER);
    }

    /**
     * 更新母子商品
     *
     * @param request
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsMccForUser.json", name = "更新母子商品(用户)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsMccForUser(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_USER);
    }

    /**
     * 查询商品商品 分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsMccPageForUser.json", name = "查询母子商品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsMccPageForUser(HttpServletRequest request) {
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // User mother-child goods: goodsPro "3", origin "20".
        param.put("goodsPro", "3");
        param.put("goodsOrigin", "20");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 用户商品分页列表查询
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRsSkuMccPageForUser.json", name = "查询母子货品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuMccPageForUser(HttpServletRequest request) {
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsPro", "3");
        param.put("goodsOrigin", "20");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    /**
     * 查看母子商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsMccPageForSup.json", name = "查看母子商品(供应商)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsMccPageForSup(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Supplier mother-child goods use the same goodsPro and origin pair, scoped by
        // memberCcode.
        param.put("memberCcode", userSession.getUserPcode());
        param.put("goodsPro", "3");
        param.put("goodsOrigin", "20");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询母子货品分页列表(供应商)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRsSkuMccPageForSup.json", name = "查询母子货品分页列表(供应)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuMccPageForSup(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", userSession.getUserPcode());
        param.put("goodsPro", "3");
        param.put("goodsOrigin", "20");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    /*****************************************************套餐商品*********************************************************/

    /**
     * 添加套餐商品(用户)
     *
     * @param request
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "saveResourceGoodsSmForUser.json", name = "增加套餐商品(用户)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsSmForUser(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsSmForUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsSmForUser", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Kind "sm" under TYPE_USER.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "sm", TYPE_USER);
    }

    /**
     * 添加套餐商品(用户)
     *
     * @param request
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "saveTResourceGoodsSmForUser.json", name = "增加套餐商品(用户)")
    @ResponseBody
    public HtmlJsonReBean saveTResourceGoodsSmForUser(HttpServletRequest request, String paramStr, String goodsRemark) {
        // Version using saveTResourceGoodsMain. Its error messages name the missing input instead
        // of saying "null".
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsSmForUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsSmForUser", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userSession is null");
        }
        return saveTResourceGoodsMain(request, paramStr, goodsRemark, "sm", TYPE_USER);
    }

    /**
     * 更新套餐商品(用户)
     *
     * @param request
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsSmForUser.json", name = "更新套餐商品(用户)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsSmForUser(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_USER);
    }

    /**
     * 查询商品商品 分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsSmPageForUser.json", name = "查询套餐商品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsSmPageForUser(HttpServletRequest request) {
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "8");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询商品商品 分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryTResourceGoodsSmPageForUser.json", name = "查询套餐商品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryTResourceGoodsSmPageForUser(HttpServletRequest request) {
        // Same filters as queryResourceGoodsSmPageForUser, with the final map logged.
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "8");
        param.put("validFlag", true);
        logger.info(CODE, "-----------" + param.toString());
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 用户商品分页列表查询
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRsSkuSmPageForUser.json", name = "查询套餐货品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuSmPageForUser(HttpServletRequest request) {
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsOrigin", "8");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    /**
     * 查看套餐商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsSmPageForSup.json", name = "查看套餐商品(供应商)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsSmPageForSup(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Supplier package goods: memberCcode from the session, origin "8".
        param.put("memberCcode", userSession.getUserPcode());
        param.put("goodsOrigin", "8");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询套餐货品分页列表(供应商)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRsSkuSmPageForSup.json", name = "查询套餐货品分页列表(供应商)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuSmPageForSup(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", userSession.getUserPcode());
        param.put("goodsOrigin", "8");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    /*****************************************************积分商品*********************************************************/

    /**
     * 添加积分商品
     *
     * @param request
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "saveResourceGoodsIntForUser.json", name = "增加积分商品(用户)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsIntForUser(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsIntForUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsIntForUser", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Kind "int" under TYPE_USER.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "int", TYPE_USER);
    }

    /**
     * 更新积分商品(用户)
     *
     * @param request
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "updateResourceGoodsIntForUser.json", name = "更新积分商品(用户)")
    @ResponseBody
    public HtmlJsonReBean updateResourceGoodsIntForUser(HttpServletRequest request, String paramStr, String goodsRemark) {
        return updateResGooMain(request, paramStr, goodsRemark, TYPE_USER);
    }

    /**
     * 查询商品商品 分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsIntPageForUser.json", name = "查询积分商品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsIntPageForUser(HttpServletRequest request) {
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // User points goods filter on goodsPro "6".
        param.put("goodsPro", "6");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 用户商品分页列表查询
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRsSkuIntPageForUser.json", name = "查询积分货品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuIntPageForUser(HttpServletRequest request) {
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsPro", "6");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    /**
     * 查询积分货品分页列表(轮播图)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryIntegralGoodsForRe.json", name = "查询积分货品分页列表(轮播图)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryIntegralGoodsForRe(HttpServletRequest request) {
        // Same filters as queryRsSkuIntPageForUser under a separate mapping.
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsPro", "6");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    /**
     * 查看积分商品
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsIntPageForSup.json", name = "查看积分商品(供应商)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsIntPageForSup(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", userSession.getUserPcode());
        // Supplier points lists use goodsType "06", as the operations lists do.
        param.put("goodsType", "06");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 查询积分货品分页列表(供应商)
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRsSkuIntPageForSup.json", name = "查询积分货品分页列表(供应商)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuIntPageForSup(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("memberCcode", userSession.getUserPcode());
        param.put("goodsType", "06");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

    /*******************************************************虚拟商品******************************************************/


    /**
     * 添加虚拟商品
     *
     * @param request
     * @param paramStr
     * @return
     */
    @RequestMapping(value = "saveResourceGoodsFicForUser.json", name = "增加虚拟商品(用户)")
    @ResponseBody
    public HtmlJsonReBean saveResourceGoodsFicForUser(HttpServletRequest request, String paramStr, String goodsRemark) {
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveResourceGoodsFicForUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveResourceGoodsFicForUser", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Kind "fic" under TYPE_USER.
        return saveResourceGoodsMain(request, paramStr, goodsRemark, "fic", TYPE_USER);
    }

    /**
     * 更新渠道信息
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "updateChannelQuwey.json", name = "更新商品渠道信息")
    @ResponseBody
    public HtmlJsonReBean updateChannelQuwey(HttpServletRequest request) {
        // Both channel update endpoints send the whole request map to sendUpdateChannelQuwey.
        return this.rsResourceGoodsService.sendUpdateChannelQuwey(assemMapParam(request));
    }

    /**
     * 更新渠道图片
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "updateChannelFileQuwey.json", name = "更新商品渠道图片")
    @ResponseBody
    public HtmlJsonReBean updateChannelFileQuwey(HttpServletRequest request) {
        return this.rsResourceGoodsService.sendUpdateChannelQuwey(assemMapParam(request));
    }

    /*****************************************************虚拟商品*********************************************************/

    /**
     * 查询商品商品 分页列表
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryResourceGoodsFicPageForUser.json", name = "查询虚拟商品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsResourceGoodsReDomain> queryResourceGoodsFicPageForUser(HttpServletRequest request) {
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // User virtual goods: goodsType "07", valid only.
        param.put("goodsType", "07");
        param.put("validFlag", true);
        return rsResourceGoodsService.queryResourceGoodsPage(param);
    }

    /**
     * 用户商品分页列表查询
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryRsSkuFicPageForUser.json", name = "查询虚拟货品分页列表(用户)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuFicPageForUser(HttpServletRequest request) {
        Map<String, Object> param = this.getMemberCodeQueryMapParams(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        param.put("goodsType", "07");
        param.put("validFlag", true);
        return rsSkuService.querySkuOnePage(param);
    }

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
        // Supplier virtual goods: memberCcode from the session plus goodsType "07".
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
        // Served at updateResourceGoodsChannel.json; runs the user-scope goods update.
        return updateResGooMain(request, paramStr,goodsRemark, TYPE_USER);
    }

	/**
	 * Imports goods rows from a JSON array, all or nothing. Each row is checked and filled in turn
	 * (supplier, class and type, brand, freight template, SKU number uniqueness, specs). A failure
	 * adds to one shared message and keeps the row out of the insert list. Rows are saved only
	 * when every row passes; otherwise the joined message is returned and nothing is saved.
	 */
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
		// One shared message plus per-kind lists of names already reported, so a bad brand named
		// on ten rows is reported once.
		StringBuilder error = new StringBuilder();
		List<String> errorClasstreeName = new ArrayList<>();    // 记录已经错误的分类名称
		List<String> errorBrandName = new ArrayList<>();        // 记录已经错误的品牌
		List<String> errorFgreightName = new ArrayList<>();        // 记录已经错误的物流名称
		List<String> errorSkuNo = new ArrayList<>();            // 货品
		List<String> errorSpec = new ArrayList<>();             // 规格
		List<String> errorMember = new ArrayList<>();           // 供应商
		// Per-request caches: supplier name to code, goods number to its comma-joined SKU numbers,
		// and type code to goods type.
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
			// Missing prices become zero before the required-field check, so a row is never
			// refused for a missing price.
			BigDecimal nPrice = rsResourceGoodsDomain.getPricesetNprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetNprice();
			BigDecimal basePrice = rsResourceGoodsDomain.getPricesetBaseprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetBaseprice();
			BigDecimal makePrice = rsResourceGoodsDomain.getPricesetMakeprice() == null ? BigDecimal.ZERO : rsResourceGoodsDomain.getPricesetMakeprice();
			String skuNo = rsResourceGoodsDomain.getSkuNo();
			String memeberCname = rsResourceGoodsDomain.getMemberCname();
			rsResourceGoodsDomain.setPricesetNprice(nPrice);
			rsResourceGoodsDomain.setPricesetBaseprice(basePrice);
			rsResourceGoodsDomain.setPricesetMakeprice(makePrice);
			// Any blank required text field returns at once with a generic message. Later rows are
			// not checked and errors collected so far are not shown.
			if(StringUtils.isBlank(goodsNo) || StringUtils.isBlank(classtreeName) || StringUtils.isBlank(skuNo)
					|| StringUtils.isBlank(brandName) || StringUtils.isBlank(freightTemName)
					|| StringUtils.isBlank(memeberCname) || StringUtils.isBlank(spec)
					|| null == rsResourceGoodsDomain.getPricesetNprice()
					|| null == rsResourceGoodsDomain.getPricesetBaseprice()
					|| null == rsResourceGoodsDomain.getPricesetMakeprice()) {
				// 任意字段为空,返回错误
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "存在空值！ 请仔细检查");
			}
			// Rows are stamped with the tenant, off-shelf state 0, the session user as owner,
			// origin "0" and goods type "00" before the lookups below refine them.
			rsResourceGoodsDomain.setTenantCode(tenantCode);
			rsResourceGoodsDomain.setDataOpbillstate(0);
			rsResourceGoodsDomain.setMemberCode(userSession.getUserPcode());
			rsResourceGoodsDomain.setMemberName(getShopdeName(userSession));
			rsResourceGoodsDomain.setGoodsOrigin("0");
			rsResourceGoodsDomain.setGoodsType("00");
			// The goods type comes from the type tree of the pntreeCode sent in the row, before
			// the class lookup may replace that code, and is cached per code. A failed lookup
			// caches nothing and leaves "00", so the next row with that code queries again.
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
				// Only the last path segment is looked up: "Food/Fruit/Apple" gives "Apple". A
				// name without a slash is used whole, because lastIndexOf returns -1.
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
					// pntreeCode is set only when the class has a type code that exists in the
					// type tree, and the spec check below needs it. These two messages are added
					// for every affected row, not once per name.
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
				// The brand is looked up by exact name in the tenant, and its code is written to
				// the row.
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
				// The first freight template found under that name supplies the code.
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
				// Within one file a goods number may not list the same SKU number twice. Rows
				// (G1,S1), (G1,S2), (G1,S1) build "S1,S2" and flag the third row. Splitting on
				// commas compares whole SKU numbers.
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
				// A SKU number already stored under the existing goods with this goods number is
				// refused. A goods number not yet stored skips this check.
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
			// Specs are checked only when the class resolved to a type. "Red/XL" is split on
			// slashes, each part must be an option of that type, and each part gives one spec
			// value.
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
			// An empty spec list is attached when no type was resolved.
			rsResourceGoodsDomain.setRsSpecValueDomainList(rsSpecValueDomainList);

			if(flag){
				inserResourceGoodsList.add(rsResourceGoodsDomain);
			}
		}

		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
		HtmlJsonReBean failReBean = null;

		// Comparing counts makes the import all or nothing: one failing row keeps every row from
		// being saved.
		if(rsResourceGoodsDomains.size() == inserResourceGoodsList.size()) {
			//如果所有商品均校验通过，则全部导入
			for (RsResourceGoodsDomain rsResourceGoodsDomain : inserResourceGoodsList) {
				// Each row becomes one SKU carrying its spec text as name, plus prices, stock,
				// weight and member fields.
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
				// An existing goods number adds the SKU to that goods under its spu and goods
				// codes. Otherwise the whole goods is created with its one SKU.
				if(null != supQueryResult && ListUtil.isNotEmpty(supQueryResult.getList())){
					rsSkuDomain.setSpuCode(supQueryResult.getList().get(0).getSpuCode());
					rsSkuDomain.setGoodsCode(supQueryResult.getList().get(0).getGoodsCode());
					htmlJsonReBean = rsSkuService.saveSku(rsSkuDomain);
				}else{
					htmlJsonReBean = rsResourceGoodsService.sendSaveResourceGoods(rsResourceGoodsDomain);
				}
				// Saving goes on after a failure, and earlier saves are not undone. The first
				// failing bean, or an error bean for a null result, is returned; otherwise the
				// last result is.
				if(null == failReBean && (null == htmlJsonReBean || !htmlJsonReBean.isSuccess())){
					failReBean = null == htmlJsonReBean ? new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null") : htmlJsonReBean;
				}
			}
			return null != failReBean ? failReBean : htmlJsonReBean;
		} else {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, error.toString());
		}
		
	}



    @RequestMapping(value = "querySkuMotherPageForPlat.json", name = "商品SKU列表(分页)(平台)（权限1)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> querySkuMotherPageForPlat(HttpServletRequest request){
        // Same as querySkuPageForPlat under a second mapping.
        return querySkuMotherPage(request, TYPE_PLAT,null);
    }


    @RequestMapping(value = "goodsExportForAt.json", name = "导出所有用户账户信息展示")
    @ResponseBody
    public HtmlJsonReBean goodsExportForAt(HttpServletRequest request,HttpServletResponse response){
        // Exports order goods, origin "19", the same origin the order goods lists use.
        return goodsExport(request, response, "19");
    }

    /**
     * Writes one page of goods of the given origin to an .xls attachment on the response: a styled
     * header row, then one row per goods. It returns null when the query gives no result object.
     * Otherwise it returns a success bean, even when writing the file failed, since IO errors are
     * only logged.
     */
    public HtmlJsonReBean goodsExport(HttpServletRequest request, HttpServletResponse response,String goodsOrigin) {
        // 输出Excel文件
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("资源列表");
        // POI measures row height in twentieths of a point, so 16 * 32 = 512 gives 25.6 points.
        // Columns default to 25 characters wide.
        sheet.setDefaultRowHeight((short) (16 * 32));
        sheet.setDefaultColumnWidth(25);
        // 标题
        HSSFRow row = sheet.createRow(0);
        HSSFCellStyle style = wb.createCellStyle();
        HSSFFont font = wb.createFont();
        font.setFontName("宋体");
        font.setFontHeightInPoints((short) 14);
        style.setFont(font);
        // Eleven header cells, index 0 to 10, share one 14-point font style, and the data rows
        // below fill the same columns in order.
        HSSFCell cell = row.createCell(0);
        cell.setCellValue("商品名称");
        cell.setCellStyle(style);
        cell = row.createCell(1);
        cell.setCellValue("买家名称");
        cell.setCellStyle(style);
        cell = row.createCell(2);
        cell.setCellValue("资源号");
        cell.setCellStyle(style);
        cell = row.createCell(3);
        cell.setCellValue("牌号/规格");
        cell.setCellStyle(style);
        cell = row.createCell(4);
        cell.setCellValue("底价");
        cell.setCellStyle(style);
        cell = row.createCell(5);
        cell.setCellValue("仓库");
        cell.setCellStyle(style);
        cell = row.createCell(6);
        cell.setCellValue("数量");
        cell.setCellStyle(style);
        cell = row.createCell(7);
        cell.setCellValue("分类");
        cell.setCellStyle(style);
        cell = row.createCell(8);
        cell.setCellValue("状态");
        cell.setCellStyle(style);
        cell = row.createCell(9);
        cell.setCellValue("简要说明");
        cell.setCellStyle(style);
        cell = row.createCell(10);
        cell.setCellValue("上传日期");
        cell.setCellStyle(style);
        Map<String, Object> map = assemMapParam(request);
        // The origin comes from the caller, and the list is limited to valid goods, sorted and
        // fuzzy-matched. Only the page the query returns is written.
        map.put("goodsOrigin", goodsOrigin);
        map.put("validFlag", true);
        map.put("order", true);
        map.put("fuzzy", true);
        SupQueryResult<RsResourceGoodsReDomain> rsResourceGoodsReDomainSupQueryResult = rsResourceGoodsService.queryResourceGoodsPage(map);
        if (null == rsResourceGoodsReDomainSupQueryResult) {
            return null;
        }
        int i = 0;
        HSSFCellStyle hssfCellStyleDate = wb.createCellStyle();
        HSSFDataFormat df = wb.createDataFormat();
        // Only the upload-date column gets this style. Its value is still written as formatted
        // text, not as a date value.
        hssfCellStyleDate.setDataFormat(df.getFormat("yyyy-MM-dd HH:mm:ss"));
        hssfCellStyleDate.setFont(font);

        for (RsResourceGoodsReDomain rsResourceGoodsDomain : rsResourceGoodsReDomainSupQueryResult.getList()) {
            i++;
            row = sheet.createRow(i);
            HSSFCell cell10 = row.createCell(0);
            HSSFCell cell11 = row.createCell(1);
            HSSFCell cell12 = row.createCell(2);
            HSSFCell cell13 = row.createCell(3);
            HSSFCell cell14 = row.createCell(4);
            HSSFCell cell15 = row.createCell(5);
            HSSFCell cell16 = row.createCell(6);
            HSSFCell cell17 = row.createCell(7);
            HSSFCell cell18 = row.createCell(8);
            HSSFCell cell19 = row.createCell(9);
            HSSFCell cell110 = row.createCell(10);
            cell10.setCellValue(rsResourceGoodsDomain.getGoodsName());
            cell11.setCellValue(rsResourceGoodsDomain.getMemberCname());
            cell12.setCellValue(rsResourceGoodsDomain.getGoodsNo());
            cell13.setCellValue(rsResourceGoodsDomain.getGoodsProperty5());
            // A null price leaves the cell empty instead of printing "null".
            cell14.setCellValue(null == rsResourceGoodsDomain.getPricesetNprice() ? "" : rsResourceGoodsDomain.getPricesetNprice().toString());
            cell15.setCellValue(rsResourceGoodsDomain.getWarehouseName());
            // Quantity joins the supply weight and its unit without a space; e.g. 10 and "kg" give
            // "10kg". A null weight leaves the cell empty.
            cell16.setCellValue(null == rsResourceGoodsDomain.getGoodsSupplyweight() ? "" : rsResourceGoodsDomain.getGoodsSupplyweight().toString()+rsResourceGoodsDomain.getPartsnameWeightunit());
            cell17.setCellValue(rsResourceGoodsDomain.getClasstreeName());
            String ginfoName = "";
            // ginfoCode maps blank to new, "Occupy" to occupied and "Deal" to closed. Any other
            // code leaves the status cell empty.
            if (StringUtils.isBlank(rsResourceGoodsDomain.getGinfoCode())) {
                ginfoName = "新增";
            } else if (rsResourceGoodsDomain.getGinfoCode().equals("Occupy")) {
                ginfoName = "占用";
            } else if (rsResourceGoodsDomain.getGinfoCode().equals("Deal")) {
                ginfoName = "已成交";
            }
            cell18.setCellValue(ginfoName);
            cell19.setCellValue(rsResourceGoodsDomain.getGoodsRemark());
            Date gmtCreate = rsResourceGoodsDomain.getGmtCreate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            cell110.setCellValue(null == gmtCreate ? "" : sdf.format(gmtCreate));
            cell10.setCellStyle(style);
            cell11.setCellStyle(style);
            cell12.setCellStyle(style);
            cell13.setCellStyle(style);
            cell14.setCellStyle(style);
            cell15.setCellStyle(style);
            cell16.setCellStyle(style);
            cell17.setCellStyle(style);
            cell18.setCellStyle(style);
            cell19.setCellStyle(style);
            cell110.setCellStyle(hssfCellStyleDate);
        }
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = simpleDateFormat.format(new Date());
            // The file name carries the current date in yyyy-MM-dd form.
            String filename = "导出结果(" + dateStr + ").xls";
            response.setHeader("Content-Type", "application/vnd.ms-excel;charset=UTF-8");// 设置头
            response.setHeader("Content-Disposition", "attachment;filename=" + filename);// 设置文件名
            OutputStream out = response.getOutputStream();
            // The workbook goes straight to the response stream, which is then closed.
            wb.write(out);
            out.close();

        } catch (IOException e) {
            logger.error(CODE + ".saveUserinfoAndVdExcel.json", e);
        }
        return new HtmlJsonReBean("操作成功");
    }

    @RequestMapping(value = "updateGoodsExamine.json", name = "平台直播审核")
    @ResponseBody
    public HtmlJsonReBean updateGoodsExamine(HttpServletRequest request) {
        // Same channel update service call as updateGoodsFileQuwey, with the whole request map.
        Map<String, Object> map = assemMapParam(request);
        logger.info("==", map.toString());
        return rsResourceGoodsService.sendUpdateChannelQuwey(map);
    }

    @RequestMapping(value = "updateGoodsExamineStr.json", name = "分销商平台直播审核")
    @ResponseBody
    public HtmlJsonReBean updateGoodsExamineStr(HttpServletRequest request) {
        Map<String, Object> map = assemMapParam(request);
        logger.info("==", map.toString());
        return rsResourceGoodsService.sendUpdateChannelQuwey(map);

    }
    @RequestMapping(value = "queryRsSkuAllPageToDistributorStr.json", name = "添加商品列表(分销端)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuAllPageToDistributorStr(HttpServletRequest request) {
        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        // Both distributor lists reuse the platform SKU query with origins "0,20" and the default
        // file name.
        return queryRsSkuPageForPlat(request,"0,20",map,null);
    }
    @RequestMapping(value = "queryRsSkuAllPageToDistributor.json", name = "添加商品列表(平台)")
    @ResponseBody
    public SupQueryResult<RsSkuReDomain> queryRsSkuAllPageToDistributor(HttpServletRequest request) {
        Map<String, Object> map = getPlatMemberCodeQueryMapParams(request);
        return queryRsSkuPageForPlat(request,"0,20",map,null);
    }
    /**
     * 组合商品授权查询
     * @param request
     * @return
     */
    protected Map<String, Object> getTMemberCodeForCombinationGoods(HttpServletRequest request) {
        // Builds a query map from every request parameter and lets setMap add its values. With a
        // session the map is scoped to the session's department code and the tenant; without one
        // the unscoped map is returned.
        Map<String, Object> result = HtmlUtil.tranMap(request.getParameterMap());
        setMap(result, request);
        UserSession userSession = getUserSession(request);
        if (userSession == null) {
            return result;
        }

        result.put("memberCode",userSession.getDepartCode());
        result.put("tenantCode",getTenantCode(request));
        return result;
    }

    @RequestMapping(value = "queryInfoByEdit.json", name = "查询信息(编辑器)")
    @ResponseBody
    public SupQueryResult<EditDomain> queryInfoByEdit(HttpServletRequest request) {
        // Feeds the editor picker. type selects classify, sku, promotion, live or article, and
        // each branch turns its rows into EditDomain items with a title, a JSON id and an optional
        // image. Missing tenantCode and memberCode are filled from the session first.
        Map<String,Object> resultMap = assemMapParam(request);
        if (!resultMap.containsKey("tenantCode")){
            resultMap.put("tenantCode",getTenantCode(request));
        }
        if (!resultMap.containsKey("memberCode")){
            resultMap.put("memberCode",getMerchantCode(request));
        }
        // String.valueOf turns a missing type into the text "null", so only an empty type is
        // caught here. An unknown type matches no branch and yields an empty list with no page
        // tools.
        String type = String.valueOf(resultMap.get("type"));
        if (StringUtils.isEmpty(type)){
            logger.error(CODE + ".queryInfoByEdit.","type is null");
            return new SupQueryResult<>();
        }
        //页面上展示
        List<EditDomain> editDomainList = new ArrayList<>();

        EditDomain editDomain = null;
        SupPageTools supPageTools=null;

        //商品分类
        if ("classify".equals(type)){

            // For classes, a missing or empty channelCode is replaced by the first code in the
            // merchant's comma-separated channel list. The step is skipped when that list is
            // blank.
            if (null == resultMap.get("channelCode") || StringUtils.isEmpty(String.valueOf(resultMap.get("channelCode")))){
                String channel = getChannelByMem(getMerchantCode(request),request);
                logger.info(CODE + ".queryInfoByEdit","channel is "+channel);
                if (StringUtils.isNotBlank(channel)) {
                    String[] split = channel.split(",");
                    resultMap.put("channelCode",split[0]);
                }
            }

            // goodsClassLast "0" is the value getGoodsClassChild treats as a leaf, so only leaf
            // classes are listed; goodsClassType is fixed to "0".
            resultMap.put("goodsClassLast","0");
            resultMap.put("goodsClassType","0");
            SupQueryResult<RsGoodsClassReDomain> goodsClassSupQueryResult = rsGoodsClassService.queryGoodsClassPage(resultMap);
            if (null == goodsClassSupQueryResult || ListUtil.isEmpty(goodsClassSupQueryResult.getList())){
                logger.info(CODE + ".queryInfoByEdit.","goodsClassSupQueryResult is null map is"+resultMap);
                return new SupQueryResult<>();
            }
            supPageTools = goodsClassSupQueryResult.getPageTools();
            for (RsGoodsClassReDomain rsGoodsClassReDomain : goodsClassSupQueryResult.getList()){

                editDomain = new EditDomain();
                // The title prefers the full path name, and the id is JSON such as
                // {"goodsShopCodeStr":"C01"}.
                editDomain.setTitle(null == rsGoodsClassReDomain.getFullName()? rsGoodsClassReDomain.getGoodsClassName():rsGoodsClassReDomain.getFullName());

                Map idMap = new HashMap();
                idMap.put("goodsShopCodeStr",rsGoodsClassReDomain.getGoodsClassCode());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomainList.add(editDomain);
            }
        }

        //商品
        if(type.equals("sku")){
            // SKU picker rows are valid goodsType "00" SKUs, sorted and fuzzy-matched.
            if (null != resultMap){
                resultMap.put("order",true);
                resultMap.put("fuzzy",true);
                resultMap.put("validFlag",true);
                resultMap.put("goodsType","00");
            }

            // Unlike the class branch, the SKU branch fills channelCode only when the key is
            // absent, so an empty channelCode sent by the caller is kept.
            if (!resultMap.containsKey("channelCode")){
                String channel = getChannelByMem(getMerchantCode(request),request);
                logger.info(CODE + ".queryInfoByEdit","channel is "+channel);
                String[] split = channel.split(",");
                resultMap.put("channelCode",split[0]);
            }
            SupQueryResult<RsSkuReDomain> supQueryResult = rsSkuService.querySkuOnePage(resultMap);
            if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())){
                logger.info(CODE + ".queryInfoByEdit.sku","null "+resultMap);
                return new SupQueryResult<>();
            }
            supPageTools = supQueryResult.getPageTools();
            List<RsSkuReDomain> list = supQueryResult.getList();
            logger.info(CODE + ".queryInfoByEdit.","list is "+list);

            // Items carry the goods name, an id such as {"skuNo":"A100"} and the SKU picture.
            for (RsSkuReDomain rsSkuReDomain : list){
                editDomain = new EditDomain();
                editDomain.setTitle(rsSkuReDomain.getGoodsName());
                Map idMap = new HashMap();
                idMap.put("skuNo",rsSkuReDomain.getSkuNo());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomain.setSrc(rsSkuReDomain.getDataPic());
                editDomainList.add(editDomain);
            }

        }

        //促销
        if ("promotion".equals(type)){
            // The promotion helper fills this new page object in place.
            supPageTools = new SupPageTools();
            List<EditDomain> editDomainPmList = queryEditorPromotionPage(request,supPageTools);
            editDomainList.addAll(editDomainPmList);
        }

        //直播
        if ("live".equals(type)){
            Map liveMap = new HashMap();
            // Live rooms are listed with infuencerState 1 and infuencerDisValue set to the member
            // code. memberCode was filled from the merchant above when absent.
            liveMap.put("infuencerState",1);

            String memberCode = String.valueOf(resultMap.get("memberCode"));
            if (StringUtils.isBlank(memberCode)){
                memberCode = getMerchantCode(request);
            }
            liveMap.put("infuencerDisValue",memberCode);
            liveMap.put("order",true);
            liveMap.put("tenantCode",resultMap.get("tenantCode"));
            logger.error(CODE + ".queryInfoByEdit.liveMap",liveMap.toString());
            SupQueryResult<InfInfuencerDisReDomain> infSupQueryResult = rsSkuService.queryInfuencerDisPage(liveMap);
            List<InfInfuencerDisReDomain> list = infSupQueryResult.getList();
            if (ListUtil.isEmpty(list)){
                logger.error(CODE + ".queryInfoByEdit.live","null "+resultMap);
                return new SupQueryResult<>();
            }
            supPageTools = infSupQueryResult.getPageTools();
            Map infMap = null;
            // Each distribution row needs its matching influencer record for the image URL. Rows
            // without one are skipped, so a page may hold fewer items than its page tools report.
            for (InfInfuencerDisReDomain infInfuencerDisReDomain : list){
                infMap = new HashMap();
                infMap.put("infuencerCode",infInfuencerDisReDomain.getInfuencerCode());
                infMap.put("tenantCode",infInfuencerDisReDomain.getTenantCode());

                SupQueryResult<InfInfuencerReDomain> supQueryResult = rsSkuService.queryInfuencerPage(infMap);

                if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList()) ){
                    logger.error(CODE + ".queryInfoByEdit.supQueryResult",infMap.toString());
                    continue;
                }

                InfInfuencerReDomain infInfuencerReDomain = supQueryResult.getList().get(0);

                editDomain = new EditDomain();
                editDomain.setTitle(infInfuencerDisReDomain.getInfuencerName());
                Map idMap = new HashMap();
                idMap.put("room_id",infInfuencerDisReDomain.getInfuencerCode());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomain.setSrc(infInfuencerReDomain.getInfuencerUrl());
                editDomainList.add(editDomain);
            }
        }

        //文章
        if ("article".equals(type)){
            if (null != resultMap){
                resultMap.put("order",true);
                resultMap.put("fuzzy",true);
            }
            // Articles are queried with the request map plus the sort and fuzzy flags.
            SupQueryResult<CmsDoclistReDomainBean> result = cmsDoclistService.queryDoclistPage(resultMap);
            List<CmsDoclistReDomainBean> list = result.getList();
            if (ListUtil.isEmpty(list)){
                logger.error(CODE + ".queryInfoByEdit.article","null "+resultMap);
                return new SupQueryResult<>();
            }
            supPageTools = result.getPageTools();
            // One id map is reused, and each item's id is serialized right after doclistId is set,
            // so every item gets its own id text.
            Map idMap = new HashMap();
            for (CmsDoclistReDomainBean cmsDoclistReDomainBean : list){
                editDomain = new EditDomain();
                editDomain.setTitle(cmsDoclistReDomainBean.getDoclistTitle());
                idMap.put("doclistId",cmsDoclistReDomainBean.getDoclistId());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomain.setSrc(null);
                editDomainList.add(editDomain);
            }
        }
        // The page tools come from the branch that ran. The promotion branch reports the values
        // copied into its page object.
        SupQueryResult supQueryResult = new SupQueryResult();
        supQueryResult.setPageTools(supPageTools);
        supQueryResult.setList(editDomainList);
        return supQueryResult;
    }

    /**
     * 查询促销
     * @param request
     * @param supPageTools
     * @return
     */
    public List<EditDomain> queryEditorPromotionPage(HttpServletRequest request, SupPageTools supPageTools){
        // Lists promotions with goodsClass "B2B" and dataStateStr "1,4" as editor items, each with
        // a JSON id {"promotionCode":...} and the promotion URL as image. Record count, page size
        // and page number are copied into the caller's supPageTools, which therefore must not be
        // null when the service returns page tools.
        Map<String, Object> param = this.assemMapParam(request);

        if(null != param){
            param.put("order", true);
        }
        param.put("goodsClass", "B2B");
        param.put("dataStateStr","1,4");
        EditDomain editDomain = null;

        List<EditDomain> editList =new ArrayList<>();
        SupQueryResult<PmPromotionReDomain> pmPromotionReDomainSupQueryResult = pmPromotionService.queryPromotionPage(param);
        if(null != pmPromotionReDomainSupQueryResult && ListUtil.isNotEmpty(pmPromotionReDomainSupQueryResult.getList())){
            for (PmPromotionReDomain pmPromotionReDomain : pmPromotionReDomainSupQueryResult.getList()) {

                editDomain = new EditDomain();
                editDomain.setTitle(pmPromotionReDomain.getPromotionName());
                Map idMap = new HashMap();
                idMap.put("promotionCode",pmPromotionReDomain.getPromotionCode());
                editDomain.setId(JsonUtil.buildNormalBinder().toJson(idMap));
                editDomain.setSrc(pmPromotionReDomain.getPromotionUrl());
                editList.add(editDomain);
            }

        }
        SupPageTools pageTools = null == pmPromotionReDomainSupQueryResult ? null : pmPromotionReDomainSupQueryResult.getPageTools();
        if (null != pageTools) {
            supPageTools.setRecordCount(pageTools.getRecordCount());
            supPageTools.setPageSize(pageTools.getPageSize());
            supPageTools.setPageNo(pageTools.getPageNo());
        }

        return editList;

    }

    
    /**
     * 获取商品分类结构
     * @param id
     * @param list
     * @param fullName
     * @return
     */
    public List<RsGoodsClassReDomain> getGoodsClassChild(String id, List<RsGoodsClassReDomain> list, String fullName) {
    	// Returns the leaf children (goodsClassLast "0") of id from a flat class list, each given
    	// a slash-joined fullName. It recurses into every child, so deeper leaves get their
    	// fullName set in place, and returns null when id has no children.
    	List<RsGoodsClassReDomain> childList = new ArrayList<>();
    	List<RsGoodsClassReDomain> childListF = new ArrayList<>();
        for (RsGoodsClassReDomain rsClasstreeReDomain : list) {
        	if(rsClasstreeReDomain.getGoodsClassParentcode().equals(id)){
        		childList.add(rsClasstreeReDomain);
        	}
        }
        for (RsGoodsClassReDomain rsClasstreeReDomain : childList) {
        	if(fullName==null){
        		fullName=rsClasstreeReDomain.getGoodsClassName();
        	}
        	if(!"0".equals(rsClasstreeReDomain.getGoodsClassLast())){ 
	           	 fullName=fullName+"/"+rsClasstreeReDomain.getGoodsClassName() ;
       	} 
        	if("0".equals(rsClasstreeReDomain.getGoodsClassLast())){
        		rsClasstreeReDomain.setFullName(fullName+"/"+rsClasstreeReDomain.getGoodsClassName());
        		childListF.add(rsClasstreeReDomain);
        	}
        	getGoodsClassChild(rsClasstreeReDomain.getGoodsClassCode(), list, fullName);
        }
        if(childList.size()==0){
        	return null;
        }
        return childListF;
    }
	 
    
    /**
     * 封装 SkuBean
     * @param request
     * @param skuBean
     * @return
     */
    private SkuBean makeSkuBean(HttpServletRequest request, SkuBean skuBean) {
        // Completes a SkuBean for promotion checks: tenant and member ccode from the request, and
        // a PmCheckBean with channel, app and tenant. When the user is logged in, it also adds a
        // UserBean whose userMap holds the whole session as a map. A null bean is logged and null
        // is returned.
        if (null == skuBean) {
            logger.error(this.CODE + ".queryPromotionListByGoodsCode.param", "param is null");
            return null;
        }
        skuBean.setTenantCode(getTenantCode(request));
        skuBean.setMemberCcode(getMemberCcode(request));

        PmCheckBean pmCheckBean = new PmCheckBean();
        pmCheckBean.setChannelCode(getNowChannel(request));
        pmCheckBean.setProappCode(getProappCode(request));
        pmCheckBean.setTenantCode(skuBean.getTenantCode());
        // 获取用户信息，UserBean
        UserSession userSession = getUserSession(request);
        if (null != userSession) {
            UserBean userBean = new UserBean();
            userBean.setMemberCode(userSession.getUserPcode());
            userBean.setMemberName(userSession.getMerberCompname());
            userBean.setProappCode(userSession.getProappCode());
            userBean.setTenantCode(userSession.getTenantCode());
            userBean.setUserCode(userSession.getUserCode());
            userBean.setUserName(userSession.getUserName());

            // 把登录时的用户信息存到map中
            Map<String, Object> userMap = new HashMap<>();
            // The session is round-tripped through JSON to get a plain map; fields the non-default
            // binder omits are absent from it.
            String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
            userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession, String.class, Object.class);

            userBean.setUserMap(userMap);
            pmCheckBean.setUserBean(userBean);
        }
        skuBean.setPmCheckBean(pmCheckBean);
        return skuBean;
    }  
    
    
    /**
     * 所在国家的商品
     *
     */
	@RequestMapping(value = "querySkuPageToCountry.json", name = "所在国家的商品")
	public @ResponseBody SupQueryResult<RsSkuReDomain> querySkuPageToCountry(HttpServletRequest request,String channelPcode) {
		// Looks up the channel whose code equals channelPcode in the tenant, takes the first
		// match's channelCode and lists that channel's SKUs through getCountrySku. A blank input,
		// no match or a blank code returns null.
		if(StringUtils.isBlank(channelPcode)) {
			logger.error(this.CODE + ".querySkuPageToCountry.channelPcode","param is null");
			return null;
		}
		//通过渠道获取上级渠道
		Map<String,Object> map=new HashMap<>();
		map.put("tenantCode", getTenantCode(request));
		map.put("channelCode", channelPcode);
		SupQueryResult<DisChannelReDomain> supQueryResult=disChannelService.queryChannelPage(map);
		if(supQueryResult==null||ListUtil.isEmpty(supQueryResult.getList())) {
			logger.error(this.CODE + ".querySkuPageToCountry.supQueryResult","supQueryResult is null");
			return null;
		}
		DisChannelReDomain disChannelReDomain=supQueryResult.getList().get(0);
		String channelCode=disChannelReDomain.getChannelCode();
		if(StringUtils.isBlank(channelCode)) {
			logger.error(this.CODE + ".querySkuPageToCountry.memberCode","memberCode is null");
			return null;
		}
		return this.getCountrySku(request,channelCode);
	}
}

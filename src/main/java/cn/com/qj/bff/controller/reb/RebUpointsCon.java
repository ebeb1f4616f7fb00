/*
 * Exposes JSON endpoints for user rebate records and their ledger entries, and otherwise only
 * parses request input, stamps the caller's tenant or member code and delegates to
 * RebUpointsService. Blank input stops early with an error bean or null and never reaches the
 * service. The export endpoint fetches ledger rows and flattens them to maps, then passes them
 * with a header template through makeErrorExcel to exportExcel. exportExcel builds an .xls
 * workbook, writes it to a temp file, reads the bytes back and hands them to saveExcel. saveExcel
 * and saveFile wrap the bytes as Base64, post them to the fm.file.saveFile service and prefix the
 * returned file URL with a host path looked up in the distributed cache.
 */
package cn.com.qj.bff.controller.reb;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.util.ExportExcelUtlis;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.fm.FmFileDomainBean;
import cn.com.qj.bff.domain.fm.FmFileReDomainBean;
import cn.com.qj.bff.domain.reb.RebExcelExportTemplate;
import cn.com.qj.bff.domain.reb.RebUpointsDomain;
import cn.com.qj.bff.domain.reb.RebUpointsListReDomain;
import cn.com.qj.bff.domain.reb.RebUpointsReDomain;
import cn.com.qj.bff.service.reb.RebUpointsService;
import cn.com.qj.bff.springmvc.SpringmvcController;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.file.FileBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.codec.Base64;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户返利 web
 *
 */
@Controller
@RequestMapping(value = "/web/reb/upoints", name = "用户返利")
public class RebUpointsCon extends SpringmvcController {

	/**
	 * Prefix added to every log key written by this controller, so its entries can be grouped.
	 */
	private static String CODE = "reb.upoints.con";

	@Autowired
	private RebUpointsService rebUpointsService;

	@Override
	protected String getContext() {
		// Context name this controller supplies to its SpringmvcController base.
		return "upoints";
	}

	/**
	 * 增加用户返利
	 * 
	 * @param rebUpointsDomainStr
	 * @return
	 */
	@RequestMapping(value = "saveUpoints.json", name = "增加用户返利")
	@ResponseBody
	public HtmlJsonReBean saveUpoints(HttpServletRequest request, String rebUpointsDomainStr) {
		// A blank JSON string returns ERRORCODE with message "null" before any parsing or service
		// call.
		if (StringUtils.isBlank(rebUpointsDomainStr)) {
			this.logger.error(CODE + ".saveUpoints", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		RebUpointsDomain rebUpointsDomain = (RebUpointsDomain) JsonUtil.buildNormalBinder().getJsonToObject(rebUpointsDomainStr,
				RebUpointsDomain.class);
		// The tenant code from the request overwrites any tenantCode in the JSON body, so the
		// saved record always belongs to the caller's tenant.
		rebUpointsDomain.setTenantCode(this.getTenantCode(request));
		return rebUpointsService.saveUpoints(rebUpointsDomain);
	}

	/**
	 * 获取 用户返利信息
	 * 
	 * @param upointsId
	 * @return
	 */
	@RequestMapping(value = "getUpoints.json", name = "获取用户返利信息")
	@ResponseBody
	public RebUpointsReDomain getUpoints(Integer upointsId) {
		// A missing id returns null instead of calling the service.
		if (StringUtils.isBlank(upointsId)) {
			this.logger.error(CODE + ".getUpoints", "param is null");
			return null;
		}
		return rebUpointsService.getUpoints(upointsId);
	}

	/**
	 * 更新用户返利
	 * 
	 * @param rebUpointsDomainStr
	 * @return
	 */
	@RequestMapping(value = "updateUpoints.json", name = "更新用户返利")
	@ResponseBody
	public HtmlJsonReBean updateUpoints(HttpServletRequest request, String rebUpointsDomainStr) {
		if (StringUtils.isBlank(rebUpointsDomainStr)) {
			this.logger.error(CODE + ".updateUpoints", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		RebUpointsDomain rebUpointsDomain = (RebUpointsDomain) JsonUtil.buildNormalBinder().getJsonToObject(rebUpointsDomainStr,
				RebUpointsDomain.class);
		// As in save, the request's tenant code replaces whatever the JSON body carried.
		rebUpointsDomain.setTenantCode(this.getTenantCode(request));
		return rebUpointsService.updateUpoints(rebUpointsDomain);
	}

	/**
	 * 删除用户返利
	 * 
	 * @param upointsId
	 * @return
	 */
	@RequestMapping(value = "deleteUpoints.json", name = "删除用户返利")
	@ResponseBody
	public HtmlJsonReBean deleteUpoints(Integer upointsId) {
		if (StringUtils.isBlank(upointsId)) {
			this.logger.error(CODE + ".deleteUpoints", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rebUpointsService.deleteUpoints(upointsId);
	}

	/**
	 * 查询用户返利分页列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryUpointsPage.json", name = "查询用户返利分页列表")
	@ResponseBody
	public SupQueryResult<RebUpointsReDomain> queryUpointsPage(HttpServletRequest request) {
		// assemMapParam builds the query map from the request parameters, and the order and fuzzy
		// flags are added for the service only when that map exists.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
		    param.put("order", true);
		    param.put("fuzzy", true);
		}
		return rebUpointsService.queryUpointsPage(param);
	}

    @RequestMapping(value = "queryUpointsPageToStr.json", name = "查询用户返利分页列表")
    @ResponseBody
    public SupQueryResult<RebUpointsReDomain> queryUpointsPageToStr(HttpServletRequest request) {
        // Same query and flags as queryUpointsPage, reachable under a second URL.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return rebUpointsService.queryUpointsPage(param);
    }

	/**
	 * 查询用户返利流水分页列表
	 * @param request
	 * @return
	 */
    @RequestMapping(value = "queryUpointsListPageToStr.json", name = "查询用户返利流水分页列表")
    @ResponseBody
    public SupQueryResult<RebUpointsListReDomain> queryUpointsListPageToStr(HttpServletRequest request) {
        UserSession userSession = this.getUserSession(request);
        // Requires a logged-in user with a non-blank userPcode, and returns null otherwise.
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            this.logger.error(CODE + ".queryUpointsListPageToStr","userSession is null");
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        // The session's member code replaces any memberCode sent in the request, so only the
        // caller's own ledger entries are listed.
        param.put("memberCode", userSession.getUserPcode());
        if (null != param) {
            param.put("order", true);
        }
        return rebUpointsService.queryUpointsListPage(param);
    }

	/**
	 * 更新用户返利状态
	 * 
	 * @param upointsId
	 * @return
	 */
	@RequestMapping(value = "updateUpointsState.json", name = "更新用户返利状态")
	@ResponseBody
	public HtmlJsonReBean updateUpointsState(String upointsId,
			Integer dataState, Integer oldDataState) {
		// The id arrives as a String and is parsed with Integer.valueOf, so a non-numeric value
		// throws NumberFormatException instead of returning the error bean.
		if (StringUtils.isBlank(upointsId)) {
			this.logger.error(CODE + ".updateUpointsState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return rebUpointsService.updateUpointsState(Integer.valueOf(upointsId), dataState, oldDataState, null);
	}

	/**
	 * 查询用户返利余额
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryUpointsPageStr.json", name = "查询用户返利余额分页列表")
	@ResponseBody
	public RebUpointsReDomain queryUpointsPageStr(HttpServletRequest request) {
		UserSession userSession = this.getUserSession(request);
		// userPcode is read null-safely here because the session check only comes on the next
		// line.
		String userPcode = null == userSession ? null : userSession.getUserPcode();
		if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
			this.logger.error(CODE + ".queryUpointsPageStr","userSession is null");
			return null;
		}
		// The map is built from scratch rather than from request parameters, so only member code,
		// tenant code and the two flags reach the service.
		Map<String, Object> param = new HashMap<>();
		param.put("memberCode", userPcode);
		param.put("tenantCode", this.getTenantCode(request));

		if (null != param) {
		    param.put("order", true);
		    param.put("fuzzy", true);
		}
		SupQueryResult<RebUpointsReDomain> supQueryResult=rebUpointsService.queryUpointsPage(param);
		// Only the first row is returned. If the query yields two balance rows, the second is
		// dropped, and an empty list gives null.
		return ListUtil.isEmpty(supQueryResult.getList()) ? null : supQueryResult.getList().get(0);
	}

	/**
	 * 查询用户返利流水分页列表
	 * 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryUpointsListPage.json", name = "查询用户返利流水分页列表")
	@ResponseBody
	public SupQueryResult<RebUpointsListReDomain> queryUpointsListPage(HttpServletRequest request) {
		UserSession userSession = this.getUserSession(request);
		String userPcode = null == userSession ? null : userSession.getUserPcode();
		if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
			this.logger.error(CODE + ".queryUpointsListPage","userSession is null");
			return null;
		}
		// As in queryUpointsPageStr, no request parameters such as paging are forwarded, only
		// member, tenant and flags.
		Map<String, Object> param = new HashMap<>();
		param.put("memberCode", userPcode);
		param.put("tenantCode", this.getTenantCode(request));

		if (null != param) {
		    param.put("order", true);
		    param.put("fuzzy", true);
		}

		return rebUpointsService.queryUpointsListPage(param);
	}

    @RequestMapping(value = "queryUpointsListExcel.json", name = "流水导出")
    @ResponseBody
    public HtmlJsonReBean queryUpointsListExcel(HttpServletRequest request,String memberCode) {
        UserSession userSession = this.getUserSession(request);
        // Only checks that a session exists. The member whose entries are exported comes from the
        // memberCode request parameter, not from the session.
        if (null == userSession) {
            this.logger.error(CODE + ".queryUpointsListExcel", "userSession is null");
            return new HtmlJsonReBean();
        }
        Map<String, Object> param = assemMapParam(request);
        param.put("memberCode", memberCode);
        if (null != param) {
            param.put("order", true);
        }
        // The ledger query uses whatever paging parameters assemMapParam took from the request, so
        // the export holds only the rows returned for them.
        SupQueryResult<RebUpointsListReDomain> queryResult=rebUpointsService.queryUpointsListPage(param);
        // A null or empty result returns an empty HtmlJsonReBean, and no file is created.
        if (null==queryResult ||  ListUtil.isEmpty(queryResult.getList())){
            this.logger.error(CODE + ".queryUpointsListExcel.queryResult", param);
            return new HtmlJsonReBean();
        }
        // 获取数据
        List<Map<String, Object>> jsonToArray = JsonUtil.buildNonNullBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(queryResult.getList()), Object.class);
        Map<String, Object> infoMap = new HashMap<>();
        // headMap supplies showName and dataName pairs for the columns, fileName becomes the sheet
        // and file name after a date prefix, and userCode is recorded as the file owner.
        infoMap.put("headMap", RebExcelExportTemplate.covertRebHeadExcelParam());
        infoMap.put("fileName", "返利流水");
        infoMap.put("userCode", userSession.getUserCode());

        // 封装业务数据
        FmFileReDomainBean fmFileReDomainBean = null;
        try {
            // Any exception while building or saving the file returns null rather than an error
            // bean.
            fmFileReDomainBean = makeErrorExcel(request, infoMap, jsonToArray);
        } catch (Exception e) {
            logger.error(CODE + ".queryUpointsListExcel.exportExcel", "导出异常！", e);
            return null;
        }
        return new HtmlJsonReBean(fmFileReDomainBean);
    }

    /**
     * Packs the tenant code and rows into the paramMap that exportExcel requires to be non-empty,
     * and passes infoMap through unchanged.
     */
    private FmFileReDomainBean makeErrorExcel(HttpServletRequest request, Map<String, Object> infoMap, List<Map<String, Object>> infoList) {
        this.getUserSession(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", getTenantCode(request));
        param.put("infoList", infoList);
        this.logger.error(CODE + "====makeErrorExcel.infoMap=====", infoMap.toString() + "====makeErrorExcel.param=====" + param.toString());
        FmFileReDomainBean fmFileReDomainBean = exportExcel(request, param, infoMap, infoList);
        return fmFileReDomainBean;
    }

    public FmFileReDomainBean exportExcel(HttpServletRequest request, Map<String, Object> paramMap,
                                          Map<String, Object> infoMap, List<Map<String, Object>> fromDataList) {
        logger.error(CODE + "paramMap-_=+is", paramMap);
        // Either map being empty ends the export with null.
        if (MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(infoMap)) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel", "param is null");
            return null;
        }

        String tenantCode = MapUtils.getString(paramMap, "tenantCode");
        // userCode is required because saveExcel records it as the file's owner.
        if (null == infoMap.get("userCode")) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel", "userCode is null");
            return null;
        }
        //操作人
        String userCode = (String) infoMap.get("userCode");

        // The name becomes "<yyyyMMdd>-<fileName>" using today's date, for example "<date>-返利流水"
        // for the ledger export.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long nowtime = System.currentTimeMillis();
        String nowtime2 = sdf.format(nowtime);
        // 文件名称
        String fileName = null == infoMap.get("fileName") ? "" : (String) infoMap.get("fileName");
        fileName = nowtime2 + "-" + fileName;
        //excel头
        ArrayList<String> excelHeader = new ArrayList<String>();
        Object headMap = infoMap.get("headMap");
        if (null == headMap) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel.headMap", " =:= " + infoMap);
            return null;
        }
        // The header template is round-tripped through JSON so that a list of beans or of maps
        // both end up as maps. Every entry must carry showName and dataName, because toString on a
        // missing key throws NullPointerException.
        List<Map<String, Object>> headMapList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(headMap), Object.class);
        if (ListUtil.isEmpty(headMapList)) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel.headMapList", " is null " + JsonUtil.buildNormalBinder().toJson(headMap));
            return null;
        }
        for (Map<String, Object> map : headMapList) {
            String showName = map.get("showName").toString();
            excelHeader.add(showName);
        }
        // The header order fixes the column order, and each data row below walks headMapList in
        // the same order.
        String[] headers = excelHeader.toArray(new String[excelHeader.size()]);

        // 创建一个workbook 对应一个excel应用文件
        HSSFWorkbook workbook = new HSSFWorkbook();
        // 在workbook中添加一个sheet,对应Excel文件中的sheet
        HSSFSheet sheet = workbook.createSheet(fileName);
        // 在sheet中添加表头第0行,注意老版本poi对Excel的行数列数有限制short
        HSSFRow row = sheet.createRow((int) 0);
        // 创建单元格，并设置表头

        for (short i = 0; i < headers.length; i++) {
            // Each header cell gets its own new style and font, set bold at 10 points.
            HSSFCell cell = row.createCell(i);
            HSSFRichTextString text = new HSSFRichTextString(headers[i]);
            cell.setCellValue(text);
            //创建一个样式对象
            HSSFCellStyle setBorder = workbook.createCellStyle();
            //创建一个字体对象
            HSSFFont font = workbook.createFont();
            //设置字体名称
            font.setFontName("仿宋_GB2312");
            //设置高度
            font.setFontHeightInPoints((short) 10);
            //设置加粗
            font.setBold(true);
            //设置字体
            setBorder.setFont(font);
            cell.setCellStyle(setBorder);
        }
        // Passed to ExportExcelUtlis.exportExcel as 0.
        int shetNumb = 0;
        // 当前页
        int pageIndex = null == paramMap.get("page") ? 1 : Integer.valueOf(paramMap.get("page").toString());

        List<Object[]> dataList = new ArrayList<Object[]>();
        List<String> data = null;
        // Each record becomes one String[] aligned with the headers. For a header {showName:"金额",
        // dataName:"amount"} and a record {amount:12.5}, the row is ["12.5"].
        for (Map<String, Object> vo : fromDataList) {
            data = new ArrayList<String>();

            Object paramValue = null;
            for (Map<String, Object> map : headMapList) {
                String beanName = map.get("dataName").toString();
                String value = "";
                if (StringUtils.isNotBlank(beanName)) {
                    paramValue = vo.get(beanName);
                    // Missing keys, null values and the literal text "null" all become empty
                    // cells. A blank dataName also gives an empty column.
                    value = null == paramValue ? "" : String.valueOf(vo.get(beanName));
                    if ("null".equals(value)) {
                        value = "";
                    }
                }
                data.add(value);
            }
            // Stored as a String[] but typed Object[] to fit the dataList element type.
            Object[] array = data.toArray(new String[data.size()]);
            dataList.add(array);
        }
        try {
            // Fills the sheet from the prepared rows. Any failure there returns null before
            // anything is written to disk.
            ExportExcelUtlis.exportExcel(sheet, row, headers, dataList,
                    "yyyy-MM-dd HH:mm:ss", shetNumb);
        } catch (Exception e) {
            this.logger.error("SpringmvnNewController.exportComExcel.exportExcel", "Exception");
            return null;
        }

        shetNumb += dataList.size();
        pageIndex += 1;
        logger.error("====SpringmvnNewController。time=====.t2", System.currentTimeMillis());

        String fileType = "xls";
        // The path combines /tmp, the dated file name and a random UUID, so two exports with the
        // same name on the same day get separate files.
        String tempPath = "/tmp/" + fileName + "-" + UUID.randomUUID() + "." + fileType;
        if (StringUtils.isBlank(tempPath)) {
            this.logger.error("SpringmvnNewController.exportComExcel.tempPath", tempPath);
            return null;
        }
        this.logger.error(CODE + "..exportComExcel.tempPath", tempPath);
        OutputStream outputStream = null;
        try {
            // The workbook is written to disk and then read back as bytes below. An exception on
            // close is swallowed, so it doesn't cancel an otherwise successful write.
            outputStream = new FileOutputStream(tempPath);
            workbook.write(outputStream);
            outputStream.flush();
        } catch (IOException e) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel.close", e);
            return null;
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }
        }
        byte[] bytes = null;
        try {
            bytes = ExportExcelUtlis.InputStreamByteArray(tempPath);
        } catch (Exception e) {
            this.logger.error(CODE + "SpringmvnNewController.exportComExcel.InputStreamByteArray", e);
            return null;
        }
        // The file name passed on still carries the date prefix but no extension. The extension
        // travels separately as fileType.
        FmFileReDomainBean fmFileReDomainBean = saveExcel(bytes, fileName, userCode, fileType, tenantCode);

        return fmFileReDomainBean;
    }

    public FmFileReDomainBean saveExcel(byte[] bytes, String fileName, String userCode, String fileType, String tenantCode) {
        // Null or empty bytes, a blank name or a blank tenant returns null. userCode may be null
        // here.
        if (null == bytes || bytes.length <= 0 || StringUtils.isBlank(fileName) || StringUtils.isBlank(tenantCode)) {
            this.logger.error("SpringmvnNewController.exportComExcel.saveExcel", (null == bytes ? 0 : bytes.length) + "-" + fileName + "-" + userCode + "--" + fileType + "-" + tenantCode);
            return null;
        }
        // fileBean carries the metadata, the raw bytes and the owner. fileBeanIn carries the
        // Base64-encoded bytes, the "xls" type, the original name and a size set to 1 rather than
        // the byte count.
        FmFileReDomainBean fileBean=new FmFileReDomainBean();
        fileBean.setFileName(fileName);
        fileBean.setFileOwner(userCode);
        fileBean.setFileType("0");
        fileBean.setFileContext(bytes);
        FileBean fileBeanIn=new FileBean();
        fileBeanIn.setBytes(Base64.encodeBase64(bytes));
        fileBeanIn.setFileType(fileType);
        fileBeanIn.setOriginalFilename(fileName);
        fileBeanIn.setSize(1l);
        // Stores the file under sort code "FILE_11".
        FmFileReDomainBean file_11=saveFile(fileBeanIn, tenantCode, "FILE_11",fileBean);

        return file_11;
    }

    private FmFileReDomainBean saveFile(FileBean fileBean,
                                        String tenantCode, String fileSort, FmFileDomainBean FmFileDomainBeanBean){
        // Both beans are required, and otherwise null is returned without a remote call.
        if(null ==FmFileDomainBeanBean || null ==fileBean ){
            this.logger.error("SpringmvnNewController.exportComExcel.saveFile", "param is null");
            return null;
        }
        FmFileReDomainBean fmFileReDomainBean=null;
        try {
            // The request targets the fm.file.saveFile service. The metadata bean and a
            // one-element FileBean list are serialized into it as JSON parameters.
            PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.file.saveFile");
            FmFileDomainBeanBean.setFileType("0");
            // A blank fileSort falls back to "FILE_02". Every bean is stored with fileType "0" and
            // root path "<tenantCode>/".
            FmFileDomainBeanBean.setFileSort(StringUtils.isBlank(fileSort) ? "FILE_02" : fileSort);
            FmFileDomainBeanBean.setTenantCode(tenantCode);
            FmFileDomainBeanBean.setRootPath(tenantCode+"/");

            List<FileBean> fileBeanList = new ArrayList<FileBean>();
            fileBeanList.add(fileBean);
            pmap.putParamToJson("fmFileDomainBean", FmFileDomainBeanBean);
            pmap.putParamToJson("fileBeanList", fileBeanList);
            String key = "filePath";
            String settingType ="0";

            // The service reply is bound to FmFileReDomainBean. If it is null, the getFileUrl call
            // below throws, and the catch block returns null.
            fmFileReDomainBean = (FmFileReDomainBean)htmlIBaseService.senReObject(pmap, FmFileReDomainBean.class);

            // Looks up the host path under cache map "DdFalgSetting-key" with key
            // "<tenant>-0-filePath", for example "T1-0-filePath" for tenant T1. A blank result
            // falls back to the same key built with a fixed shared prefix instead of the tenant.
            String httpPath = SupDisUtil.getMap("DdFalgSetting-key", tenantCode+"-"+settingType+"-"+key);
            if(StringUtils.isBlank(httpPath)){
                httpPath = SupDisUtil.getMap("DdFalgSetting-key", "00000000-"+settingType+"-"+key);
            }
            String fileUrl = fmFileReDomainBean.getFileUrl();
            if(StringUtils.isNotBlank(fileUrl)){
                // A separator is inserted only when fileUrl doesn't already start with a slash or
                // backslash. With host path H, fileUrl "x/y.xls" and a "/" system separator, the
                // result is H + "/x/y.xls".
                String separator=System.getProperties().getProperty("file.separator");
                if(fileUrl.startsWith("/") || fileUrl.startsWith("\\")) separator="";
                fmFileReDomainBean.setFileUrl(httpPath+separator+fileUrl);
            }
            // rootPath keeps the unprefixed relative URL, so the caller gets both the full and the
            // relative form.
            fmFileReDomainBean.setRootPath(fileUrl);
            return fmFileReDomainBean;
        } catch (Exception e) {
            this.logger.error("SpringmvnNewController.exportComExcel.saveFile", "Exception",e);
            return null;
        }
    }

}

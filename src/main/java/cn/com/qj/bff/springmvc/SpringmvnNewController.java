/*
 * Abstract controller base that turns query results or caller-supplied row lists into .xls
 * workbooks, PDF tables or zip archives and uploads the bytes through a remote file service. Paged
 * exports call makePage, post the query map to an API router and hand the JSON to the subclass's
 * makeExcelData, repeating until it returns an empty list; they then write the workbook to a temp
 * file, read it back and pass it to saveExcel, which wraps it for saveFile. All asynchronous
 * variants except exportComExcel save a placeholder channel record through fchannelService before
 * exporting, and afterwards look it up and delete it. Column definitions come either from
 * infoMap's headMap or from getHeadMap's fixed template keys. In each entry, showName is the
 * column title and dataName is the row key to read.
 */
package cn.com.qj.bff.springmvc;

import cn.com.qj.bff.common.bean.FmFileDomainBean;
import cn.com.qj.bff.common.bean.FmFileReDomainBean;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.util.ExportExcelUtlis;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.fm.FmFchannelDomainBean;
import cn.com.qj.bff.domain.fm.FmFchannelReDomainBean;
import cn.com.qj.bff.domain.vd.ExcelExportTemplate;
import cn.com.qj.bff.service.fm.FchannelService;
import cn.com.qj.bff.thread.ThreadPoolFactory;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.file.FileBean;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.codec.Base64;
import com.yqbsoft.laser.service.tool.util.ImageUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.MapUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class SpringmvnNewController extends SpringmvcController{
 

	/**
	 * Used only by the asynchronous exports, to save, query and delete the placeholder channel
	 * record that marks an export in progress.
	 */
	@Autowired
	private FchannelService fchannelService;
	
	/**转换list为excel需要的格式数据
	 * @param json
	 * @return
	 */
	protected abstract List<Map<String, Object>> makeExcelData(String json,String apiRouter,String excelTemplate);
	
	/**
	 * 压缩上传导data值
	 * @param request
	 * @param listMap  路径集合
	 * @param paramMap  tenantCode、userCode
	 * @param fileMap 压缩文件
	 */
	public void exportFileZip(final HttpServletRequest request, final Map<Object,List<String>> listMap,final Map<String,Object> paramMap,final Map<String,Object> fileMap) {
		// Every failure in this method ends with a log line and a plain return, so the caller
		// cannot tell whether a zip was produced.
		if(MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(fileMap) || MapUtil.isEmpty(listMap)) {
			logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return;
		}
		// A missing fileType or fileName becomes an empty string, which the blank check below then
		// rejects.
		String fileType = null == fileMap.get("fileType") ? "" : fileMap.get("fileType").toString();
		String fileName = null == fileMap.get("fileName") ? "" : fileMap.get("fileName").toString();
		if(StringUtils.isBlank(fileType) || StringUtils.isBlank(fileName)){
			logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return;
		}
		String tenantCode = MapUtils.getString(paramMap, "tenantCode");
		// userCode is cast directly, so a non-String value under this key throws
		// ClassCastException.
		String userCode =  (String) paramMap.get("userCode");
		 
		// 临时文件目录
		String tempPath = request.getSession().getServletContext().getRealPath("/")+"../../temp/";

		// tempFilePath confines the result to tempPath. For example, fileName "report" gives
		// "<tempPath>/report.zip", while a name that normalizes outside tempPath gives null and
		// ends the export.
		String zipPath = tempFilePath(tempPath, fileName + ".zip");
		if (null == zipPath) {
			logger.error("SpringmvnNewController.exportComExcel", "fileName is invalid");
			return;
		}

		String tempFlag = "";
		  
		Set<Object> keySet = listMap.keySet();
		
		List<String> imageList = new ArrayList<String>();
		
		// Each list entry becomes its own file named "<key>-<index>.<fileType>". For example, the
		// second entry under key "A" with fileType "png" is written as "A-1.png".
		for (Object key : keySet) {
					
			List<String> fileList = listMap.get(key); 
			
			for (int i = 0; i < fileList.size(); i++) {
				
				// A fileType containing path segments can push the name outside tempPath. In that
				// case the whole export stops before any zipping, even if earlier entries were
				// already written.
				tempFlag = tempFilePath(tempPath, key + "-" + i + "."+fileType);
				if (null == tempFlag) {
					logger.error("SpringmvnNewController.exportComExcel", "fileType is invalid");
					return;
				}
					
				
				String file = fileList.get(i);
				
				// The entry string is not decoded here; its raw bytes in the platform default
				// charset are what writeImageToDisk receives.
				byte[] bytes = file.getBytes();
				
				ImageUtils.writeImageToDisk(bytes, tempFlag);
				
				// Collects every written path so toZip can bundle all of them into the single
				// archive at zipPath.
				imageList.add(tempFlag);
			}
		}
		
		logger.info("SpringmvnNewController.exportComExcel.imageList",JsonUtil.buildNormalBinder().toJson(imageList));
		
		byte[] bytes = null;
		
		// If zipping or reading back fails, the exception is only printed and bytes stays null.
		// saveExcel then logs the null and uploads nothing.
		try {
			ImageUtils.toZip(imageList, zipPath,true);
			
			bytes=   ExportExcelUtlis.InputStreamByteArray(zipPath);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The stored file's descriptor returned by saveExcel is discarded, so this method has no
		// visible result beyond the upload itself.
		saveExcel(bytes, fileName, userCode, fileType, tenantCode);
	}
	
	/**导出excel文件对客户端
	 * 
	 * @param paramMap  查询参数
	 * @param infoMap (userCode :用户代码 ,headMap:excel表头值)
	 * @param apiRouter 获取数据数据路由
	 * @param fileName 文件名
	 */
	public void exportComExcelByFileName(final HttpServletRequest request, final Map<String,Object> paramMap,Map<String,Object> infoMap,final String apiRouter,final String excelTemplate,final String fileName){
		// apiRouter and fileName must be non-blank because one selects the data source and the
		// other names both the sheet and the stored file.
		if(MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(infoMap)||StringUtils.isBlank(apiRouter) ||StringUtils.isBlank(fileName)){
			logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return;
		}
		String tenantCode = MapUtils.getString(paramMap, "tenantCode");

		// The uploaded file's owner comes from infoMap rather than from a session, so callers must
		// supply userCode as a String.
		if(null == infoMap.get("userCode")){
			logger.error("SpringmvnNewController.exportComExcel", "userCode is null");
			return;
		}
		String userCode = (String) infoMap.get("userCode");
		logger.error("=====SpringMvxNewController.fileName=====", fileName);
		ArrayList<String> excelHeader = new ArrayList<String>();
		Object headMap = infoMap.get("headMap");
		// headMap is serialized to JSON and parsed back so that any list of maps or beans becomes
		// a uniform list of maps. Each entry must carry showName and dataName, or the toString
		// calls below throw NullPointerException.
		List<Map<String, Object>> headMapList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(headMap), Object.class);
		for(Map<String, Object> map: headMapList){
			String showName = map.get("showName").toString();
			excelHeader.add(showName);
		}
		String[] headers =  excelHeader.toArray(new String[excelHeader.size()]);
		HSSFWorkbook workbook = new HSSFWorkbook();
		// The workbook has a single sheet named after fileName. Every page of data fetched by the
		// loop below is added to this same sheet.
		HSSFSheet sheet = workbook.createSheet(fileName);
		HSSFRow row = sheet.createRow(0);// 第一行
		HSSFCell cell;
		// Builds the header in row 0 one column at a time. Each column gets its own new cell style
		// and font, so the number of styles grows with the number of columns.
		for (short i = 0; i < headers.length; i++) {
			cell = row.createCell(i); 
			HSSFRichTextString text = new HSSFRichTextString(headers[i]);
			cell.setCellValue(text);
			@SuppressWarnings("deprecation")
			HSSFCellStyle setBorder = workbook.createCellStyle();  
			
			 // 生成一个字体    
	        HSSFFont  font = workbook.createFont();    
	        font.setFontName("仿宋_GB2312");    
	        font.setFontHeightInPoints((short) 10);    
	        font.setBoldweight((short) 700);    
	        // 把字体应用到当前的样式    
	        setBorder.setFont(font);  
	        
	        cell.setCellStyle(setBorder);

		}
		// index counts the data rows converted so far across pages. page starts from the caller's
		// value, or 1 when absent, so an export can begin partway through the result set.
		int index = 0, page = null == paramMap.get("page") ? 1 : Integer.valueOf(paramMap.get("page").toString());
		logger.error("====SpringmvnNewController.paramMap=======", paramMap);
		// The loop ends only when makeExcelData returns an empty or null list, or when a write
		// step fails. paramMap is modified in place on every pass, so the caller's map ends up
		// holding the last page values.
		while (true) {
			logger.error("====SpringmvnNewController。time=====.t1", System.currentTimeMillis());
			paramMap.put("page", page);

			// makePage recomputes startRow and endRow from the page just stored. For example, page
			// 3 with rows 20 gives startRow 40 and endRow 60.
			makePage(paramMap);
			PostParamMap<String, Object> pmap = new PostParamMap<>(apiRouter);
			pmap.putParamToJson("map", paramMap);
			String json = htmlIBaseService.sendMesReJson(pmap);

			logger.error("SpringmvnNewController.exportComExcel.json",json);

			// The subclass decides how the router's JSON becomes row maps. An empty result here is
			// what signals the end of the data.
			List<Map<String, Object>> fromDataList = makeExcelData(json, apiRouter, excelTemplate);
			// An empty page triggers finalization of everything gathered so far. If the very first
			// page is empty, the file holds only the header row.
			if (ListUtil.isEmpty(fromDataList)) {


				logger.error("SpringmvnNewController.exportComExcel.fromDataList",json);
				String fileType = "xls";
				// 设置发送到的模板的地址。
				String tempPath = tempFilePath("/tmp/", fileName + "-" + UUID.randomUUID() + "." + fileType);

				// tempFilePath returns null for names that escape /tmp or are invalid paths, and
				// isBlank covers that null.
				if(StringUtils.isBlank(tempPath)){
					logger.error("SpringmvnNewController.exportComExcel.tempPath", tempPath);
					return;
				}

				OutputStream outputStream = null;
				try {// 将workbook对象写入到输入流中

					outputStream = new FileOutputStream(tempPath);
					workbook.write(outputStream);
					outputStream.flush();

				} catch (IOException e) {
					logger.error("SpringmvnNewController.exportComExcel.close", e);
					return;
				} finally {
					// The stream is closed in finally, so it is released even when write fails.
					// Errors while closing are deliberately ignored.
					if (null != outputStream) {
						try {
							outputStream.close();
						} catch (IOException e) {
						}
					}
				}
				byte[] bytes = null;
				try {
					// The workbook is read back from disk as a byte array, because saveExcel
					// uploads bytes rather than the workbook object.
					bytes = ExportExcelUtlis.InputStreamByteArray(tempPath);
				} catch (Exception e) {
					logger.error("SpringmvnNewController.exportComExcel.InputStreamByteArray", e);
					return;
				}
				saveExcel(bytes, fileName, userCode, fileType, tenantCode);
				return;
			}
			// Each record becomes one String[] with one value per header entry, in header order. A
			// blank dataName leaves an empty cell, and a null value or the literal text "null" is
			// also written as an empty string.
			List<Object[]> dataList = new ArrayList<>();//新增多条
			ArrayList<String> data = null;
			Object[] array =null;
			for (Map<String, Object> map : fromDataList) {
				data = new ArrayList<>();
				for (Map<String, Object> map1 : headMapList) {
					String beanName = map1.get("dataName").toString();
					String value = "";
					if (StringUtils.isNotBlank(beanName)) {
						value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName));
						if ("null".equals(value)) {
							value = "";
						}
					}
					data.add(value);
				}
				array = data.toArray(new String[data.size()]);
				dataList.add(array);
			}
 
			try {
				// index is passed with the page's rows, and the same sheet and header row object
				// are reused on every pass. A failure here ends the export without uploading
				// anything.
				ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", index);
			} catch (Exception e) {
				logger.error("SpringmvnNewController.exportComExcel.exportExcel", "Exception");
				return;
			}
			// For example, after two pages of 10 rows each, index is 20 when the third page is
			// converted.
			index += dataList.size();
			page++;

			logger.error("====SpringmvnNewController。time=====.t2", System.currentTimeMillis());
		}
	}

	/**异步导出
	 * 
	 * @param paramMap
	 * @param request
	 * @param fileName
	 * @param apiCode
	 */
	public void exportExcelAsy(final Map<String, Object> paramMap,final HttpServletRequest request,final String fileName,final String apiCode){
		// Returns as soon as the task is queued. The export runs on a pool obtained anew from
		// ThreadPoolFactory on every call.
		logger.info("=====debug===exportExcelAsy","0000");
		ExecutorService exService = ThreadPoolFactory.createStoreToDepartThreadPoo();
		// The session and tenant are read from the request on the calling thread, and the task
		// works only from these captured values for identity.
		final UserSession userSession = getUserSession(request);
		final String tenantCode = getTenantCode(request);
		exService.execute(()->{
			logger.info("=====debug===exportExcelAsy","1111");

			// paramMap is first passed to makeDefPage from the superclass. The template key is
			// read from it afterwards, so the key travels inside the query map itself.
			makeDefPage(paramMap);
			// A missing excelTemplate becomes "", for which getHeadMap returns null, so the task
			// stops at the headMap check below.
			final String excelTemplate = null !=paramMap && null!=paramMap.get("excelTemplate")?(String)paramMap.get("excelTemplate"):"";
				
			if (null == userSession) {
				logger.error("pringNewMvc.querySkuOneExcel.userSession.null");
				return;
			}
			String userCode = null == userSession ? "":userSession.getUserCode();

			Map<String, Object> infoMap = new HashMap<>();
			// The column layout comes from the fixed templates in getHeadMap, not from the caller.
			// The infoMap built here matches what exportComExcelByFileName expects.
			List<Map<String, Object>> headMap = this.getHeadMap(excelTemplate);

			if ( (ListUtil.isEmpty(headMap))) {
				logger.error("springNewMvc.querySkuOneExcel.headMap.null");
				return;
			}
			infoMap.put("headMap", headMap);
			infoMap.put("userCode", userCode);
			infoMap.put("fileName", fileName);

			// The millisecond timestamp stored as fchannelPath is what later identifies this
			// placeholder record among others of the same tenant, sort and user.
			long sysTime = System.currentTimeMillis();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			long timeMillis = System.currentTimeMillis();
			String formatData = sdf.format(timeMillis);
			// Saves a placeholder channel record with type -1 and sort FILE_IMPORT before the
			// export starts. Its name is the current date and time followed by the file name, and
			// it is deleted once the export returns.
			FmFchannelDomainBean fmFchannelDomainBean = new FmFchannelDomainBean();
			fmFchannelDomainBean.setTenantCode(tenantCode);
			fmFchannelDomainBean.setFchannelName(formatData + "-" + fileName);
			fmFchannelDomainBean.setFileSort("FILE_IMPORT");
			fmFchannelDomainBean.setFchannelType(-1);
			fmFchannelDomainBean.setFchannelUrl("excel导入中");
			fmFchannelDomainBean.setFchannelUser(userSession.getUserPcode());
			fmFchannelDomainBean.setFchannelPath(String.valueOf(sysTime));
			logger.info("SpringNewMvc..querySkuOneExcelByFileName.fmFchannelDomainBean", fmFchannelDomainBean.toString());
			fchannelService.saveFchannel(fmFchannelDomainBean);
			logger.info("SpringNewMvc.querySkuOneExcel.param:", paramMap+"=:="+infoMap+"======"+fileName);
			// Exceptions from the export are caught so that the placeholder cleanup below still
			// runs after a failure.
			try {
				this.exportComExcelByFileName(request,paramMap, infoMap,apiCode,excelTemplate,fileName);

			} catch (Exception e) {
				logger.error("SpringNewMvc.querySkuOneExcel.exportExcel", "导出异常！", e);
			}
			logger.info("SpringNewMvc.querySkuOneExcel.exportComExcelByFileName.end:", JsonUtil.buildNormalBinder().toJson(fmFchannelDomainBean));
			// 导出完成 删除
			if (null != fmFchannelDomainBean) {
				// Finds the placeholder by the same four fields it was saved with and deletes only
				// the first match. A record with no match stays in place.
				Map<String, Object> map = new HashMap<>();
				map.put("fchannelPath", fmFchannelDomainBean.getFchannelPath());
				map.put("tenantCode", fmFchannelDomainBean.getTenantCode());
				map.put("fileSort", fmFchannelDomainBean.getFileSort());
				map.put("fchannelUser", fmFchannelDomainBean.getFchannelUser());

				SupQueryResult<FmFchannelReDomainBean> result = fchannelService.queryFchannelPage(map);
				logger.info("SpringNewMvc.querySkuOneExcelByFileName.", JsonUtil.buildNormalBinder().toJson(result));
				if (null != result && ListUtil.isNotEmpty(result.getList())) {
					FmFchannelReDomainBean fmFchannelReDomainBean = result.getList().get(0);
					fchannelService.deleteFchannel(fmFchannelReDomainBean.getFchannelId());
				}
			}
		});
	}
	/**按数据异步导出excel
	 * 
	 * @param request
	 * @param fileName
	 * @param excelTemplate
	 * @param fromDataList  excel数据
	 */
	public void exportExcelByData(final HttpServletRequest request,final String fileName,final String excelTemplate,final List<Map<String,Object>> fromDataList){

		// Exports the caller's rows in one batch with no remote paging. Header layout comes from
		// getHeadMap, and the work runs on a pool thread.
		ExecutorService exService = ThreadPoolFactory.createStoreToDepartThreadPoo();

		final UserSession userSession = getUserSession(request);
		final String reqTenantCode = getTenantCode(request);
		exService.execute(()->{

			if (null == userSession) {
				logger.error("========SpringmvnNewController.exportComExcel.data.userSession.null");
				return;
			}
			// The uploaded file uses the session's tenant, while the placeholder record uses the
			// tenant read from the request (reqTenantCode). The cleanup query matches on the
			// latter.
			String tenantCode = userSession.getTenantCode();
			String userCode = userSession.getUserCode();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			long timeMillis = System.currentTimeMillis();
			String formatData = sdf.format(timeMillis);
			FmFchannelDomainBean fmFchannelDomainBean = new FmFchannelDomainBean();
			fmFchannelDomainBean.setTenantCode(reqTenantCode);
			fmFchannelDomainBean.setFchannelName(formatData + "-" + fileName);
			fmFchannelDomainBean.setFileSort("FILE_IMPORT");
			fmFchannelDomainBean.setFchannelType(-1);
			fmFchannelDomainBean.setFchannelUrl("excel导入中");
			fmFchannelDomainBean.setFchannelUser(userSession.getUserPcode());
			fmFchannelDomainBean.setFchannelPath(String.valueOf(timeMillis));
			logger.debug("exportExcelByData.querySkuOneExcelByFileName.fmFchannelDomainBean", fmFchannelDomainBean.toString());
			// The placeholder is saved before the template is checked, so an unknown excelTemplate
			// ends the task after this record already exists.
			fchannelService.saveFchannel(fmFchannelDomainBean);
			logger.debug("exportExcelByData。SpringNewMvc.querySkuOneExcel.param:", "save.success."+"====="+fileName);
			ArrayList<String> excelHeader = new ArrayList<String>();

			List<Map<String, Object>> headMapList = this.getHeadMap(excelTemplate);

			if ( (ListUtil.isEmpty(headMapList))) {
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.headMapList", " is null ");
				return;
			}
			for (Map<String, Object> map : headMapList) {
				String showName = map.get("showName").toString();
				excelHeader.add(showName);
			}
			String[] headers = excelHeader.toArray(new String[excelHeader.size()]);
			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet sheet = workbook.createSheet(fileName);
			HSSFRow row = sheet.createRow(0);// 第一行
			HSSFCell cell;
			for (short i = 0; i < headers.length; i++) {
				cell = row.createCell(i);
				HSSFRichTextString text = new HSSFRichTextString(headers[i]);
				cell.setCellValue(text);
				@SuppressWarnings("deprecation")
				HSSFCellStyle setBorder = workbook.createCellStyle();

				// 生成一个字体
				HSSFFont font = workbook.createFont();
				font.setFontName("仿宋_GB2312");
				font.setFontHeightInPoints((short) 10);
				font.setBold(true);
				// 把字体应用到当前的样式
				setBorder.setFont(font);

				cell.setCellStyle(setBorder);

			}
			// Rounds FAmount to two decimals, half up, by replacing the value in the caller's own
			// maps. For example, "12.345" becomes 12.35 and "7" becomes 7.00.
			for (Map<String, Object> map : fromDataList) {

				if(MapUtils.isNotEmpty(map) && null!=map.get("FAmount")){
					BigDecimal FAmount = new BigDecimal(map.get("FAmount").toString());
					FAmount = FAmount.setScale(2,BigDecimal.ROUND_HALF_UP);
					map.put("FAmount",FAmount);
				}

			}
			List<Object[]> dataList = new ArrayList<>();//新增多条
			ArrayList<String> data = null;
			Object[] array =null;
			for (Map<String, Object> map : fromDataList) {
				data = new ArrayList<>();
				for (Map<String, Object> map1 : headMapList) {
					String beanName = map1.get("dataName").toString();
					String value = "";
					if (StringUtils.isNotBlank(beanName)) {
						value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName));
						if ("null".equals(value)) {
							value = "";
						}
					}

					data.add(value);
				}
				array = data.toArray(new String[data.size()]);
				dataList.add(array);
			}
			try {
				// The offset is 0 because all rows are converted in this single call.
				ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", 0);
			} catch (Exception e) {
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.exportExcel", "Exception");
				return;
			}
			String fileType = "xls";
			// 设置发送到的模板的地址。
			String tempPath = tempFilePath("/tmp/", fileName + "-" + UUID.randomUUID() + "." + fileType);

			if(StringUtils.isBlank(tempPath)){
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.tempPath", tempPath);
				return;
			}

			OutputStream outputStream = null;
			try {// 将workbook对象写入到输入流中

				outputStream = new FileOutputStream(tempPath);
				workbook.write(outputStream);
				outputStream.flush();

			} catch (IOException e) {
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.close", e);
				return;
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
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.InputStreamByteArray", "Exception");
				return;
			}
			// The placeholder record is removed only after the upload call returns. Any earlier
			// return leaves it in place.
			saveExcel(bytes, fileName, userCode, fileType, tenantCode);
			
			//导出完成 删除
			if (null != fmFchannelDomainBean) {
				Map<String, Object> map = new HashMap<>();
				map.put("fchannelPath", fmFchannelDomainBean.getFchannelPath());
				map.put("tenantCode", fmFchannelDomainBean.getTenantCode());
				map.put("fileSort", fmFchannelDomainBean.getFileSort());
				map.put("fchannelUser", fmFchannelDomainBean.getFchannelUser());

				SupQueryResult<FmFchannelReDomainBean> result = fchannelService.queryFchannelPage(map);
				logger.debug("exportExcelByData.SpringNewMvc.querySkuOneExcelByFileName.", JsonUtil.buildNormalBinder().toJson(result));
				if (null != result && ListUtil.isNotEmpty(result.getList())) {
					FmFchannelReDomainBean fmFchannelReDomainBean = result.getList().get(0);
					fchannelService.deleteFchannel(fmFchannelReDomainBean.getFchannelId());
				}
			}
		});
	}

	/**
	 * 根据excel模版key 获取excel模版 表头配置数据
	 * @param excelTemplate
	 * @return
	 */
	private List<Map<String, Object>> getHeadMap(String excelTemplate) {

		// Returns null for an empty key and for any key not listed below. Every caller treats a
		// null or empty result as a reason to stop.
		if(StringUtils.isEmpty(excelTemplate)){
			logger.error("SpringmvnNewController.getHeadMap=====.null");
			return null;
		}
		logger.error("SpringmvnNewController.getHeadMap=====" + excelTemplate);
		List<Map<String, Object>> infoMap=null;
		// Each key is compared on its own with no else. The last match wins, and the four keys are
		// distinct.
		if("marginBalanceExport".equals(excelTemplate)) {
			// This key is served by the ExcelExportTemplate in the vd package. The other three
			// keys use the class of the same name in the oc package.
			infoMap = ExcelExportTemplate.marginBalancePageExcelParam();
		}
		if("DateBillExportSum".equals(excelTemplate)){
			// 账单汇总
			infoMap = cn.com.qj.bff.domain.oc.ExcelExportTemplate.covertStatementConFlowHeadExcelParam();
		}
		if("DateBillExport".equals(excelTemplate)){
			// 账单详情
			infoMap = cn.com.qj.bff.domain.oc.ExcelExportTemplate.covertStatementConDetailsFlowHeadExcelParam();
		}
		if("StatementExport".equals(excelTemplate)){
			// 对账单
			infoMap = cn.com.qj.bff.domain.oc.ExcelExportTemplate.covertStatementFlowHeadExcelParam();
		}
		return infoMap;
	}
	/**导出excel文件对客户端
	 *
	 * @param paramMap  查询参数
	 * @param infoMap (fileName :文件名称 ,headMap:excel表头值)
	 * @param apiRouter 获取数据数据路由
	 */
	public void exportComExcel(final HttpServletRequest request,final Map<String,Object> paramMap,Map<String,Object> infoMap,final String apiRouter,final String excelTemplate){
		// Only this argument check runs on the caller's thread. Everything after it runs in the
		// pool task, so the method returns before any data is fetched.
		if(MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(infoMap)||StringUtils.isBlank(apiRouter)){
			logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return;
		}

			ExecutorService exService = ThreadPoolFactory.createStoreToDepartThreadPoo();
				exService.execute(() -> {
					// The worker reads and modifies paramMap and infoMap owned by the caller, so
					// the caller must not reuse or change them after this call.
					String tenantCode = MapUtils.getString(paramMap, "tenantCode");

					if (null == infoMap.get("userCode")) {
						logger.error("SpringmvnNewController.exportComExcel", "userCode is null");
						return;
					}
					String userCode = (String) infoMap.get("userCode");

					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					long timeMillis = System.currentTimeMillis();
					String formatData = sdf.format(timeMillis);
					// The stored name is always prefixed with the current date in yyyyMMdd format
					// and a hyphen. A missing fileName leaves just that prefix.
					String fileName = null == infoMap.get("fileName") ? "" : (String) infoMap.get("fileName");
					fileName = formatData + "-" + fileName;
					ArrayList<String> excelHeader = new ArrayList<String>();
					Object headMap = infoMap.get("headMap");
					List<Map<String, Object>> headMapList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(headMap), Object.class);
					for (Map<String, Object> map : headMapList) {
						String showName = map.get("showName").toString();
						excelHeader.add(showName);
					}
					String[] headers = (String[]) excelHeader.toArray(new String[excelHeader.size()]);
					HSSFWorkbook workbook = new HSSFWorkbook();
					HSSFSheet sheet = workbook.createSheet(fileName);
					HSSFRow row = sheet.createRow(0);// 第一行
					HSSFCell cell;
					for (short i = 0; i < headers.length; i++) {
						cell = row.createCell(i);
						HSSFRichTextString text = new HSSFRichTextString(headers[i]);
						cell.setCellValue(text);
						@SuppressWarnings("deprecation")
						HSSFCellStyle setBorder = workbook.createCellStyle();

						// 生成一个字体
						HSSFFont font = workbook.createFont();
						font.setFontName("仿宋_GB2312");
						font.setFontHeightInPoints((short) 10);
						font.setBoldweight((short) 700);
						// 把字体应用到当前的样式
						setBorder.setFont(font);

						cell.setCellStyle(setBorder);

					}
					// Same paging loop as exportComExcelByFileName. It starts at the caller's page
					// or 1, advances one page per pass and finishes on the first empty result.
					int index = 0, page = null == paramMap.get("page") ? 1 : Integer.valueOf(paramMap.get("page").toString());
					while (true) {
						paramMap.put("page", page);
						makePage(paramMap);
						PostParamMap<String, Object> pmap = new PostParamMap<>(apiRouter);
						pmap.putParamToJson("map", paramMap);
						String json = htmlIBaseService.sendMesReJson(pmap);

						logger.error("SpringmvnNewController.exportComExcel.fromDataList.excelTemplate",excelTemplate);

						List<Map<String, Object>> fromDataList = makeExcelData(json, apiRouter, excelTemplate);

						if (ListUtil.isEmpty(fromDataList)) {


							logger.error("SpringmvnNewController.exportComExcel.fromDataList", json);
							String fileType = "xls";
							// 设置发送到的模板的地址。
							String tempPath = tempFilePath("/tmp/", fileName + "-" + UUID.randomUUID() + "." + fileType);

							if (StringUtils.isBlank(tempPath)) {
								logger.error("SpringmvnNewController.exportComExcel.tempPath", tempPath);
								return;
							}

							OutputStream outputStream = null;
							try {// 将workbook对象写入到输入流中

								outputStream = new FileOutputStream(tempPath);
								workbook.write(outputStream);
								outputStream.flush();

							} catch (IOException e) {
								logger.error("SpringmvnNewController.exportComExcel.close", e);
								return;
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
								logger.error("SpringmvnNewController.exportComExcel.InputStreamByteArray", e);
								return;
							}
							// The descriptor returned by saveExcel is dropped here. Only
							// exportComExcelReturnFmFileReDomainBean hands it back to its caller.
							saveExcel(bytes, fileName, userCode, fileType, tenantCode);
							return;
						}
						logger.error("SpringmvnNewController.exportComExcel.fromDataList------------check", fromDataList);
						List<Object[]> dataList = new ArrayList<>();//新增多条
						ArrayList<String> data = null;
						Object[] array = null;
						for (Map<String, Object> map : fromDataList) {
							data = new ArrayList<>();
							for (Map<String, Object> map1 : headMapList) {
								String beanName = map1.get("dataName").toString();
								String value = "";
								if (StringUtils.isNotBlank(beanName)) {
									value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName));
									if ("null".equals(value)) {
										value = "";
									}
								}
								data.add(value);
							}
							array = data.toArray(new String[data.size()]);
							dataList.add(array);
						}
						try {
							ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", index);
						} catch (Exception e) {
							logger.error("SpringmvnNewController.exportComExcel.exportExcel", "Exception");
							return;
						}
						index += dataList.size();
						page++;
					}
				});
	}




	/**
	 * 导出excel文件对客户端
	 * @param paramMap  查询参数
	 * @param infoMap (fileName :文件名称 ,headMap:excel表头值)
	 * @param apiRouter 获取数据数据路由
	 */
	public FmFileReDomainBean exportComExcelReturnFmFileReDomainBean(final HttpServletRequest request,final Map<String,Object> paramMap,Map<String,Object> infoMap,final String apiRouter,final String excelTemplate){
		// A synchronous counterpart of exportComExcel. It blocks through every page and returns
		// the stored file's descriptor, or null when any step fails.
		if(MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(infoMap)||StringUtils.isBlank(apiRouter)){
			logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return null;
		}
		
		String tenantCode = MapUtils.getString(paramMap, "tenantCode");
		
		if(null == infoMap.get("userCode")){  
			logger.error("SpringmvnNewController.exportComExcel", "userCode is null");
			return null;
		}
		String userCode = (String) infoMap.get("userCode");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		long timeMillis = System.currentTimeMillis();
		String formatData = sdf.format(timeMillis);
		String fileName = null == infoMap.get("fileName") ? "" : (String) infoMap.get("fileName");
		fileName = formatData + "-" + fileName;
		ArrayList<String> excelHeader = new ArrayList<String>();
		Object headMap = infoMap.get("headMap");
		List<Map<String, Object>> headMapList = JsonUtil.buildNormalBinder().getJsonToListByMap(JsonUtil.buildNormalBinder().toJson(headMap), Object.class);
		for(Map<String, Object> map: headMapList){
			String showName = map.get("showName").toString();
			excelHeader.add(showName);
		}
		String[] headers =  (String[]) excelHeader.toArray(new String[excelHeader.size()]);
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet(fileName);
		HSSFRow row = sheet.createRow(0);// 第一行
		HSSFCell cell;
		for (short i = 0; i < headers.length; i++) {
			cell = row.createCell(i);
			HSSFRichTextString text = new HSSFRichTextString(headers[i]);
			cell.setCellValue(text);
			@SuppressWarnings("deprecation")
			HSSFCellStyle setBorder = workbook.createCellStyle();

			// 生成一个字体
			HSSFFont font = workbook.createFont();
			font.setFontName("仿宋_GB2312");
			font.setFontHeightInPoints((short) 10);
			font.setBoldweight((short) 700);
			// 把字体应用到当前的样式
			setBorder.setFont(font);

			cell.setCellStyle(setBorder);

		}
		int index = 0, page = null == paramMap.get("page") ? 1 : Integer.valueOf(paramMap.get("page").toString());
		while (true) {
			paramMap.put("page", page);
			makePage(paramMap);
			PostParamMap<String, Object> pmap = new PostParamMap<>(apiRouter);
			pmap.putParamToJson("map", paramMap);
			String json = htmlIBaseService.sendMesReJson(pmap);

			logger.error("SpringmvnNewController.exportComExcel.fromDataList.excelTemplate",excelTemplate);

			List<Map<String, Object>> fromDataList = makeExcelData(json,apiRouter,excelTemplate);
			if (ListUtil.isEmpty(fromDataList)) {


				logger.error("SpringmvnNewController.exportComExcel.fromDataList",json);
				String fileType = "xls";
				// 设置发送到的模板的地址。
				String tempPath = tempFilePath("/tmp/", fileName + "-" + UUID.randomUUID() + "." + fileType);

				if(StringUtils.isBlank(tempPath)){
					logger.error("SpringmvnNewController.exportComExcel.tempPath", tempPath);
					return null;
				}

				OutputStream outputStream = null;
				try {// 将workbook对象写入到输入流中

					outputStream = new FileOutputStream(tempPath);
					workbook.write(outputStream);
					outputStream.flush();

				} catch (IOException e) {
					logger.error("SpringmvnNewController.exportComExcel.close", e);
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
					logger.error("SpringmvnNewController.exportComExcel.InputStreamByteArray", e);
					return null;
				}
				// The only non-null exit: saveExcel's result, whose fileUrl saveFile has already
				// joined to the tenant's file server path.
				return saveExcel(bytes, fileName, userCode, fileType, tenantCode);
			}
			logger.error("SpringmvnNewController.exportComExcel.fromDataList------------check",fromDataList);
			List<Object[]> dataList = new ArrayList<>();//新增多条
			ArrayList<String> data = null;
			Object[] array =null;
			for (Map<String, Object> map : fromDataList) {
				data = new ArrayList<>();
				for (Map<String, Object> map1 : headMapList) {
					String beanName = map1.get("dataName").toString();
					String value = "";
					if (StringUtils.isNotBlank(beanName)) {
						value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName));
						if ("null".equals(value)) {
							value = "";
						}
					}
					data.add(value);
				}
				array = data.toArray(new String[data.size()]);
				dataList.add(array);
			}
			try {
				ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", index);
			} catch (Exception e) {
				logger.error("SpringmvnNewController.exportComExcel.exportExcel", "Exception");
				return null;
			}
			index += dataList.size();
			page++;
		}
	}

	/**
	 * Packs the file bytes and the owner, name and tenant into the structures saveFile posts. It
	 * returns null when the content is empty or the name or tenant is blank, while userCode may be
	 * null.
	 */
	private FmFileReDomainBean saveExcel(byte[] bytes, String fileName, String userCode, String fileType, String tenantCode){

		if (bytes == null || bytes.length <= 0 || StringUtils.isBlank(fileName) || StringUtils.isBlank(tenantCode)) {
			logger.error("SpringmvnNewController.exportComExcel.saveExcel",(null == bytes ? 0 : bytes.length) +"-"+fileName+"-"+userCode+"--"+fileType+"-"+tenantCode);
			return null;
		}

		FmFileReDomainBean fmFileReDomainBean = new FmFileReDomainBean();
		fmFileReDomainBean.setFileName(fileName);
		fmFileReDomainBean.setFileOwner(userCode);
		fmFileReDomainBean.setFileType("0");
		FileBean fileBean = new FileBean();
		// The content is Base64-encoded so the binary file can travel inside the JSON that
		// putParamToJson builds.
		fileBean.setBytes(Base64.encodeBase64(bytes));
		fileBean.setFileType(fileType);
		fileBean.setOriginalFilename(fileName);
		fileBean.setSize(1l);
		
		// Exports are stored under file sort FILE_11. saveFile falls back to FILE_02 only when the
		// sort is blank.
		return saveFile(fileBean, tenantCode, "FILE_11", fmFileReDomainBean);

	}

	/**
	 * Posts the file to the fm.file.saveFile router and turns the relative URL in the reply into a
	 * full one. Any exception, including a null reply, is logged and yields null.
	 */
	private FmFileReDomainBean saveFile(FileBean fileBean, String tenantCode, String fileSort,FmFileDomainBean  FmFileDomainBeanBean) {
		if (null == FmFileDomainBeanBean || null == fileBean) {
			logger.error("SpringmvnNewController.exportComExcel.saveFile", "param is null");
			return null;
		}
		FmFileReDomainBean  fmFileReDomainBean = null;
		try {
			PostParamMap<String, Object> pmap = new PostParamMap<>("fm.file.saveFile");
			// The caller's bean is modified in place: its type, sort, tenant and root path
			// ("<tenant>/") are set before it is serialized.
			FmFileDomainBeanBean.setFileType("0");
			FmFileDomainBeanBean.setFileSort(StringUtils.isBlank(fileSort) ? "FILE_02" : fileSort);
			FmFileDomainBeanBean.setTenantCode(tenantCode);
			FmFileDomainBeanBean.setRootPath(tenantCode + "/");
			List<FileBean> fileBeanList = new ArrayList<>();
			fileBeanList.add(fileBean);
			pmap.putParamToJson("fmFileDomainBean", FmFileDomainBeanBean);
			pmap.putParamToJson("fileBeanList", fileBeanList);
			
			String key = "filePath";
			String settingType = "0";
			
			fmFileReDomainBean = (FmFileReDomainBean) htmlIBaseService.senReObject(pmap, FmFileReDomainBean.class);
			
			// Looks up the file server base in the DdFalgSetting-key map under
			// "<tenant>-0-filePath". For example, tenant T1 gives "T1-0-filePath", and the fixed
			// "00000000" prefix is tried when that yields nothing.
			String httpPath = SupDisUtil.getMap("DdFalgSetting-key", tenantCode + "-" + settingType + "-" + key );
		
			if (StringUtils.isBlank(httpPath)) {//如果租户没有设置文件服务器则用系统默认的
				 
				httpPath = SupDisUtil.getMap("DdFalgSetting-key", "00000000-" + settingType + "-" + key );
			}
			 
			String fileUrl = fmFileReDomainBean.getFileUrl();

			if (StringUtils.isNotBlank(fileUrl)) {
				// The platform separator joins the base and the relative URL. For example, base B
				// with "a/b.xls" gives "B/a/b.xls" on Unix, while "/a/b.xls" is appended with no
				// added separator.
				String separator = System.getProperties().getProperty("file.separator"); // 不同操作系统分隔符不用，window的是\，在java文件操作中可以直接用/
				if (fileUrl.startsWith("/") || fileUrl.startsWith("\\")) {
					separator = "";//如果 fileUrl 首字符有/则前面的httpPath 不用加/
				}
				fmFileReDomainBean.setFileUrl(httpPath + separator + fileUrl);
			}

			// rootPath receives the relative fileUrl as returned by the service, not the joined
			// one, so both forms remain available to the caller.
			fmFileReDomainBean.setRootPath(fileUrl);

		} catch (Exception e) {
			logger.error("SpringmvnNewController.exportComExcel.saveFile", "Exception", e);
			return null;
		}

		return fmFileReDomainBean;
	}

	/**
	 * Resolves name against baseDir and returns the normalized absolute path only if it is still
	 * inside baseDir. For example, base "/tmp/" with "a.xls" gives "/tmp/a.xls", "../etc/x" gives
	 * null, and unparseable names also give null.
	 */
	private static String tempFilePath(String baseDir, String name) {
		try {
			Path base = Paths.get(baseDir).toAbsolutePath().normalize();
			Path target = base.resolve(name).normalize();
			// Path.startsWith compares whole path components, so a sibling such as "/tmpx" does
			// not count as inside "/tmp".
			return target.startsWith(base) ? target.toString() : null;
		} catch (InvalidPathException e) {
			return null;
		}
	}

	/**
	 * Key names shared by makePage: page and rows are read from the request map, and startRow and
	 * endRow are written for the data query.
	 */
	private static String ui_page = "page";
	private static String ui_rows = "rows";

	private static String dao_startRow = "startRow";
	private static String dao_endRow = "endRow";

	/**
	 * Normalizes paging fields in place. A missing or blank page becomes 1, and a missing, blank
	 * or "0" rows becomes 10. All four keys are left holding int values, and a null or empty map
	 * is left untouched.
	 */
	public static void makePage(Map<String, Object> map) {
		if (null == map || map.isEmpty()) {
			return;
		}
		String page = null == map.get(ui_page) ? "1" : map.get(ui_page).toString();
		if (null == page) {
			return;
		}
		if (StringUtils.isBlank(page)) {
			page = "1";
		}
		String rows = null == map.get(ui_rows) ? "0" : map.get(ui_rows).toString();
		if (StringUtils.isBlank(rows) || "0".equals(rows)) {
			rows = "10";
		}
		// For example, page 2 with rows 10 gives startRow 10 and endRow 20. A non-integer text
		// such as "2.0" makes Long.valueOf throw NumberFormatException.
		map.put(dao_startRow,( (Long.valueOf(rows).intValue() * (Long.valueOf(page).intValue() - 1))));
		map.put(dao_endRow, (Long.valueOf(rows).intValue() * (Long.valueOf(page).intValue() )));
		map.put(ui_rows, Long.valueOf(rows).intValue());
		map.put(ui_page, Long.valueOf(page).intValue());
	}

	/**自定义excel导出
	 * @param request
	 * @param fileName
	 * @param excelTemplate
	 * @param fromDataList
	 */
	public void exportCustomExcelByData(final HttpServletRequest request,final String fileName,final String excelTemplate,final List<Map<String,Object>> fromDataList){

		// Works like exportExcelByData, except that a row value equal to "合并" merges that cell
		// with the cells to its left. The merged regions are added to the sheet before the rows
		// are written.
		ExecutorService exService = ThreadPoolFactory.createStoreToDepartThreadPoo();

		final UserSession userSession = getUserSession(request);
		final String reqTenantCode = getTenantCode(request);
		exService.execute(()->{
			if (null == userSession) {
				logger.error("========SpringmvnNewController.exportComExcel.data.userSession.null");
				return;
			}
			String tenantCode = userSession.getTenantCode();
			String userCode = userSession.getUserCode();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			long timeMillis = System.currentTimeMillis();
			String formatData = sdf.format(timeMillis);
			FmFchannelDomainBean fmFchannelDomainBean = new FmFchannelDomainBean();
			fmFchannelDomainBean.setTenantCode(reqTenantCode);
			fmFchannelDomainBean.setFchannelName(formatData + "-" + fileName);
			fmFchannelDomainBean.setFileSort("FILE_IMPORT");
			fmFchannelDomainBean.setFchannelType(-1);
			fmFchannelDomainBean.setFchannelUrl("excel导入中");
			fmFchannelDomainBean.setFchannelUser(userSession.getUserPcode());
			fmFchannelDomainBean.setFchannelPath(String.valueOf(timeMillis));
			logger.debug("exportExcelByData.querySkuOneExcelByFileName.fmFchannelDomainBean", fmFchannelDomainBean.toString());
			fchannelService.saveFchannel(fmFchannelDomainBean);
			logger.debug("exportExcelByData。SpringNewMvc.querySkuOneExcel.param:", "save.success."+"====="+fileName);
			ArrayList<String> excelHeader = new ArrayList<String>();
			List<Map<String, Object>> headMapList = this.getHeadMap(excelTemplate);
			if ( (ListUtil.isEmpty(headMapList))) {
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.headMapList", " is null ");
				return;
			}
			for (Map<String, Object> map : headMapList) {
				String showName = map.get("showName").toString();
				excelHeader.add(showName);
			}
			String[] headers = excelHeader.toArray(new String[excelHeader.size()]);
			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet sheet = workbook.createSheet(fileName);
			HSSFRow row = sheet.createRow(0);// 第一行
			HSSFCell cell;
			for (short i = 0; i < headers.length; i++) {
				cell = row.createCell(i);
				HSSFRichTextString text = new HSSFRichTextString(headers[i]);
				cell.setCellValue(text);
				@SuppressWarnings("deprecation")
				HSSFCellStyle setBorder = workbook.createCellStyle();
				// 生成一个字体
				HSSFFont font = workbook.createFont();
				font.setFontName("仿宋_GB2312");
				font.setFontHeightInPoints((short) 10);
				font.setBold(true);
				// 把字体应用到当前的样式
				setBorder.setFont(font);
				cell.setCellStyle(setBorder);

			}
			List<Object[]> dataList = new ArrayList<>();//新增多条
			ArrayList<String> data = null;
			Object[] array =null;
			// Tracks the sheet row of the record being processed. Data starts at row 1 because row
			// 0 holds the header, which assumes exportExcel places record n at sheet row n.
			int firstRow = 1; // 表头之后的第一行数据
			for (Map<String, Object> map : fromDataList) {
				data = new ArrayList<>();
				int firstCol = 0;
				int col = 0;
				boolean isMerge = false;
				for (Map<String, Object> map1 : headMapList) {
					String beanName = map1.get("dataName").toString();
					String value = "";
					if (StringUtils.isNotBlank(beanName)) {
						value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName)); // 数据项
						if ("null".equals(value)) {
							value = "";
						}
					}
					// 开始合并
					if (!isMerge && "合并".equals(value)) {
						// A run of "合并" cells merges back to include the column just before it.
						// For example, values [A, 合并, 合并, D] start a merge at column 0 and close
						// it at D as columns 0 to 2. A marker in column 0 would give firstCol -1.
						firstCol = col -1;
						isMerge = true;
					}
					// 结束合并;
					if (isMerge) {
						// A run that reaches the last column is closed there and spans up to that
						// last column. For example, [A, B, 合并, 合并] merges columns 1 to 3.
						if (!"合并".equals(value) || col == (headMapList.size()-1)) {
							if (col == (headMapList.size()-1)) {
								sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow, firstCol, (headMapList.size() - 1)));
							}else {
								sheet.addMergedRegion(new CellRangeAddress(firstRow, firstRow, firstCol, (col - 1)));
							}
							isMerge = false;
						}
					}
					// Marker cells are still written as "合并" text into their cells; the merge only
					// changes how the region is laid out.
					data.add(value);
					col ++; // 列加1
				}
				array = data.toArray(new String[data.size()]);
				dataList.add(array);
				firstRow ++;
			}
			try {
				ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", 0);
			} catch (Exception e) {
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.exportExcel", "Exception");
				return;
			}
			String fileType = "xls";
			// 设置发送到的模板的地址。
			String tempPath = tempFilePath("/tmp/", fileName + "-" + UUID.randomUUID() + "." + fileType);

			if(StringUtils.isBlank(tempPath)){
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.tempPath", tempPath);
				return;
			}

			OutputStream outputStream = null;
			try {// 将workbook对象写入到输入流中

				outputStream = new FileOutputStream(tempPath);
				workbook.write(outputStream);
				outputStream.flush();

			} catch (IOException e) {
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.close", e);
				return;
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
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.InputStreamByteArray", "Exception");
				return;
			}
			saveExcel(bytes, fileName, userCode, fileType, tenantCode);
			//导出完成 删除
			if (null != fmFchannelDomainBean) {
				Map<String, Object> map = new HashMap<>();
				map.put("fchannelPath", fmFchannelDomainBean.getFchannelPath());
				map.put("tenantCode", fmFchannelDomainBean.getTenantCode());
				map.put("fileSort", fmFchannelDomainBean.getFileSort());
				map.put("fchannelUser", fmFchannelDomainBean.getFchannelUser());

				SupQueryResult<FmFchannelReDomainBean> result = fchannelService.queryFchannelPage(map);
				logger.debug("exportExcelByData.SpringNewMvc.querySkuOneExcelByFileName.", JsonUtil.buildNormalBinder().toJson(result));
				if (null != result && ListUtil.isNotEmpty(result.getList())) {
					FmFchannelReDomainBean fmFchannelReDomainBean = result.getList().get(0);
					fchannelService.deleteFchannel(fmFchannelReDomainBean.getFchannelId());
				}
			}
		});
	}

	/**
	 * Builds a PDF table from the caller's rows on a pool thread. The header comes from
	 * getHeadMap, and "合并" cells widen the nearest preceding real cell through column spans.
	 */
	public void exportCustomPdfByData(final HttpServletRequest request,final String fileName,final String excelTemplate,final List<Map<String,Object>> fromDataList){

		ExecutorService exService = ThreadPoolFactory.createStoreToDepartThreadPoo();

		final UserSession userSession = getUserSession(request);
		final String reqTenantCode = getTenantCode(request);
		exService.execute(()->{
			if (null == userSession) {
				logger.error("========SpringmvnNewController.exportComExcel.data.userSession.null");
				return;
			}
			String tenantCode = userSession.getTenantCode();
			String userCode = userSession.getUserCode();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			long timeMillis = System.currentTimeMillis();
			String formatData = sdf.format(timeMillis);
			FmFchannelDomainBean fmFchannelDomainBean = new FmFchannelDomainBean();
			fmFchannelDomainBean.setTenantCode(reqTenantCode);
			fmFchannelDomainBean.setFchannelName(formatData + "-" + fileName);
			fmFchannelDomainBean.setFileSort("FILE_IMPORT");
			fmFchannelDomainBean.setFchannelType(-1);
			fmFchannelDomainBean.setFchannelUrl("pdf导入中");
			fmFchannelDomainBean.setFchannelUser(userSession.getUserPcode());
			fmFchannelDomainBean.setFchannelPath(String.valueOf(timeMillis));
			logger.debug("exportExcelByData.querySkuOneExcelByFileName.fmFchannelDomainBean", fmFchannelDomainBean.toString());
			fchannelService.saveFchannel(fmFchannelDomainBean);
			logger.debug("exportExcelByData。SpringNewMvc.querySkuOneExcel.param:", "save.success."+"====="+fileName);
			ArrayList<String> excelHeader = new ArrayList<String>();
			List<Map<String, Object>> headMapList = this.getHeadMap(excelTemplate);
			if ( (ListUtil.isEmpty(headMapList))) {
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.headMapList", " is null ");
				return;
			}
			for (Map<String, Object> map : headMapList) {
				String showName = map.get("showName").toString();
				excelHeader.add(showName);
			}
			String[] headers = excelHeader.toArray(new String[excelHeader.size()]);
			BaseFont bfChinese = null;
			try {
				// Uses the STSong-Light CJK font with the UniGB-UCS2-H encoding, not embedded in
				// the file. If creation fails, bfChinese stays null and the Font is still built
				// from it.
				bfChinese = BaseFont.createFont("STSong-Light","UniGB-UCS2-H", false);
			} catch (DocumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Font italic = new Font(bfChinese, 10, Font.ITALIC, BaseColor.BLACK);

			String fileType = "pdf";
			// 设置发送到的模板的地址。
			String tempPath = tempFilePath("/tmp/", fileName + "-" + UUID.randomUUID() + "." + fileType);

			if(StringUtils.isBlank(tempPath)){
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.tempPath", tempPath);
				return;
			}

			OutputStream outputStream = null;
			Document document  = null;
			PdfWriter writer = null;
			try {// 将文档写入到输出流中

				outputStream = new FileOutputStream(tempPath);
				// The page is A4 with the margin sizes passed in the order left, right, top,
				// bottom.
				document = new Document(PageSize.A4, 30, 30, 40, 40);
				writer = PdfWriter.getInstance(document, outputStream);
				document.open();

				// Each block is a one-column table at 80% width that wraps an inner table with one
				// column per header entry. The inner width is 20% per column, so 4 columns give
				// 80.
				PdfPTable mainBox = new PdfPTable(1);
				mainBox.setWidthPercentage(80);
				mainBox.setHorizontalAlignment(PdfPTable.ALIGN_CENTER);
				PdfPCell infoBox = new PdfPCell();
				infoBox.setBorder(PdfPCell.NO_BORDER);
				infoBox.setPaddingBottom(30);
				infoBox.setPadding(0);
				PdfPTable columnNameBox = new PdfPTable(headMapList.size());
				columnNameBox.setWidthPercentage(headMapList.size()*20);
				for (short i = 0; i < headers.length; i++) {
					PdfPCell columnNameBoxL = new PdfPCell();
					columnNameBoxL.setBorderWidth(0.5f);
					columnNameBoxL.setFixedHeight(20);
					columnNameBoxL.setBorderColor(BaseColor.GRAY);
					columnNameBoxL.setPaddingRight(15);
					Paragraph columnName = new Paragraph(headers[i], italic);
					columnName.setAlignment(Paragraph.ALIGN_CENTER);
					columnNameBoxL.addElement(columnName);
					columnNameBox.addCell(columnNameBoxL);
				}
				infoBox.addElement(columnNameBox);
				mainBox.addCell(infoBox);
				document.add(mainBox);


				// The first pass maps "row-col" to the colspan of each real cell that is followed
				// by markers. For example, row 1 [A, 合并, 合并, D] stores "1-0" as 3, and a run
				// ending at the last column is stored when that column is reached.
				Map<String, Object> spanMap = new HashMap<>();

				int rows = 1;
				for (Map<String, Object> map : fromDataList) {
					int colSpan = 0;
					boolean isMerge = false;
					String spanCol = "";
					int col = 0;
					for (Map<String, Object> map1 : headMapList) {
						String beanName = map1.get("dataName").toString();
						// Here a blank dataName yields the literal "空" rather than the empty
						// string the Excel paths use.
						String value = "空";
						if (StringUtils.isNotBlank(beanName)) {
							value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName)); // 数据项
							if ("null".equals(value)) {
								value = "";
							}
						}
						if(!isMerge && !"合并".equals(value)){ // 初始化数据--无合并
							isMerge = true;
							colSpan = 0;
						}
						if(!isMerge && "合并".equals(value)){ // 初始化数据--有合并
							isMerge = true;
							colSpan = 0;
						}
						if(isMerge && "合并".equals(value)){ // 处理数据相加
							colSpan = colSpan + 1;
							if (col==headMapList.size()-1){
								spanMap.put(spanCol, colSpan+1);
							}
						}
						if (isMerge && !"合并".equals(value)){
							spanMap.put(spanCol, colSpan+1);
							spanCol = rows + "-" + col;
							isMerge = false;
						}
						col ++; // 列加1
					}
					rows ++;
				}

				// rows is reset so the second pass builds the same "row-col" keys as the first
				// pass.
				rows = 1;
				for (Map<String, Object> map : fromDataList) {
					PdfPTable product1 = new PdfPTable(1);
					product1.setWidthPercentage(80);
					product1.setHorizontalAlignment(PdfPTable.ALIGN_CENTER);
					PdfPCell productMainCell = new PdfPCell();
					productMainCell.setBorder(PdfPCell.NO_BORDER);
					productMainCell.setPaddingBottom(30);
					productMainCell.setPadding(0);
					PdfPTable productBox = new PdfPTable(headMapList.size());
					productBox.setWidthPercentage(headMapList.size()*20);
					int col = 0;
					for (Map<String, Object> map1 : headMapList) {
						String beanName = map1.get("dataName").toString();
						String value = "空";
						if (StringUtils.isNotBlank(beanName)) {
							value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName)); // 数据项
							if ("null".equals(value)) {
								value = "";
							}
						}
						// Marker cells produce no PDF cell at all. The preceding cell's colspan
						// fills their place, so [A, 合并, 合并, D] becomes two cells spanning 3 and 1
						// columns.
						if(!"合并".equals(value)) {
							PdfPCell versionNameBox = new PdfPCell();
							versionNameBox.setBorderWidth(0.5f);
							versionNameBox.setFixedHeight(20);
							versionNameBox.setBorderColor(BaseColor.GRAY);
							versionNameBox.setPaddingRight(15);
							Paragraph versionName = new Paragraph(value, italic);
							versionName.setAlignment(PdfPCell.ALIGN_CENTER);
							versionNameBox.addElement(versionName);
							// A column with no entry defaults to "0", which leaves that cell's
							// colspan unset.
							Integer span = Integer.valueOf(String.valueOf(spanMap.getOrDefault(rows + "-" + col, "0")));
							if ( span > 0){
								versionNameBox.setRowspan(1);
								versionNameBox.setColspan(span);
							}
							productBox.addCell(versionNameBox);
						}
						col ++; // 列加1
					}
					productMainCell.addElement(productBox);
					product1.addCell(productMainCell);
					document.add(product1);
					rows ++;
				}
			} catch (IOException | DocumentException e) {
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.close", e);
				return;
			} finally {
				// The document is closed before the writer even on the error path, so the temp
				// file is finished before it is read back below.
				if (null != document) {
					document.close();
				}
				if (null != writer) {
					writer.close();
				}
			}
			byte[] bytes = null;
			try {
				bytes = ExportExcelUtlis.InputStreamByteArray(tempPath);
			} catch (Exception e) {
				logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.InputStreamByteArray", "Exception");
				return;
			}
			// The PDF goes through saveExcel like the workbooks, with fileType "pdf" on the
			// FileBean.
			saveExcel(bytes, fileName, userCode, fileType, tenantCode);
			//导出完成 删除
			if (null != fmFchannelDomainBean) {
				Map<String, Object> map = new HashMap<>();
				map.put("fchannelPath", fmFchannelDomainBean.getFchannelPath());
				map.put("tenantCode", fmFchannelDomainBean.getTenantCode());
				map.put("fileSort", fmFchannelDomainBean.getFileSort());
				map.put("fchannelUser", fmFchannelDomainBean.getFchannelUser());

				SupQueryResult<FmFchannelReDomainBean> result = fchannelService.queryFchannelPage(map);
				logger.debug("exportExcelByData.SpringNewMvc.querySkuOneExcelByFileName.", JsonUtil.buildNormalBinder().toJson(result));
				if (null != result && ListUtil.isNotEmpty(result.getList())) {
					FmFchannelReDomainBean fmFchannelReDomainBean = result.getList().get(0);
					fchannelService.deleteFchannel(fmFchannelReDomainBean.getFchannelId());
				}
			}
		});
	}
}

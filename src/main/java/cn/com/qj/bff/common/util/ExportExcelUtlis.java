/*
 * Static helpers for Excel export. head turns alternating header and field names into column
 * descriptors. InputStreamByteArray reads a whole file into memory. exportExcel writes rows of
 * values into an existing POI sheet below a header row, formatting dates with the given pattern.
 */
package cn.com.qj.bff.common.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * Excel导出的工具
 */
public class ExportExcelUtlis {

	/** 导出表头:依次为每列的 showName(表头) 与 dataName(数据字段) */
	public static List<Map<String, Object>> head(String... showAndData) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Arguments are consumed in pairs, so an odd trailing argument is dropped: five arguments
		// give two columns.
		for (int i = 0; i + 1 < showAndData.length; i += 2) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("showName", showAndData[i]);
			map.put("dataName", showAndData[i + 1]);
			list.add(map);
		}
		return list;
	}

	/** 读文件为字节 */
	public static byte[] InputStreamByteArray(String path) throws Exception {
		// The stream is closed in the finally block even when a read fails. The file is read in
		// 4096-byte chunks until read returns -1.
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * 表头下写数据行:第k行数据写在表的第 startIndex+k+1 行
	 */
	public static void exportExcel(HSSFSheet sheet, HSSFRow headerRow, String[] headers, List<Object[]> dataList,
			String datePattern, int startIndex) throws Exception {
		if (null == sheet || null == dataList) {
			return;
		}
		// A SimpleDateFormat is built on each call. A malformed datePattern throws
		// IllegalArgumentException and a null one throws NullPointerException, before any row is
		// written.
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		for (int k = 0; k < dataList.size(); k++) {
			Object[] data = dataList.get(k);
			// The +1 keeps the header at startIndex in place: with startIndex 0, data row 0 goes
			// to sheet row 1. The row is created before the null check, so a null entry still
			// leaves an empty row and later rows keep their positions.
			HSSFRow row = sheet.createRow(startIndex + k + 1);
			if (null == data) {
				continue;
			}
			for (int i = 0; i < data.length; i++) {
				HSSFCell cell = row.createCell(i);
				Object value = data[i];
				// Null becomes an empty cell, a Date is formatted with the pattern, and anything
				// else is written as its toString text.
				String text = null == value ? "" : (value instanceof Date ? sdf.format((Date) value) : value.toString());
				cell.setCellValue(new HSSFRichTextString(text));
			}
		}
	}
}

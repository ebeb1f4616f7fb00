/*
 * Holds one front-end response: success flag, error code, message, data and an optional sysRecode.
 * The constructors and setErrorCode derive success from the code, so a later setSuccess or
 * setErrorCode call overrides the earlier one, and getSysRecode falls back to "success" or "error"
 * from the flag when unset.
 */
package cn.com.qj.bff.core.bean;

import java.io.Serializable;

/**
 * 返回前端的结果:成功标志、错误码、信息、数据
 */
public class HtmlJsonReBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String ERRORCODE = "error";

	private static final String SUCCESS = "success";

	private boolean success = true;

	private String errorCode;

	private String msg;

	private Object dataObj;

	private String sysRecode;

	public HtmlJsonReBean() {
	}

	/** 数据;单独的 ERRORCODE 为错误 */
	public HtmlJsonReBean(Object dataObj) {
		// Only the string "error" means failure and is not kept as data; null or any other value
		// is stored with success true.
		if (ERRORCODE.equals(dataObj)) {
			this.success = false;
			this.errorCode = ERRORCODE;
			return;
		}
		this.dataObj = dataObj;
	}

	public HtmlJsonReBean(String errorCode, String msg) {
		this.success = SUCCESS.equals(errorCode);
		this.errorCode = errorCode;
		this.msg = msg;
	}

	public HtmlJsonReBean(String errorCode, String msg, Object dataObj) {
		this(errorCode, msg);
		this.dataObj = dataObj;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
		// Unlike the two-argument constructor, a null code counts as success here; any code other
		// than "success" sets it false.
		this.success = null == errorCode || SUCCESS.equals(errorCode);
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getDataObj() {
		return dataObj;
	}

	public void setDataObj(Object dataObj) {
		this.dataObj = dataObj;
	}

	public String getSysRecode() {
		if (null == sysRecode) {
			return success ? SUCCESS : ERRORCODE;
		}
		return sysRecode;
	}

	public void setSysRecode(String sysRecode) {
		this.sysRecode = sysRecode;
	}
}

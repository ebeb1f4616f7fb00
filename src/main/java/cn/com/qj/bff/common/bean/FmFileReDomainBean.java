/*
 * Extends the common file bean with the numeric id of a saved file, held as a nullable Integer.
 */
package cn.com.qj.bff.common.bean;

/**
 * 保存后的文件(与 domain.fm.FmFileReDomainBean 同一个)
 */
public class FmFileReDomainBean extends FmFileDomainBean {

	private static final long serialVersionUID = 1L;

	private Integer fileId;

	public Integer getFileId() {
		return fileId;
	}

	public void setFileId(Integer fileId) {
		this.fileId = fileId;
	}
}

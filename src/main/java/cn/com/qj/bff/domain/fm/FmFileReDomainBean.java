/*
 * Adds an Integer fileId to the inherited file fields and changes nothing else.
 */
package cn.com.qj.bff.domain.fm;

public class FmFileReDomainBean extends FmFileDomainBean {

	private Integer fileId;

	public Integer getFileId() {
		return fileId;
	}

	public void setFileId(Integer fileId) {
		this.fileId = fileId;
	}
}

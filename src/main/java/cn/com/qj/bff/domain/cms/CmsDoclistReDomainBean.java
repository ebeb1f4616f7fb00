/*
 * Holds an Integer id, null until set, and a title, each behind a plain getter and setter with no
 * checks.
 */
package cn.com.qj.bff.domain.cms;

public class CmsDoclistReDomainBean {
	private Integer doclistId;
	private String doclistTitle;

	public Integer getDoclistId() {
		return doclistId;
	}

	public void setDoclistId(Integer doclistId) {
		this.doclistId = doclistId;
	}

	public String getDoclistTitle() {
		return doclistTitle;
	}

	public void setDoclistTitle(String doclistTitle) {
		this.doclistTitle = doclistTitle;
	}
}

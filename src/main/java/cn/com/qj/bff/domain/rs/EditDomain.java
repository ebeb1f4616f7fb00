/*
 * Carries three string properties, an id, a src and a title, through plain accessors with no
 * checks; each reads null until set.
 */
package cn.com.qj.bff.domain.rs;

public class EditDomain {
	private String id;
	private String src;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

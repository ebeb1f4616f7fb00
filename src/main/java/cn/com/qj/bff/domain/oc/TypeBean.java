/*
 * Holds four settings as plain strings: blance, pm, pmode and saleminnum, with no parsing or
 * checking. saleminnum is text as well, so any numeric use needs a conversion first.
 */
package cn.com.qj.bff.domain.oc;

public class TypeBean {
	private String blance;
	private String pm;
	private String pmode;
	private String saleminnum;

	public String getBlance() {
		return blance;
	}

	public void setBlance(String blance) {
		this.blance = blance;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getPmode() {
		return pmode;
	}

	public void setPmode(String pmode) {
		this.pmode = pmode;
	}

	public String getSaleminnum() {
		return saleminnum;
	}

	public void setSaleminnum(String saleminnum) {
		this.saleminnum = saleminnum;
	}
}

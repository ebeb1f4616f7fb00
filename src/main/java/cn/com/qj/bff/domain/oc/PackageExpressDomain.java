/*
 * Holds three strings for a package shipment: an express code, the package bill number and the
 * express name. No method links the code to the name, so they can disagree if set separately.
 */
package cn.com.qj.bff.domain.oc;

public class PackageExpressDomain {
	private String expressCode;
	private String packageBillno;
	private String expressName;

	public String getExpressCode() {
		return expressCode;
	}

	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	public String getPackageBillno() {
		return packageBillno;
	}

	public void setPackageBillno(String packageBillno) {
		this.packageBillno = packageBillno;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}
}

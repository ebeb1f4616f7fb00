/*
 * Pairs a warehouse code with its display name as two plain mutable String fields, both null until
 * set.
 */
package cn.com.qj.bff.domain.wh;

public class WhWarehouseReDomain {
	private String warehouseCode;
	private String warehouseName;

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}
}

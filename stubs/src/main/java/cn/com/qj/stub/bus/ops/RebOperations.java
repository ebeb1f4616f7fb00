/*
 * Part of the stand-in for the shop's back-end services (reb module, rebates): like the points of UpmOperations,
 * opening a rebate account or changing its amount writes a rebate flow line with the change.
 */
package cn.com.qj.stub.bus.ops;

import org.springframework.stereotype.Component;

@Component
public class RebOperations extends UpmOperations {

	public RebOperations() {
		super("reb");
	}
}

/*
 * Part of the stand-in for the shop's back-end services: the operations that the back end computes
 * (beyond the generic save/get/update/delete/query of HtmlIBaseService). One @Component per module under ops/.
 */
package cn.com.qj.stub.bus;

import java.util.Map;

public interface BackEndOperations {

	/**
	 * Answers the call: a record (Map), a list, {list,total}, a code String, or NO_DATA for success without data;
	 * null when the API code is not one of its operations. A refused call throws Refusal.
	 * params: the call's parameters, JSON text already parsed into Maps and Lists.
	 */
	Object call(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd);

	/** Called after every call that the generic tables answered (e.g. to refresh a cache the back end keeps). */
	default void after(String apiCode, Map<String, Object> params, HtmlIBaseService backEnd) {
	}

	Object NO_DATA = new Object();

	class Refusal extends RuntimeException {

		private static final long serialVersionUID = 1L;

		public Refusal(String msg) {
			super(msg);
		}
	}
}

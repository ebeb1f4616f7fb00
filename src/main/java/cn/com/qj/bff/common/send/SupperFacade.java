/*
 * Base for services: each subclass gets a logger bound to its own runtime class and an injected
 * HtmlIBaseService for calls over the bus.
 */
package cn.com.qj.bff.common.send;

import org.springframework.beans.factory.annotation.Autowired;

import cn.com.qj.bff.core.log.SupperLogUtil;
import cn.com.qj.stub.bus.HtmlIBaseService;

/**
 * 服务的基类:经服务总线调用后台服务
 */
public class SupperFacade {

	protected final SupperLogUtil logger = new SupperLogUtil(getClass());

	@Autowired
	protected HtmlIBaseService htmlIBaseService;
}

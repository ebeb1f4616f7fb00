/*
 * Wraps a java.util.logging Logger named after the given class; error logs at SEVERE, info at INFO
 * and debug at FINE, each as the code or the code and message joined by one space.
 */
package cn.com.qj.bff.core.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志:按(编码, 内容[, 异常])记录
 */
public class SupperLogUtil {

	private final Logger logger;

	public SupperLogUtil(Class<?> clazz) {
		this.logger = Logger.getLogger(clazz.getName());
	}

	public void error(String code) {
		logger.log(Level.SEVERE, code);
	}

	public void error(String code, Object message) {
		// The concatenation runs even when the level is off, and a null message prints as "null".
		logger.log(Level.SEVERE, code + " " + message);
	}

	public void error(String code, Object message, Throwable e) {
		logger.log(Level.SEVERE, code + " " + message, e);
	}

	public void info(String code) {
		logger.log(Level.INFO, code);
	}

	public void info(String code, Object message) {
		logger.log(Level.INFO, code + " " + message);
	}

	public void debug(String code) {
		logger.log(Level.FINE, code);
	}

	public void debug(String code, Object message) {
		logger.log(Level.FINE, code + " " + message);
	}
}

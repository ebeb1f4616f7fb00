/*
 * Adds nothing to its parent bean except a fixed serialization version.
 */
package cn.com.qj.bff.common.bean;

/**
 * 文件(与 domain.fm.FmFileDomainBean 同一个)
 */
public class FmFileDomainBean extends cn.com.qj.bff.domain.fm.FmFileDomainBean {

	private static final long serialVersionUID = 1L;
}

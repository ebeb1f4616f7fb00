/*
 * Inherits every member of UmUserattrDomainBean and declares nothing of its own.
 */
package cn.com.qj.bff.domain.um;

public class UmUserattrReDomainBean extends UmUserattrDomainBean {
}

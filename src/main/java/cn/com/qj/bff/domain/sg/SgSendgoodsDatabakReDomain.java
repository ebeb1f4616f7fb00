/*
 * Inherits every field of SgSendgoodsDatabakDomain and declares none of its own.
 */
package cn.com.qj.bff.domain.sg;

public class SgSendgoodsDatabakReDomain extends SgSendgoodsDatabakDomain {
}

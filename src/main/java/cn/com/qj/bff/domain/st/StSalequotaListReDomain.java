/*
 * Inherits every member of StSalequotaListDomain and declares nothing of its own.
 */
package cn.com.qj.bff.domain.st;

public class StSalequotaListReDomain extends StSalequotaListDomain {
}

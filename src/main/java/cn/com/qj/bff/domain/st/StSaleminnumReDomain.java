/*
 * Inherits every member of StSaleminnumDomain and declares nothing of its own.
 */
package cn.com.qj.bff.domain.st;

public class StSaleminnumReDomain extends StSaleminnumDomain {
}

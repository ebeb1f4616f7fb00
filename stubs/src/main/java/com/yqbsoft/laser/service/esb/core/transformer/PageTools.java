// Stands in for the laser framework class PageTools: the service bus's paging figures, usable wherever SupPageTools is.
package com.yqbsoft.laser.service.esb.core.transformer;

import com.yqbsoft.laser.service.suppercore.transformer.SupPageTools;

public class PageTools extends SupPageTools {

	private static final long serialVersionUID = 1L;
}

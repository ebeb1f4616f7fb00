/*
 * Declares an empty repository bean whose behaviour all comes from SupperFacade.
 */
package cn.com.qj.bff.service.oc;

import cn.com.qj.bff.common.send.SupperFacade;
import org.springframework.stereotype.Repository;

@Repository
public class OcRefgoodsService extends SupperFacade {
}

package cn.com.qj.bff.controller.resources;
import cn.com.qj.bff.core.auth.UserSession;
import cn.com.qj.bff.domain.dis.DisChannelReDomain;
import cn.com.qj.bff.domain.pm.PmCheckBean;
import cn.com.qj.bff.domain.pm.SkuBean;
import cn.com.qj.bff.domain.pm.UserBean;
import cn.com.qj.bff.domain.rs.RsGoodsClassReDomain;
import cn.com.qj.bff.domain.rs.RsSkuReDomain;
import cn.com.qj.bff.service.dis.DisChannelService;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.ListUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 商品基础服务控制类
 *
 */
@Controller
@RequestMapping(value = "/web/rs/resourceBase", name = "商品基础服务")
public class ResourceBaseCon  extends ResourceComCon{

    private static String CODE = "rs.resourceBase.con";
    
    @Autowired
    private DisChannelService disChannelService;
    
    /**
     * 获取商品分类结构
     * @param id
     * @param list
     * @param fullName
     * @return
     */
    public List<RsGoodsClassReDomain> getGoodsClassChild(String id, List<RsGoodsClassReDomain> list, String fullName) {
    	List<RsGoodsClassReDomain> childList = new ArrayList<>();
    	List<RsGoodsClassReDomain> childListF = new ArrayList<>();
        for (RsGoodsClassReDomain rsClasstreeReDomain : list) {
        	if(rsClasstreeReDomain.getGoodsClassParentcode().equals(id)){
        		childList.add(rsClasstreeReDomain);
        	}
        }
        for (RsGoodsClassReDomain rsClasstreeReDomain : childList) {
        	if(fullName==null){
        		fullName=rsClasstreeReDomain.getGoodsClassName();
        	}
        	if(!"0".equals(rsClasstreeReDomain.getGoodsClassLast())){ 
	           	 fullName=fullName+"/"+rsClasstreeReDomain.getGoodsClassName() ;
       	} 
        	if("0".equals(rsClasstreeReDomain.getGoodsClassLast())){
        		rsClasstreeReDomain.setFullName(fullName+"/"+rsClasstreeReDomain.getGoodsClassName());
        		childListF.add(rsClasstreeReDomain);
        	}
        	getGoodsClassChild(rsClasstreeReDomain.getGoodsClassCode(), list, fullName);
        }
        if(childList.size()==0){
        	return null;
        }
        return childListF;
    }
	 
    
    /**
     * 封装 SkuBean
     * @param request
     * @param skuBean
     * @return
     */
    private SkuBean makeSkuBean(HttpServletRequest request, SkuBean skuBean) {
        if (null == skuBean) {
            logger.error(this.CODE + ".queryPromotionListByGoodsCode.param", "param is null");
            return null;
        }
        skuBean.setTenantCode(getTenantCode(request));
        skuBean.setMemberCcode(getMemberCcode(request));

        PmCheckBean pmCheckBean = new PmCheckBean();
        pmCheckBean.setChannelCode(getNowChannel(request));
        pmCheckBean.setProappCode(getProappCode(request));
        pmCheckBean.setTenantCode(skuBean.getTenantCode());
        // 获取用户信息，UserBean
        UserSession userSession = getUserSession(request);
        if (null != userSession) {
            UserBean userBean = new UserBean();
            userBean.setMemberCode(userSession.getUserPcode());
            userBean.setMemberName(userSession.getMerberCompname());
            userBean.setProappCode(userSession.getProappCode());
            userBean.setTenantCode(userSession.getTenantCode());
            userBean.setUserCode(userSession.getUserCode());
            userBean.setUserName(userSession.getUserName());

            // 把登录时的用户信息存到map中
            Map<String, Object> userMap = new HashMap<>();
            String jsonUserSession = JsonUtil.buildNonDefaultBinder().toJson(userSession);
            userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(jsonUserSession, String.class, Object.class);

            userBean.setUserMap(userMap);
            pmCheckBean.setUserBean(userBean);
        }
        skuBean.setPmCheckBean(pmCheckBean);
        return skuBean;
    }  
    
    
    /**
     * 所在国家的商品
     *
     */
	@RequestMapping(value = "querySkuPageToCountry.json", name = "所在国家的商品")
	public @ResponseBody SupQueryResult<RsSkuReDomain> querySkuPageToCountry(HttpServletRequest request,String channelPcode) {
		if(StringUtils.isBlank(channelPcode)) {
			logger.error(this.CODE + ".querySkuPageToCountry.channelPcode","param is null");
			return null;
		}
		//通过渠道获取上级渠道
		Map<String,Object> map=new HashMap<>();
		map.put("tenantCode", getTenantCode(request));
		map.put("channelCode", channelPcode);
		SupQueryResult<DisChannelReDomain> supQueryResult=disChannelService.queryChannelPage(map);
		if(supQueryResult==null||ListUtil.isEmpty(supQueryResult.getList())) {
			logger.error(this.CODE + ".querySkuPageToCountry.supQueryResult","supQueryResult is null");
			return null;
		}
		DisChannelReDomain disChannelReDomain=supQueryResult.getList().get(0);
		String channelCode=disChannelReDomain.getChannelCode();
		if(StringUtils.isBlank(channelCode)) {
			logger.error(this.CODE + ".querySkuPageToCountry.memberCode","memberCode is null");
			return null;
		}
		return this.getCountrySku(request,channelCode);
	}
}

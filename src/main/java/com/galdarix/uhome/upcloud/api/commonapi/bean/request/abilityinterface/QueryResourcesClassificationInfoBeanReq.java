/*
 * Paging request for resource classification data that adds no fields of its own. Both
 * constructors hand off to QueryResourcesInfoBeanReq, passing currentPage and pageShow through
 * unchanged.
 */
package com.galdarix.uhome.upcloud.api.commonapi.bean.request.abilityinterface;

public class QueryResourcesClassificationInfoBeanReq extends QueryResourcesInfoBeanReq {

	private static final long serialVersionUID = 2570944451109651210L;
	
	public QueryResourcesClassificationInfoBeanReq() {
	}
	
	public QueryResourcesClassificationInfoBeanReq(String currentPage, String pageShow) {
		
		super(currentPage, pageShow);
	}
}

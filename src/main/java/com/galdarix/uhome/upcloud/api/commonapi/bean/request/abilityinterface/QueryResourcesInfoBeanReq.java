package com.galdarix.uhome.upcloud.api.commonapi.bean.request.abilityinterface;

import com.galdarix.uhome.upcloud.protocol.BaseRequest;

/** A paged query of resources: the page and how many per page. */
public class QueryResourcesInfoBeanReq extends BaseRequest {

	private static final long serialVersionUID = -1437352187613320447L;

	public String currentPage;
	public String pageShow;

	public QueryResourcesInfoBeanReq() {
	}

	public QueryResourcesInfoBeanReq(String currentPage, String pageShow) {
		this.currentPage = currentPage;
		this.pageShow = pageShow;
	}
}

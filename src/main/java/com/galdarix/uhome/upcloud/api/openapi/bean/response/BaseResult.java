/*
 * Common base for responses from the openapi backend, matching the commonapi version. retCode and
 * retInfo come from the parsed body and back the code, info and success checks that BaseResponse
 * asks for.
 */
package com.galdarix.uhome.upcloud.api.openapi.bean.response;

import com.galdarix.uhome.upcloud.protocol.BaseResponse;
import com.galdarix.uhome.upcloud.util.TextUtils;

/**
 * @ClassName: BaseResult
 * @Description: 后台返回数据的通用返回基类
 */

public class BaseResult extends BaseResponse{
	
	private static final long serialVersionUID = 4404952056697621329L;
	
	protected String retCode;
	protected String retInfo;
	
	@Override
	public String getResponseCode(){
		return retCode;
	}
	
	@Override
	public String getResponseInfo(){
		return retInfo;
	}
	
	@Override
	public boolean isSuccessResponse(){
		// Success needs retCode to equal "00000" exactly; any other value counts as a failure.
		return TextUtils.equals(retCode, "00000");
	}
}

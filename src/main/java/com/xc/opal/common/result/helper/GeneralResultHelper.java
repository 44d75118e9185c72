/*
 * Reads a GeneralResultModel: success means a non-null model whose code is exactly the string "0".
 */
package com.xc.opal.common.result.helper;

import com.xc.opal.common.result.model.GeneralResultModel;

import org.apache.commons.lang3.StringUtils;

public class GeneralResultHelper {
	
	/**
	 * 判断返回结果是否成功
	 * @param resultModel 返回结果对象
	 * @return 成功返回true,否则false
	 */
	public boolean isSuccess(GeneralResultModel<?> resultModel){
		// StringUtils.equals accepts null, so a null code simply counts as failure; codes like "
		// 0" or "00" fail too.
		if(resultModel!=null && StringUtils.equals("0", resultModel.getCode()))
			return true;
		else
			return false;
	}
	
	/**
	 * 判断返回结果是否成功且value不为空
	 * @param resultModel 返回结果对象
	 * @return 成功返回true,否则false
	 */
	public boolean isSuccessAndNotNull(GeneralResultModel<?> resultModel){
		if(isSuccess(resultModel)){
			// This line is reached only after isSuccess has ruled out a null model.
			Object object = resultModel.getValue();
			if(object!=null)
				return true;
			else
				return false;
		}else{
			return false;
		}
	}
	
}

/*
 * Holds an upload reply's code, message and obj string. The reply counts as successful only when
 * code is 1 and obj is non-empty, and login-state checks are delegated to ResponseUtils.
 */
package com.torsavio.marscommunity.net;

import android.text.TextUtils;

import customer.app_base.net.IResponseData;
import customer.app_base.net.ResponseUtils;

public class UploadFileResponse implements IResponseData
{
	public int code;
	public String msg;
	public String obj;

	@Override
	public void setErrorCode(int errorCode)
	{
		this.code = errorCode;
	}

	@Override
	public int getErrorCode()
	{
		return code;
	}

	@Override
	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	@Override
	public boolean check()
	{
		return checkErrorCode() && hasData();
	}

	@Override
	public boolean checkErrorCode()
	{
		return code == 1;
	}

	@Override
	public boolean hasData()
	{
		// TextUtils.isEmpty treats both null and "" as no data.
		return !TextUtils.isEmpty(obj);
	}

	@Override
	public boolean hasNoMoreData()
	{
		return ResponseUtils.isLoginRequired(this);
	}

	@Override
	public boolean tokenError()
	{
		return ResponseUtils.isNotLoggedIn(this);
	}

}

/*
 * Parses a login reply shaped {code, msg, obj} into a bean that the network layer checks. Code 1
 * counts as success, and check() also needs a parsed user object. parseLoginJson decides how many
 * user fields to read from obj, based on the userNull flag and the code.
 */
package com.torsavio.marscommunity.net;

import com.torsavio.marscommunity.data.account.LoginData;

import customer.app_base.EmptyUtils;
import customer.app_base.net.IResponseData;
import customer.app_base.net.ResponseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataResponse implements IResponseData
{
	public String	msg	= "";
	/**
	 * With the default 0, a bean that never received a parsed code fails checkErrorCode.
	 */
	public int		code	= 0;
	public LoginData		obj	= null;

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
		return EmptyUtils.isNotEmpty(obj);
	}

	/**
	 * When userNull is false, every field is read. When it is true, every field is read only for
	 * code 1; otherwise only icon, nick name and unionid are read. A JSONException, such as a
	 * missing "code", "msg" or "obj" key, is printed and the partly filled bean is still returned.
	 */
	public static LoginDataResponse parseLoginJson(Object data,boolean userNull)
	{
		LoginDataResponse bean = new LoginDataResponse();
		try
		{
			// Null or empty data skips parsing, so the returned bean keeps code 0, an empty msg
			// and a null obj.
			if (EmptyUtils.isNotEmpty(data))
			{
				JSONObject object = new JSONObject(data.toString());
				int errorCode = object.getInt("code");
				String msg = object.getString("msg");
				bean.code = errorCode;
				bean.msg = msg;
				JSONObject userObject = object.getJSONObject("obj");
				if (EmptyUtils.isNotEmpty(userObject))
				{
					LoginData userBean = new LoginData();
					if (!userNull)
						parseFullLoginData(userBean, userObject);
					else if (errorCode == 1)
						parseFullLoginData(userBean, userObject);
					else
						parseBasicLoginData(userBean, userObject);
			        bean.obj = userBean;
				}
				else
					bean.obj = null;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return bean;
	}

	private static void parseBasicLoginData(LoginData userBean, JSONObject loginObject) throws JSONException
	{
		String iconUrl = loginObject.has("iconUrl") ? loginObject.getString("iconUrl") : "";
		String nickName = loginObject.has("nickName") ? loginObject.getString("nickName") : "";
		String unionid = loginObject.has("unionid") ? loginObject.getString("unionid") : "";
		
		userBean.iconUrl = iconUrl;
		userBean.unionid = unionid;
		userBean.nickName = nickName;
	}

	/**
	 * Each key is optional: a missing string becomes "" and a missing weCenterUid becomes 0, so
	 * callers cannot tell an absent field from an empty one.
	 */
	private static void parseFullLoginData(LoginData userBean, JSONObject loginObject) throws JSONException
	{
		String bbsToken = loginObject.has("bbsToken") ? loginObject.getString("bbsToken") : "";
		String iconUrl = loginObject.has("iconUrl") ? loginObject.getString("iconUrl") : "";
		String introduce = loginObject.has("introduce") ? loginObject.getString("introduce") : "";
		String nickName = loginObject.has("nickName") ? loginObject.getString("nickName") : "";
		String passportId = loginObject.has("passportId") ? loginObject.getString("passportId") : "";
		String phoneNum = loginObject.has("phoneNum") ? loginObject.getString("phoneNum") : "";
		String token = loginObject.has("token") ? loginObject.getString("token") : "";
		int weCenterUid = loginObject.has("weCenterUid") ? loginObject.getInt("weCenterUid") : 0;
		String weixinName = loginObject.has("weixinName") ? loginObject.getString("weixinName") : "";
		
		userBean.bbsToken = bbsToken;
		userBean.token = token;
		userBean.passportId = passportId;
		userBean.weCenterUid = weCenterUid;
		userBean.phoneNum = phoneNum;
		userBean.introduce = introduce;
		userBean.iconUrl = iconUrl;
		userBean.nickName = nickName;
		userBean.weixinName = weixinName;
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

/*
 * Adapts the shared network layer to this app's API by resolving relative paths against the
 * configured base URL and adding parameters to each request. User requests get the session uid and
 * token. Every relative path is also signed. Absolute URLs starting with "http" skip both the base
 * URL and the signature.
 */
package com.torsavio.marscommunity.net;

import com.torsavio.marscommunity.AppConfig;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.util.AppUtils;
import com.torsavio.marscommunity.util.Md5Utils;

import customer.app_base.Logger;
import customer.app_base.net.ApiSettings;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

public class ApiRequestSigner implements ApiSettings
{

	private Random random = new SecureRandom();

	@Override
	public String getToken(String url)
	{
		if (url.startsWith("http"))
			return url;
		return AppConfig.getBaseUrl() + url;
	}

	@Override
	public void prepareRequest(String url, Map<String, String> headerParams, Map<String, String> urlParams, boolean isUserRequest)
	{
		if(isUserRequest) {
			urlParams.put("uid", String.valueOf(UserSession.getWeCenterUid()));
			urlParams.put("token", UserSession.getBbsToken());
			Logger.debug("Net","net-userId:" + String.valueOf(UserSession.getWeCenterUid()));
		}

		// 带签名认证请求
		if (!url.startsWith("http"))
		{
			// The nonce is a random int from 0 up to Integer.MAX_VALUE. The signature is the MD5
			// of the nonce, then the millisecond timestamp, then a fixed app id and secret string,
			// in that exact order.
			String nonce = "" + random.nextInt(Integer.MAX_VALUE);
			String ts = System.currentTimeMillis() + "";
			String signStr = nonce + ts + "3001YOUR_APP_SECRET";
			String sig = Md5Utils.md5(signStr);
			urlParams.put("platform", "android");
			urlParams.put("version", AppUtils.getVersionName());
			urlParams.put("appId", "3001");
			urlParams.put("nonce", nonce);
			urlParams.put("timestamp", ts);
			urlParams.put("sig", sig);
		}
	}

	@Override
	public String signUrl(String url)
	{
		return url;
	}

}

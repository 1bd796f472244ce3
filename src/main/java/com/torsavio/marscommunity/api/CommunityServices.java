package com.torsavio.marscommunity.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.net.ApiRequestSigner;

import customer.app_base.AppGlobals;
import customer.app_base.jumper.JumperHandler;
import customer.app_base.net.ApiInvocationHandler;

import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * Interface fields are implicitly static and final, so gson and both proxies are built once, when
 * the interface is first initialised. gson drops private and protected fields. jumperApi captures
 * GlobalApplication.getInstance() at that moment, so first access must come after the instance
 * exists.
 */
public interface CommunityServices extends
        AppKeys, AppGlobals {

    //gson
    Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.PRIVATE, Modifier.PROTECTED)
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    //community Api
    CommunityApi api = (CommunityApi) Proxy.newProxyInstance(
            CommunityApi.class.getClassLoader(),
            new Class[]{CommunityApi.class},
            new ApiInvocationHandler(new ApiRequestSigner()));

    //jumper
    ActivityJumper jumperApi = (ActivityJumper) Proxy.newProxyInstance(
            ActivityJumper.class.getClassLoader(),
            new Class[]{ActivityJumper.class},
            new JumperHandler(GlobalApplication.getInstance()));
}

package com.torsavio.marscommunity.testsupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Form posts straight to the replacement server, to set up what a test needs (another user's actions). */
public final class Http {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Http() {
    }

    /** POSTs the fields (name, value, name, value, ...) to the path; returns the whole JSON reply. */
    public static JsonObject post(String path, Object... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(String.valueOf(fields[i]), String.valueOf(fields[i + 1]));
        }
        Request request = new Request.Builder().url("https://www.portal.example" + path).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The /v1 uid and token of a user signing in with a password, as {uid, token}. */
    public static String[] signIn(String phone, String password) {
        JsonObject obj = post("/passport/account/login", "phonenum", phone, "password", password).getAsJsonObject("obj");
        return new String[]{obj.get("weCenterUid").getAsString(), obj.get("bbsToken").getAsString()};
    }

    /** POSTs to a /v1 path as the signed-in user; returns the reply's data. */
    public static JsonObject as(String[] user, String path, Object... fields) {
        Object[] all = new Object[fields.length + 4];
        all[0] = "uid";
        all[1] = user[0];
        all[2] = "token";
        all[3] = user[1];
        System.arraycopy(fields, 0, all, 4, fields.length);
        return post(path, all);
    }
}

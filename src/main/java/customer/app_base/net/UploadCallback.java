package customer.app_base.net;

import java.io.IOException;

import customer.app_base.AppGlobals;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Upload callback. A successful body is passed on as a String, or parsed into responseType when
 * one other than String is set; every other outcome goes to notifyError.
 */
class UploadCallback implements Callback {

    final RequestBuilder builder;

    UploadCallback(RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        builder.notifyError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                builder.notifyError(new IOException("request failed , response's code is : " + response.code()));
                return;
            }
            String s = response.body().string();
            Class type = builder.responseType;
            builder.notifySuccess(type == null || type == String.class ? s : AppGlobals.gson.fromJson(s, type));
        } catch (Exception e) {
            builder.notifyError(e);
        } finally {
            response.close();
        }
    }
}

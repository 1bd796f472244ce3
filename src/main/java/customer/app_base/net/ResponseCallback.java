/*
 * Hands the outcome of an asynchronous OkHttp call to a RequestBuilder. A successful response goes
 * to the listener's onResponse on the OkHttp callback thread, and success is then posted.
 * Failures, exceptions thrown by the listener and codes outside 2xx all become notifyError. The
 * body is closed on every path that has a response.
 */
package customer.app_base.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {

    final RequestBuilder builder;

    ResponseCallback(RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        builder.notifyError(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null && response.isSuccessful()) {
            try {
                ApiCallback listener = builder.getProgressListener();
                if (listener != null) {
                    listener.onResponse(response);
                    builder.notifySuccess(null);
                }
            } catch (Exception e) {
                builder.notifyError(e);
            } finally {
                response.body().close();
            }
            return;
        }
        // A null response is reported with code -1.
        int code = response != null ? response.code() : -1;
        if (response != null) {
            response.body().close();
        }
        builder.notifyError(new IOException("request failed , response's code is : " + code));
    }
}

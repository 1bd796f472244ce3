/*
 * Runs a form POST for RequestBuilder at subscription time. The url and the form fields are read
 * from the builder at that moment, and execute emits the single result followed by completion.
 */
package customer.app_base.net;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

class PostFormOnSubscribe implements io.reactivex.ObservableOnSubscribe {


    final RequestBuilder builder;

    PostFormOnSubscribe(RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter e) throws Exception {

        String fullUrl = builder.buildUrl();
        RequestBody body = builder.buildFormBody();
        Call call = builder.client.newCall(new Request.Builder().url(fullUrl).post(body).build());
        builder.execute(call, e);

    }
}

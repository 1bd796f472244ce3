/*
 * Runs a JSON POST at subscription time, sending the builder's json string as the body with the
 * UTF-8 JSON media type. execute then emits the single result followed by completion.
 */
package customer.app_base.net;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

class PostJsonOnSubscribe implements io.reactivex.ObservableOnSubscribe {


    final RequestBuilder builder;

    PostJsonOnSubscribe(RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter e) throws Exception {

        String fullUrl = builder.buildUrl();
        RequestBody body = RequestBody.create(RequestBuilder.jsonType, builder.json);
        Call call = builder.client.newCall(new Request.Builder().url(fullUrl).post(body).build());
        builder.execute(call, e);

    }
}

package customer.app_base.net;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Runs a GET when subscribed and emits execute's result followed by completion.
 */
class GetOnSubscribe implements io.reactivex.s {

    final RequestBuilder builder;

    GetOnSubscribe(RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void a(io.reactivex.r e) throws Exception {

        String fullUrl = builder.buildUrl();
        Call call = builder.client.newCall(new Request.Builder().url(fullUrl).get().build());
        builder.execute(call, e);
    }
}

/*
 * Runs a GET for RequestBuilder when the Observable is subscribed. It builds the signed url at
 * that moment and hands the call and the emitter to execute.
 */
package customer.app_base.net;

import okhttp3.Call;
import okhttp3.Request;

class GetOnSubscribe implements io.reactivex.ObservableOnSubscribe {

    final RequestBuilder builder;

    GetOnSubscribe(RequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter e) throws Exception {

        String fullUrl = builder.buildUrl();
        Call call = builder.client.newCall(new Request.Builder().url(fullUrl).get().build());
        builder.execute(call, e);
    }
}

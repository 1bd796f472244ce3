/*
 * Collects the parts of one HTTP request through chained setters, then sends it with OkHttp in one
 * of several ways: a synchronous get or post, Observables that run on the io scheduler, Rx
 * variants that parse the result for a data or list callback, a multipart upload with progress, or
 * a download. Except for download, the url comes from buildUrl, which hands the parameter maps to
 * ApiSettings and signs the result. The Observable sources read the builder's fields only when
 * subscribed, so changes made before subscribing still take effect. Callbacks are posted through
 * mainHandler from AppGlobals and are skipped once the lifecycle object is gone or no longer
 * valid.
 */
package customer.app_base.net;

import android.text.TextUtils;

import customer.app_base.AppGlobals;
import customer.app_base.Logger;
import customer.app_base.util.Checks;
import customer.app_base.util.TextJoiner;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("ALL")
/**
 对{@link Request.Builder}的包装和扩展：

 支持应用内统一url拼接
 支持自然的添加请求参数
 简化构造post的json数据，以及multi-part数据的构造过程
 */
class RequestBuilder implements AppGlobals {

    /**
     * Not final: setTimeout replaces it with a derived client and leaves the client passed to the
     * constructor unchanged.
     */
    OkHttpClient client;
    static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType formDataType = MediaType.parse("multipart/form-data");

    final private String tag = "AbstractNetBuilder";

    // 获取url的接口方法所在的对象
    private ApiSettings urlHelper;
    // 外部指定的url
    private String url;
    // 成员{downloadUrl}优先级高于{url}
    private String downloadUrl;
    // 根据此类型解析json数据
    Class responseType;
    // 解析result明文成对应的对象：{this.dataCallback}: data对象，{this.listCallback}: List<data>对象
    private DataCallback dataCallback;
    private ListCallback listCallback;
    /**
     * The element class handed to ResponseData.parse or ResponseList.parse in dispatchResult.
     */
    private Class dataClass;
    /**
     * Receives upload progress, plus failure and success reports from upload and download calls.
     */
    private ApiCallback progressListener;
    // url中需要添加的参数：addParam 中添加的Object.toString
    private final Map<String, String> queryParams = new HashMap<>();
    // post-json请求中的json数据，只用于json提交，多媒体请求附带json除外
    String json;
    // post-formdata，multipart请求中的数据：addFormParam 中添加的Object.toString
    private final Map<String, String> formParams = new TreeMap<>();
    //====== 文件相关
    private final List<String> filePaths = new ArrayList<>();
    private String fileFormName;

    /**
     * Passed to ApiSettings.prepareRequest; the constructor sets it to true.
     */
    private boolean encodeParams;
    /**
     * Held weakly so that a pending request does not keep the lifecycle object alive; see
     * isLifecycleAlive.
     */
    private WeakReference<Checkable> lifecycleRef;

    RequestBuilder(ApiSettings urlHelper, OkHttpClient client) {
        this.urlHelper = urlHelper;
        this.client = client;
        encodeParams = true;
    }

    /**
     * The timeout is in seconds and applies to connect, read and write; the new client affects
     * only this builder.
     */
    RequestBuilder setTimeout(int timeout) {
        client = client.newBuilder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();
        return this;
    }

    /**
     设置请求参数是否需要编码
     */
    RequestBuilder setEncodeParams(boolean encode) {
        this.encodeParams = encode;
        return this;
    }

    RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    RequestBuilder setResponseType(Class responseType) {
        this.responseType = responseType;
        return this;
    }

    RequestBuilder setDataClass(Class respondDataType) {
        this.dataClass = respondDataType;
        return this;
    }

    RequestBuilder setFileFormName(String fileFormName) {
        this.fileFormName = fileFormName;
        return this;
    }

    /**
     * A null argument clears the json; any other CharSequence is stored as its String form.
     */
    RequestBuilder setJson(CharSequence json) {
        if (json != null) {
            this.json = json.toString();
        } else {
            this.json = null;
        }

        return this;
    }

    RequestBuilder setDownloadUrl(CharSequence downloadUrl) {
        if (downloadUrl != null) {
            this.downloadUrl = downloadUrl.toString();
        } else {
            this.downloadUrl = null;
        }
        return this;
    }

    RequestBuilder setProgressListener(ApiCallback progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    RequestBuilder setDataCallback(DataCallback callback) {
        this.dataCallback = callback;
        return this;
    }

    RequestBuilder setListCallback(ListCallback callback) {
        this.listCallback = callback;
        return this;
    }

    /**
     * Passing null removes the lifecycle check, so callbacks always fire.
     */
    RequestBuilder setLifecycle(Checkable lifecycle) {
        if (lifecycle != null) {
            lifecycleRef = new WeakReference<>(lifecycle);
        } else {
            lifecycleRef = null;
        }
        return this;
    }

    /**
     * The key must be non-empty, as checked by Checks.checkArgument. A null value, or one whose
     * toString is empty, is skipped, and a repeated key replaces the earlier value.
     */
    RequestBuilder addParam(String key, Object value) {
        Checks.checkArgument(!TextUtils.isEmpty(key));
        if (value != null) {
            String s;
            if (!TextUtils.isEmpty(s = value.toString())) {
                queryParams.put(key, s);
            }
        }
        return this;
    }

    /**
     * Follows the same rules as addParam, but form fields are kept in a TreeMap, so form and
     * multipart bodies list them in key order; for example, b=2 comes after a=1.
     */
    RequestBuilder addFormParam(String key, Object value) {
        Checks.checkArgument(!TextUtils.isEmpty(key));
        if (value != null) {
            String s;
            if (!TextUtils.isEmpty(s = value.toString())) {
                formParams.put(key, s);
            }
        }
        return this;
    }

    RequestBuilder addFilePath(CharSequence cs) {
        if (!TextUtils.isEmpty(cs)) {
            filePaths.add(cs.toString());
        }
        return this;
    }

    /**
     * Elements that are not CharSequence are ignored, and so are empty ones.
     */
    RequestBuilder addFilePaths(List paths) {
        if (paths != null) {
            for (Object o : paths) {
                if (o instanceof CharSequence) {
                    CharSequence cs = (CharSequence) o;
                    if (TextUtils.isEmpty(cs)) {
                        continue;
                    }
                    filePaths.add(cs.toString());
                }
            }
        }
        return this;
    }


    // ======================================================================
    // ============= Get Request
    // ======================================================================
    <R> R getSync() {
        // Runs on the calling thread and returns the parsed value directly, since execute gets no
        // emitter.
        String fullUrl = buildUrl();
        Request request = new Request.Builder().url(fullUrl).get().build();
        return execute(client.newCall(request), null);
    }

    <R> Observable<R> getObservable() {
        // Nothing is sent until subscription; the request then runs on the io scheduler.
        return Observable.create(new GetOnSubscribe(this))
                .subscribeOn(Schedulers.io());
    }

    Disposable getRx() {
        // The Rx variants hand String results to dispatchResult, so responseType should be String
        // or left null.
        return dispatchResult(getObservable());
    }


    // ======================================================================
    // ============= Post Request
    // ======================================================================

    <R> R postSync() {
        String fullUrl = buildUrl();
        RequestBody body = buildFormBody();
        final Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(fullUrl).post(body).build();
        return execute(client.newCall(request), null);
    }

    <R> Observable<R> postFormObservable() {
        return Observable.create(new PostFormOnSubscribe(this))
                .subscribeOn(Schedulers.io());
    }

    Disposable postFormRx() {
        return dispatchResult(postFormObservable());
    }

    // ======================================================================
    // ============= Multi-part Post Request: file upload
    // ======================================================================


    <R> Call uploadFiles() {
        // With no files nothing is sent: the failure goes to the listener and null is returned
        // instead of a Call.
        if (filePaths.size() == 0) {
            notifyError(new IOException("\"no file select\""));
            return null;
        }
        String fullUrl = buildUrl();
        RequestBody requestBody = buildMultipartBody();
        // Wrapping the body lets each written chunk reach notifyProgress through
        // ProgressForwarder.
        RequestBody proxyBody = new ProgressRequestBody(requestBody, new ProgressForwarder(this));
        final Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(fullUrl).post(proxyBody).build();
        final Call call = client.newCall(request);
        // The call is asynchronous; the returned Call lets the caller cancel the upload.
        call.enqueue(new UploadCallback(this));
        return call;
    }

    Call upload() {
        return uploadFiles();
    }


    // ======================================================================
    // ============= Post Json Request
    // ======================================================================

    <R> Observable<R> postJsonObservable() {
        Logger.debug(tag, "postJsonResponse json =" + json);
        // This check throws when postJsonObservable is called, not when the Observable is
        // subscribed.
        if (TextUtils.isEmpty(json)) {
            throw new RuntimeException("json is null");
        }
        return Observable
                .create(new PostJsonOnSubscribe(this))
                .subscribeOn(Schedulers.io());
    }

    Disposable postJsonRx() {
        return dispatchResult(postJsonObservable());
    }

    Void download() {
        String fullUrl;
        // downloadUrl takes priority over url. buildUrl is not used here, so the url is fetched as
        // given, with no query parameters and no signing.
        if (!TextUtils.isEmpty(downloadUrl)) {
            fullUrl = this.downloadUrl;
        } else {
            fullUrl = url;
        }
        if (TextUtils.isEmpty(fullUrl)) {
            throw new RuntimeException("download url is null");
        }
        Request request = new Request.Builder().url(fullUrl).build();
        Call call = client.newCall(request);
        // ResponseCallback passes the raw response to the listener's onResponse.
        call.enqueue(new ResponseCallback(this));
        return null;
    }

    // ======================================================================
    // ============= Data
    // ======================================================================

    /**
     拼接查询参数，生成最终请求的url
     */
    final String buildUrl() {

        // prepareRequest receives the live parameter maps before they are joined, so any change it
        // makes shows up in the url and in the form body.
        urlHelper.prepareRequest(url, queryParams, formParams, encodeParams);
        String sign = urlHelper.getToken(url);
        String fullUrl;
        if (queryParams.size() > 0) {
            // For example, base b with params {a=1, c=x} becomes b?a=1&c=x in HashMap order, which
            // is unspecified; the signed form of that string is returned.
            fullUrl = sign + "?" + TextJoiner.on("&").keyValueSeparator("=").nullText("").join(queryParams);
        } else {
            fullUrl = sign;
        }
        String signedUrl = urlHelper.signUrl(fullUrl);

        Logger.debug(tag, "full url =" + signedUrl);
        return signedUrl;

    }

    /**
     * Called by postSync and PostFormOnSubscribe; with no fields it yields an empty form body.
     */
    final RequestBody buildFormBody() {
        FormBody.Builder fb = new FormBody.Builder();
        Set<Map.Entry<String, String>> entrySet = formParams.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            fb.add(entry.getKey(), entry.getValue());
        }
        return fb.build();


    }

    private RequestBody buildMultipartBody() {
        // Form fields come first as text parts, then one part for each file path, all under
        // fileFormName. A null fileFormName is written as the text null.
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> p : formParams.entrySet()) {
            mb.addFormDataPart(p.getKey(), p.getValue());
        }
        for (String path : filePaths) {
            // Paths are not checked here; a missing file shows up only when OkHttp writes the
            // body.
            File file = new File(path);
            Logger.debug(tag, " img file path  = " + path + "，file size = " + file.length());
            mb.addPart(Headers.of(
                    "Content-Disposition",
                    "form-data; name=\"" + fileFormName + "\"; filename=\"" + file.getName() + "\"")
                    , RequestBody.create(formDataType, file));
        }
        return mb.build();
    }


    // ======================================================================
    // ============= Result dispatch ，提供同步的返回给调用者 ，异步的返回给主线程的 DataCallback
    // ======================================================================

    <R> R execute(Call call, ObservableEmitter<R> emitter) {

        // Blocks on call.execute and never reports failure through onError. Network errors, parse
        // errors and empty bodies all become a result: a JSON error string when responseType is
        // String or null, otherwise an IResponseData from createInvalidResponse. With an emitter,
        // the result is emitted once and followed by completion; it is also returned for
        // synchronous callers.
        Object _result;
        try {
            String s = call.execute().body().string();
            _result = s;
            Logger.debug(tag, "rxGet result =" + s);
            // When responseType is null or String, the raw body is the result; only an empty body
            // is replaced by an error JSON with code 0.
            if (responseType == String.class || responseType == null) {
                if (TextUtils.isEmpty(s)) {
                    _result = "{\"msg\":\"parse data error\",\"code\":0}";
                }
            } else {
                // Gson returns null for an empty body, which is mapped to an invalid response with
                // code 0.
                _result = gson.fromJson(s, responseType);
                if (_result == null) {
                    _result = createInvalidResponse(0, "数据异常");
                }
            }
            if (emitter != null) {
                R result = (R) _result;
                emitter.onNext(result);
                emitter.onComplete();
            }
        } catch (IOException e) {
            // An IOException covers connection and read failures and is reported with the 网络异常
            // message rather than 数据异常.
            Logger.error(tag, "rxGet result  exception =" + e.getMessage());
            if (responseType == String.class || responseType == null) {
                _result = "{\"msg\":\"网络异常\",\"code\":0}";
            } else {
                _result = createInvalidResponse(0, "网络异常");

            }
            if (emitter != null) {
                R result = (R) _result;
                emitter.onNext(result);
                emitter.onComplete();
            }
        } catch (Exception e2) {
            // Any other exception, such as a JSON syntax error from Gson, is reported with the
            // 数据异常 message.
            Logger.error(tag, "rxGet result  exception =" + e2.getMessage());
            if (responseType == String.class || responseType == null) {
                _result = "{\"msg\":\"数据异常\",\"code\":0}";
            } else {
                _result = createInvalidResponse(0, "数据异常");
            }
            if (emitter != null) {
                R result = (R) _result;
                emitter.onNext(result);
                emitter.onComplete();
            }
        }

        return (R) _result;
    }

    private Disposable dispatchResult(Observable<String> result) {
        // The consumer runs on the io thread, so parsing happens off the main thread and only the
        // delivery is posted. A data callback takes precedence over a list callback; with neither
        // set, the result is dropped.
        return result.subscribe((Consumer<String>) res -> {
            if (getDataCallback() != null) {
                final ResponseData data = ResponseData.parse(res, dataClass);
                mainHandler.post(() -> {
                    // The callback is read again on the main thread, so clearing it, or a
                    // lifecycle that has become invalid, cancels a pending delivery.
                    DataCallback cb = getDataCallback();
                    if (cb != null && isLifecycleAlive()) {
                        cb.onResult(data);
                    }
                });
            } else if (getListCallback() != null) {
                final ResponseList list = ResponseList.parse(res, dataClass);
                mainHandler.post(() -> {
                    ListCallback cb = getListCallback();
                    if (cb != null && isLifecycleAlive()) {
                        cb.onResult(list);
                    }
                });
            }
        });
    }

    /**
     创建一个无效的数据值，前提是响应值{responseType}要是一个{IResponseData}的实现类
     */
    private Object createInvalidResponse(int code, String msg) {
        // responseType needs an accessible no-argument constructor and must implement
        // IResponseData. Otherwise the failure, including a ClassCastException, is rethrown as an
        // Error.
        try {
            Object _result = responseType.newInstance();
            ((IResponseData) _result).setMsg(msg);
            ((IResponseData) _result).setErrorCode(code);
            return _result;
        } catch (Exception e) {
            Logger.error(tag, "createInvalidResponse  Exception  =  " + e.getMessage());
            throw new Error(e);
        }
    }

    /**
     * Reports only when a listener is set, and the listener is read again on the main thread
     * before use; notifySuccess and notifyProgress follow the same pattern.
     */
    void notifyError(Exception e) {

        if (getProgressListener() != null) {
            mainHandler.post(() -> {
                ApiCallback cb = getProgressListener();
                if (cb != null && isLifecycleAlive()) {
                    cb.onFailure(e);
                }
            });
        }
    }

    <R> void notifySuccess(final R result) {

        if (getProgressListener() != null) {
            mainHandler.post(() -> {
                ApiCallback cb = getProgressListener();
                if (cb != null && isLifecycleAlive()) {
                    cb.onSuccess(result);
                }
            });
        }
    }

    /**
     * Reports the fraction done plus the total; for example, 512 of 2048 gives 0.25.
     */
    void notifyProgress(long seek, long total) {
        if (getProgressListener() != null) {
            mainHandler.post(() -> {
                ApiCallback cb = getProgressListener();
                if (cb != null && isLifecycleAlive()) {
                    cb.onProgress(seek * 1.0f / total, total);
                }
            });
        }
    }

    final ApiCallback getProgressListener() {
        return progressListener;
    }

    private DataCallback getDataCallback() {
        return dataCallback;
    }

    private ListCallback getListCallback() {
        return listCallback;
    }

    /**
     * Returns true when no lifecycle was set, and false once the referent is collected or isValid
     * returns false.
     */
    private boolean isLifecycleAlive() {
        if (lifecycleRef != null) {
            Checkable checkable = lifecycleRef.get();
            return !(checkable == null || !checkable.isValid());
        } else {
            return true;
        }
    }
}

/*
 * Turns a call on an annotated interface method into an HTTP request. Each call gets a fresh
 * RequestBuilder that shares this handler's one OkHttpClient and ApiSettings. Arguments are bound
 * first from their parameter annotations. Method annotations then set timeout, response type, data
 * class, encoding and file form name. Finally the first request annotation found, checked in a
 * fixed order, picks the RequestBuilder call whose result the proxy returns.
 */
package customer.app_base.net;

import customer.app_base.net.annotations.Async;
import customer.app_base.net.annotations.BaseUrl;
import customer.app_base.net.annotations.Body;
import customer.app_base.net.annotations.CallbackParam;
import customer.app_base.net.annotations.Converter;
import customer.app_base.net.annotations.Delete2;
import customer.app_base.net.annotations.Download;
import customer.app_base.net.annotations.Field2;
import customer.app_base.net.annotations.FieldMap;
import customer.app_base.net.annotations.Get;
import customer.app_base.net.annotations.Head;
import customer.app_base.net.annotations.Headers2;
import customer.app_base.net.annotations.Parts;
import customer.app_base.net.annotations.Post;
import customer.app_base.net.annotations.Put;
import customer.app_base.net.annotations.Tag;
import customer.app_base.net.annotations.Timeout;
import customer.app_base.net.annotations.Url;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @class describe   网络请求实例代理类
 */
public class ApiInvocationHandler implements InvocationHandler {

    /**
     * Passed unchanged to every RequestBuilder this handler creates.
     */
    private final ApiSettings api;
    /**
     * One client for all calls through this handler, with 20-second read, write and connect
     * timeouts.
     */
    private OkHttpClient client;

    public ApiInvocationHandler(ApiSettings api) {
        this.api = api;
        this.client = new OkHttpClient.Builder()
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 参数解析，转换成数据字段
     *
     * @param method 方法
     * @param args   参数
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A new builder per invocation, so bound values from one call never carry over to the
        // next.
        RequestBuilder builder = new RequestBuilder(api, client);
        bindParams(builder, method, args);

        //请求超时
        Timeout timeout = method.getAnnotation(Timeout.class);
        // setTimeout is called only when the annotation is present; other methods get no call.
        if (timeout != null) builder.setTimeout(timeout.seconds());

        //返回数据类型
        Download download = method.getAnnotation(Download.class);
        // Download also decides which builder method runs for Put, Delete2, Get and Post below.
        if (download != null) builder.setResponseType(download.callbackClass());

        //返回数据映射类型
        Converter converter = method.getAnnotation(Converter.class);
        if (converter != null) builder.setDataClass(converter.converter());

        //是否异步上传
        Async async = method.getAnnotation(Async.class);
        if (async != null) builder.setEncodeParams(async.enabled());

        //上传文件
        BaseUrl baseUrl = method.getAnnotation(BaseUrl.class);
        if (baseUrl != null) builder.setFileFormName(baseUrl.value());


        //下载型
        Headers2 headers = method.getAnnotation(Headers2.class);
        // The first matching annotation wins, so a method with both Headers2 and Get goes to
        // download(); Headers2's value defaults to an empty string.
        if (headers != null) return builder.setUrl(headers.value()).download();
        //上传型
        final Put upload = method.getAnnotation(Put.class);
        if (upload != null) {
            // Without Download the call uses upload(); with it, uploadFiles().
            if (download == null) return builder.setUrl(upload.value()).upload();
            else return builder.setUrl(upload.value()).uploadFiles();
        }
        //带body形
        final Delete2 postJson = method.getAnnotation(Delete2.class);
        // As with Put, Get and Post, having Download selects the Observable variant instead of the
        // Rx one.
        if (postJson != null) {
            if (download == null) return builder.setUrl(postJson.value()).postJsonRx();
            else return builder.setUrl(postJson.value()).postJsonObservable();
        }
        //一般get类型
        final Get get = method.getAnnotation(Get.class);
        if (get != null) {
            if (download == null) return builder.setUrl(get.value()).getRx();
            else return builder.setUrl(get.value()).getObservable();
        }
        //仅获得状态值，无具体数据返回
        final Head status = method.getAnnotation(Head.class);
        // Head has no Download variant and always uses getSync().
        if (status != null) return builder.setUrl(status.value()).getSync();
        //不带body型
        Post post = method.getAnnotation(Post.class);
        if (post != null) {
            if (download == null) return builder.setUrl(post.value()).postFormRx();
            else return builder.setUrl(post.value()).postFormObservable();
        }
        //通过动态url请求
        Url url = method.getAnnotation(Url.class);
        if (url != null) return builder.setUrl(url.value()).postSync();

        // A method with none of the request annotations gets null from the proxy.
        return null;
    }

    /**
     * 参数绑定
     */
    private void bindParams(RequestBuilder builder, Method method, Object[] args) {
        // A proxy passes null args for a method with no parameters, so there is nothing to bind.
        if (args == null) return;
        Annotation[][] pas = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            // Only the first annotation of each parameter is read, so every parameter needs at
            // least one and any further annotations are ignored.
            Annotation an = pas[i][0];
            // Body and Tag arguments are bound only when they are a CharSequence; other types are
            // skipped without error.
            if (an.annotationType() == Field2.class)
                builder.addParam(((Field2) an).value(), args[i]);                          //基本键值对参数
            else if (an.annotationType() == FieldMap.class)
                builder.addFormParam(((FieldMap) an).value(), args[i]);                   //不带body参数
            else if (an.annotationType() == Body.class && (args[i] instanceof CharSequence))
                builder.setDownloadUrl((CharSequence) args[i]);                            //body仅为String值
            else if (an.annotationType() == Parts.class) {                                  //上传文件
                // A Parts argument that is neither a CharSequence nor a List is ignored; a List is
                // cast unchecked to List<String>.
                if (args[i] instanceof CharSequence) builder.addFilePath((CharSequence) args[i]);
                else if (args[i] instanceof List) builder.addFilePaths((List<String>) args[i]);
            } else if (an.annotationType() == Tag.class && args[i] instanceof CharSequence) //上传json
                builder.setJson((CharSequence) args[i]);
            else if (an.annotationType() == CallbackParam.class) {
                // The checks run in this order, so an object that is both an ApiCallback and a
                // Checkable is only set as the progress listener; any other type is ignored.
                if (args[i] instanceof ApiCallback) builder.setProgressListener((ApiCallback) args[i]);
                else if (args[i] instanceof DataCallback) builder.setDataCallback((DataCallback) args[i]);
                else if (args[i] instanceof ListCallback) builder.setListCallback((ListCallback) args[i]);
                else if(args[i] instanceof Checkable) builder.setLifecycle((Checkable) args[i]);//生命周期回调
            }
        }
    }

}

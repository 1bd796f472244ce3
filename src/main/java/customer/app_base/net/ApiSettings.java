/*
 * Settings given to ApiInvocationHandler, which hands them to each RequestBuilder it creates, for
 * URL signing, shared request values and tokens.
 */
package customer.app_base.net;

import java.util.Map;

public interface ApiSettings {

    /**
     * 签名
     */
    String signUrl(String url);

    /**
     * 设置请求通用参数
     */
    void prepareRequest(String url, Map<String, String> header, Map<String, String> params, boolean json);

    /**
     * 获取令牌
     */
    String getToken(String token);
}

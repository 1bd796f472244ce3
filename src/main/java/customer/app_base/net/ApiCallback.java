/*
 * Base callback for API calls: subclasses must handle a parsed success model and a failure, while
 * the progress and raw-response hooks do nothing unless overridden.
 */
package customer.app_base.net;

import okhttp3.Response;

public abstract class ApiCallback<R>
{
    /**
     * 数据请求成功
     */
    public abstract void onSuccess(R model);

    /**
     * 请求失败
     */
    public abstract void onFailure(Exception e);

    /**
     * 上传/下载进度
     */
    public void onProgress(float progress, long total)
    {

    }

    /**
     * 文件下载回调(具体实现时需实现）
     */
    public void onResponse(Response response) throws Exception
    {
    }
}

/*
 * Receives one ResponseData result; registered through RequestBuilder.setDataCallback.
 */
package customer.app_base.net;

public interface DataCallback<T>
{
    void onResult(ResponseData<T> result);
}

/*
 * Receives one ResponseList result; registered through RequestBuilder.setListCallback.
 */
package customer.app_base.net;

public interface ListCallback<T>
{
    void onResult(ResponseList<T> result);
}

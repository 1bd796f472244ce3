/*
 * Common contract for parsed server replies: code can set or read an error code and a message, and
 * ask whether data is present or whether the reply passes its checks.
 */
package customer.app_base.net;

import java.io.Serializable;

/**
 @see ResponseUtils
 */
public interface IResponseData extends Serializable {

    int ERROR_RESPONSE = 0;
    int SUCCESS_RESPONSE = 1;
    int ERROR_TOKEN = 1001;
    int ERROR_NO_MORE_DATA = 1006;

    void setErrorCode(int errorCode);

    int getErrorCode();

    void setMsg(String message);

    boolean hasData();

    boolean checkErrorCode();

    boolean check();

    boolean hasNoMoreData();

    boolean tokenError();
}

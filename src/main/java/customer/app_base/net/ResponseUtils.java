/*
 * Static checks on an IResponseData result: isOk, isNotLoggedIn and isLoginRequired compare its
 * error code with fixed values, and isSuccess needs both checkErrorCode and hasData true.
 */
package customer.app_base.net;

public abstract class ResponseUtils
{

    public static boolean isSuccess(IResponseData obj)
    {
        return obj.checkErrorCode() && obj.hasData();
    }

    public static boolean isOk(IResponseData obj)
    {
        return obj.getErrorCode() == 1;
    }

    public static boolean isLoginRequired(IResponseData obj)
    {
        return obj.getErrorCode() == 1006 || obj.checkErrorCode();
    }

    public static boolean isNotLoggedIn(IResponseData obj)
    {
        return obj.getErrorCode() == 1001;
    }
}

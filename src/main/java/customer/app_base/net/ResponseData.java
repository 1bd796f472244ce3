/*
 * Holds one server reply as a message, a code and a typed data object, filled from JSON by parse.
 * parse never throws and never returns null: an empty string, a null parse result or any exception
 * yields a default instance with code ERROR_RESPONSE and the 数据异常 message. The status checks all
 * delegate to ResponseUtils.
 */
package customer.app_base.net;

import android.text.TextUtils;

import customer.app_base.EmptyUtils;
import customer.app_base.JsonUtils;

/**
 根据约定的格式创建数据{data}对象

 其中{data}是实际持有的对象，泛型用来指定对应实际的对象
 */
public class ResponseData<T> implements IResponseData {

    public String msg = "";

    /**
     * Defaults to ERROR_RESPONSE, which the fallback instances built by parse keep.
     */
    public int code = ERROR_RESPONSE;

    public T data = null;

    @Override
    public void setErrorCode(int errorCode) {
        this.code = errorCode;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public void setMsg(String message) {
        msg = message;
    }

    @Override
    public boolean hasData() {
        return EmptyUtils.isNotEmpty(data);
    }

    static ResponseData parse(String result, Class dataClass) {
        try {
            if (TextUtils.isEmpty(result)) {
                ResponseData response = new ResponseData();
                response.setMsg("数据异常");
                return response;
            }
            // dataClass supplies the type argument T; for example, ResponseData.class with a class
            // Foo describes a reply whose data is one Foo.
            ResponseData responseData = (ResponseData) JsonUtils.fromJson(result, ResponseData.class, dataClass);
            if (responseData == null) {
                responseData = new ResponseData();
                responseData.setMsg("数据异常");
            }
            return responseData;
        } catch (Exception e) {
            ResponseData response = new ResponseData();
            response.setMsg("数据异常");
            return response;
        }
    }

    @Override
    public boolean check() {
        return ResponseUtils.isSuccess(this);
    }

    @Override
    public boolean checkErrorCode() {
        return ResponseUtils.isOk(this);
    }

    @Override
    public boolean hasNoMoreData() {
        return ResponseUtils.isLoginRequired(this);
    }

    @Override
    public boolean tokenError() {
        return ResponseUtils.isNotLoggedIn(this);
    }
}

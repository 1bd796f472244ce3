/*
 * Holds a server reply whose data is a list, parsed from JSON by parse with dataClass as the
 * element type. As in ResponseData, parse never throws and never returns null, falling back to an
 * instance with code ERROR_RESPONSE and the 数据异常 message. The status checks delegate to
 * ResponseUtils.
 */
package customer.app_base.net;

import android.text.TextUtils;

import customer.app_base.JsonUtils;

import java.util.List;

/**
 根据约定的格式创建数据集合对象

 集合的元素是多个对象，一般用来承载类似分页列表
 */
public class ResponseList<T> implements IResponseData {

    public String msg = "";

    /**
     * Defaults to ERROR_RESPONSE, which every fallback instance from parse keeps.
     */
    public int code = ERROR_RESPONSE;

    public List<T> data = null;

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
        // A null list and an empty list both count as no data.
        return !(data == null || data.size() <= 0);
    }

    static ResponseList parse(String result, Class dataClass) {
        try {
            if (TextUtils.isEmpty(result)) {
                ResponseList response = new ResponseList();
                response.setMsg("数据异常");
                return response;
            }
            // A null result from JsonUtils is treated the same as empty input.
            ResponseList responseData = (ResponseList) JsonUtils.fromJson(result, ResponseList.class, dataClass);
            if (responseData == null) {
                responseData = new ResponseList();
                responseData.setMsg("数据异常");
            }
            return responseData;
        } catch (Exception e) {
            ResponseList response = new ResponseList();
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

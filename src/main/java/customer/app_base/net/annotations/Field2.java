/*
 * Parameter marker: ApiInvocationHandler passes its value as the key and the argument to
 * RequestBuilder.addParam.
 */
package customer.app_base.net.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @class describe 标识为键值对参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Field2 {
    String value();
}

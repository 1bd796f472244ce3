/*
 * Parameter marker: ApiInvocationHandler passes its value as the key and the argument to
 * RequestBuilder.addFormParam.
 */
package customer.app_base.net.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @class describe 无Body参数标识
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface FieldMap {
    String value();
}

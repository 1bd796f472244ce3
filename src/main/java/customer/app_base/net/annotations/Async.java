/*
 * Method marker read by ApiInvocationHandler; its enabled value, true unless set, goes to
 * RequestBuilder.setEncodeParams.
 */
package customer.app_base.net.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @class describe 标识为异步上传参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Async {

    boolean enabled() default true;
}

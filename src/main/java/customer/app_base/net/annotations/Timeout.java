/*
 * Method annotation whose seconds value ApiInvocationHandler passes to RequestBuilder.setTimeout;
 * unannotated methods get no such call.
 */
package customer.app_base.net.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Timeout {
    /**
     * 超时时长，以秒为单位
     */
    int seconds();
}

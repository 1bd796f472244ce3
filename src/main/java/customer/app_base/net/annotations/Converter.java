package customer.app_base.net.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @class describe 返回数据转换器
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Converter
{
    /**
     * 设置转换器生成的类
     */
    @SuppressWarnings("rawtypes")
    Class converter();
}

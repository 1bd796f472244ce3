package customer.app_base.jumper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 在使用{@link JumpTo}定义接口方法时的参数上注解，即方法参数的extra的key。
 只有第一个注解是此注解的参数才会放入Intent
 @see JumpTo
 */
@Retention(RetentionPolicy.RUNTIME)     // 编译器要将annotation保存到最终的class文件，运行中可以通过反射发现 【必填】
@Target(ElementType.PARAMETER)
public @interface ExtraName {

    /**
     extra-key
     */
    String key();
}

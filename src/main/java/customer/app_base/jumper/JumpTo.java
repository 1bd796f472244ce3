package customer.app_base.jumper;

import android.app.Activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口方法的注解，给方法指定实际跳转的Activity页面。
 * 方法的返回类型是以下二者之一：
 *      Intent 对象
 *      IntentJumper 对象
 * 不指定{@link #target()}时默认是{android.app.Activity}，此时不给Intent设置目标页面
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JumpTo {
    /**
     JumpTo注解方法中，target指定跳转的页面，方法的参数列表要用{@link ExtraName}来注明参数对应的key
     */
    Class<? extends Activity> target() default Activity.class;
}

package customer.app_base.net;

/**
 * A CallbackParam argument of this type is passed to setLifecycle.
 */
public interface Checkable
{
    /**
     * 检查对象生命周期的有效性
     * @return true 当前对象生命周期有效 false 当前对象生命周期无效
     */
    boolean isValid();
}

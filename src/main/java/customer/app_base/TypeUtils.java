/*
 * Reflection helpers that test assignability by walking a class, its interfaces and its
 * superclasses recursively, and apply that test to the first type argument of a generic type.
 */
package customer.app_base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final
class TypeUtils {

    /**
     * A null c gives false. For example, ArrayList against Collection gives true through its
     * interface List, which extends Collection.
     */
    public static boolean isSubclassOf(Class<?> c, Class<?> superclass) {
        if (c == null) return false;
        if (c.equals(superclass)) return true;
        Class<?>[] interfaces = c.getInterfaces();
        for (Class cc : interfaces) {
            if (isSubclassOf(cc, superclass)) {
                return true;
            }
        }
        Class superClass = c.getSuperclass();
        return superClass != null && isSubclassOf(superClass, superclass);
    }

    /**
     * 判断第一个泛型参数的类型是不是 superclass 或者它的子类
     */
    public static boolean isTypeArgumentSubclassOf(Type type, Class superclass) {
        if (type == null) return false;
        if (!(type instanceof ParameterizedType)) return false;
        // Only the first argument is inspected, so for Map<K,V> only K is checked. A type variable
        // or a nested parameterized argument falls through to false.
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (argument instanceof Class) {
            return isSubclassOf(((Class) argument), superclass);
        } else if (argument instanceof WildcardType) {
            WildcardType w = (WildcardType) argument;
            Type[] supers = w.getLowerBounds();
            if (supers != null && supers.length != 0) {
                // For "? super X", the check is whether X is superclass or a subtype of it.
                return isSubclassOf((Class) supers[0], superclass);
            }
            Type[] extendsTypes = w.getUpperBounds();
            if (extendsTypes != null && extendsTypes.length != 0) {
                // For "? extends X" the direction is reversed: the check is whether superclass is
                // X or a subtype of it. A plain "?" has Object as its upper bound, so any class
                // passes. A bound that is not a Class makes the cast throw ClassCastException.
                return isSubclassOf(superclass, (Class) extendsTypes[0]);
            }
        }
        return false;
    }

}

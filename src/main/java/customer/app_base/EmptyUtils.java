/*
 * Null and emptiness checks. The generic isEmpty and isNotEmpty treat only null and zero-length
 * CharSequences as empty, while the Collection overloads also check size. Which overload runs is
 * chosen from the static type, so a collection held as Object uses the generic check.
 */
package customer.app_base;

import android.text.TextUtils;

import java.util.Collection;

public class EmptyUtils {
    public static <T> boolean isNotNull(T t) {
        return !isNull(t);
    }

    /**
     * A non-null object that is not a CharSequence always yields false here, because the last
     * branch re-tests a value already known to be non-null.
     */
    public static <T> boolean isEmpty(T o) {
        return
                isNull(o) ? true :
                        o instanceof CharSequence ? length(((CharSequence) o)) == 0 :
                                isNull(o);
    }

    public static <T> boolean isNotEmpty(T obj) {
        return isNull(obj) ? false :
                obj instanceof CharSequence ? length(((CharSequence) obj)) != 0 :
                        isNotNull(obj);
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return isNull(collection) || collection.size() == 0;
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return isNotNull(collection) && collection.size() != 0;
    }


    /**
     * Blank means null, empty, or made only of characters up to 0x20 (control characters and
     * space), the ideographic space U+3000 or the no-break space U+00A0. For example, " \t" gives
     * true and " a" gives false.
     */
    public static boolean isBlank(final String str) {
        if (TextUtils.isEmpty(str)) return true;
        int length = str.length();
        for (int i = 0; i < length; ++i) {
            char c = str.charAt(i);
            if ((c > 0X20) && (c != 0X3000) && (c != 0XA0)) return false;
        }
        return true;
    }

    public static int size(Collection s) {
        return s != null ? s.size() : 0;
    }

    public static int length(CharSequence s) {
        return s != null ? s.length() : 0;
    }

    /**
     * return true if t is null
     */
    public static <T> boolean isNull(T t) {
        return t == null;
    }
}

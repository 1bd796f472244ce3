/*
 * Minimal ParameterizedType holding a raw class and type arguments with no owner type; JsonUtils
 * uses it to describe generic targets such as List<Item> to Gson. The arguments array is stored
 * and returned as given, not copied.
 */
package customer.app_base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {
    final Class rawType;
    final Type[] typeArguments;

    ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}

/*
 * Parses JSON with the application's Gson. With a componentType the target becomes a parameterized
 * type, so List.class and Item.class give List<Item> and the elements are built as Item.
 */
package customer.app_base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonUtils {

    public static Object fromJson(String json, Class type, Class componentType) {
        if (componentType == null) {
            return BaseApplication.gson.fromJson(json, type);
        }
        ParameterizedType it = createParameterizedType(type, componentType);
        return BaseApplication.gson.fromJson(json, it);
    }

    private static ParameterizedType createParameterizedType(Class rawType, Type... actualTypeArguments) {
        return new ParameterizedTypeImpl(rawType, actualTypeArguments);
    }
}

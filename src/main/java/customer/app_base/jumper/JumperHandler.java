/*
 * Builds Intents for interface methods marked with JumpTo, acting as the handler of a dynamic
 * proxy. On each call it sets the target Activity class unless the default Activity.class was
 * left. It then copies each argument into an extra under its ExtraName key, but only for
 * parameters whose first annotation is ExtraName. Values go first through a table of
 * Intent.putExtra overloads built once when the class loads, then through List, Parcelable and
 * Serializable fallbacks. Depending on the method's declared return type, the Intent is returned
 * as is or wrapped in an IntentJumper.
 */
package customer.app_base.jumper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import customer.app_base.TypeUtils;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class JumperHandler implements InvocationHandler {

    /**
     * Used only for Intent.setClass; starting the Intent later uses the Context passed to
     * IntentJumper.start.
     */
    final Context context;

    public JumperHandler(Context context) {
        this.context = context;
    }

    /**
     * Maps the value parameter class of every putExtra overload to that overload. Lookup uses the
     * argument's exact runtime class, so a String argument hits putExtra(String, String), while an
     * ArrayList finds no entry and falls through to the List branch.
     */
    public static final HashMap<Class, Method> extraSetters = new HashMap<Class, Method>() {
    };

    static {
        for (Method method : Intent.class.getMethods()) {
            if ("putExtra".equals(method.getName())) {
                Class type = method.getParameterTypes()[1];
                extraSetters.put(type, method);
            }
        }
    }

    @Override
    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
        Class<?> returnType = method.getReturnType();
        final boolean isIntentReturn = (returnType == Intent.class);
        // Methods must carry JumpTo; without it, jumpTo.target() below throws
        // NullPointerException.
        final JumpTo jumpTo = method.getAnnotation(JumpTo.class);
        assert (jumpTo != null);
        Intent intent = new Intent();
        final Class<? extends Activity> target = jumpTo.target();
        if (target != Activity.class) {
            intent.setClass(context, target);
        }
        Annotation[][] methodParamAnnotations = method.getParameterAnnotations();
        LinkedList<ParamInfo> params = new LinkedList<>();
        Type[] types = method.getGenericParameterTypes();
        // For a method with no parameters this loop does not run, so a null args array is never
        // read.
        for (int i = 0, length = methodParamAnnotations.length; i < length; i++) {
            if (methodParamAnnotations[i] == null || methodParamAnnotations[i].length == 0) {
                continue;
            }
            Annotation parse;
            if ((parse = methodParamAnnotations[i][0]) != null && parse instanceof ExtraName) {
                params.add(new ParamInfo(methodParamAnnotations[i], i, types[i]));
            }
        }
        for (ParamInfo paramInfo : params) {
            Object arg = args[paramInfo.index];
            // A null argument adds no extra at all.
            if (arg == null) {
                continue;
            }
            Class<?> argClz = arg.getClass();
            String key = paramInfo.key;
            // ---- 通用的extra编辑，用于Intent.putExtra支持的类型
            Method putExtra = extraSetters.get(argClz);
            if (putExtra != null) {
                putExtra.invoke(intent, key, arg);
                continue;
            }
            // ---- 泛型数据编辑，只用于List<String/Integer/CharSequence/Parcelable/Serializable>
            if (TypeUtils.isSubclassOf(argClz, List.class)) {
                Type type = paramInfo.genericType;
                // A List that is not an ArrayList is copied, because the typed
                // putXxxArrayListExtra calls take an ArrayList.
                ArrayList list = arg instanceof ArrayList ? (ArrayList) arg : new ArrayList((List) arg);
                // Order matters: String is tested before CharSequence, so a List<String> goes in
                // as a string list. An element type that matches none of the branches adds
                // nothing.
                if (TypeUtils.isTypeArgumentSubclassOf(type, String.class)) {
                    intent.putStringArrayListExtra(key, list);
                } else if (TypeUtils.isTypeArgumentSubclassOf(type, Integer.class)) {
                    intent.putIntegerArrayListExtra(key, list);
                } else if (TypeUtils.isTypeArgumentSubclassOf(type, CharSequence.class)) {
                    intent.putCharSequenceArrayListExtra(key, list);
                } else if (TypeUtils.isTypeArgumentSubclassOf(type, Parcelable.class)) {
                    intent.putParcelableArrayListExtra(key, list);
                } else if (TypeUtils.isSubclassOf(argClz, Serializable.class)
                        && TypeUtils.isTypeArgumentSubclassOf(type, Serializable.class)) {
                    intent.putExtra(key, (Serializable) arg);
                }
                continue;
            }
            // ---- 其他类型的数据编辑，仅针对采用Parcelable / Serializable
            if (TypeUtils.isSubclassOf(argClz, Parcelable.class)) {
                intent.putExtra(key, (Parcelable) arg);
            } else if (TypeUtils.isSubclassOf(argClz, Parcelable[].class)) {
                intent.putExtra(key, (Parcelable[]) arg);
            } else if (TypeUtils.isSubclassOf(argClz, Serializable.class)) {
                intent.putExtra(key, (Serializable) arg);
            }
        }
        // 根据接口方法的返回类型，返回不同类型的值
        if (isIntentReturn) {
            return intent;
        } else if (method.getReturnType() == IntentJumper.class) {
            return new IntentJumper(intent);
        }
        return null;
    }

    /**
     * Caches the ExtraName key together with the parameter position and its generic type, which
     * the List branch needs in order to inspect the element type.
     */
    static class ParamInfo {
        String key;
        int index;
        Type genericType;

        ParamInfo(Annotation[] anns, int index, Type t) {
            for (Annotation annotation : anns) {
                if (annotation instanceof ExtraName) {
                    key = ((ExtraName) annotation).key();
                    break;
                }
            }
            this.index = index;
            genericType = t;
        }

    }
}

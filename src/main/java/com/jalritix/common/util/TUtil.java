/*
 * Creates an instance of the class given as a generic type argument of the object's nearest
 * parameterized superclass, walking up the hierarchy until one is found.
 */
package com.jalritix.common.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按泛型参数创建实例（Presenter）；类没有带实际类型的泛型父类时返回null
 */
public class TUtil {
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        Class<?> c = o.getClass();
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // i must be below the argument count: for class P extends Base<AP, BM>, i = 1
                // builds a BM.
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
                // A type variable or a parameterized argument is not a Class, so nothing can be
                // built.
                if (!(arg instanceof Class)) return null;
                try {
                    // This needs an accessible no-arg constructor, and any failure gives null.
                    return (T) ((Class<?>) arg).newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }
}

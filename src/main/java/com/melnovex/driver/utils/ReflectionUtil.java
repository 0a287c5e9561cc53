/*
 * Reads and writes fields and invokes methods by name through reflection, with access checks
 * turned off so private members can be reached. Lookups use getDeclared* on the object's runtime
 * class only, so members that are only inherited from a superclass raise NoSuchFieldException or
 * NoSuchMethodException.
 */
package com.melnovex.driver.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {
    public static Object getValue(Object object, String name) throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = object.getClass();
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    public static void setValue(Object object, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        Class<?> clazz = object.getClass();
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }

    public static Object callMethod(Object object, String method, Class[] tArgs, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = object.getClass();
        // tArgs must match the declared parameter types exactly, and an exception thrown by the
        // target arrives wrapped in InvocationTargetException.
        Method m = clazz.getDeclaredMethod(method, tArgs);
        m.setAccessible(true);
        return m.invoke(object, args);
    }
}

package main.opalyer.util;

import java.lang.reflect.Field;

/**
 * Reads a paint (or any object) a view keeps in a private field, by the field's name.
 */
public class PaintCache {

    /**
     * The value of the named field, looked up on the object's class and its superclasses, or
     * null when no such field exists or it cannot be read.
     */
    public static Object getCachedPaint(Object target, String fieldName) {
        if (target == null || fieldName == null) {
            return null;
        }
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}

/*
 * Provides two reflection helpers. One checks whether a class has a public method with a given
 * name, inherited ones included and parameters ignored. The other decides whether a simple class
 * name is one of the wrapper types or String that Logger.dumpObject prints directly.
 */
package qcl.com.cafeteria.common.util;

import java.lang.reflect.Method;

public class ReflectionUtil {

    public static boolean hasMethod(Class c, String methodName) {
        Method[] methodes = c.getMethods();
        boolean hasFlag = false;
        for (Method method : methodes) {
            if (method.getName().equals(methodName)) {
                hasFlag = true;
                break;
            }
        }
        return hasFlag;
    }

    /**
     * Only simple names are compared, so any class named Integer, String and so on matches
     * whatever its package. Short and Character are not in the list.
     */
    public static boolean isFiledPrim(String className) {
        return Integer.class.getSimpleName().equals(className)
                || Long.class.getSimpleName().equals(className)
                || Double.class.getSimpleName().equals(className)
                || Float.class.getSimpleName().equals(className)
                || Boolean.class.getSimpleName().equals(className)
                || Byte.class.getSimpleName().equals(className)
                || String.class.getSimpleName().equals(className);
    }

}

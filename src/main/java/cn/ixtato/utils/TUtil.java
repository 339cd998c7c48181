/*
 * Reflection helpers. getT creates an instance of the i-th type argument of an object's generic
 * superclass using its no-argument constructor, and forName loads a class by name. Both print the
 * exception and return null on failure.
 */
package cn.ixtato.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TUtil {
    public static <T>  T getT(Object bean,int i){
        Type superClass = bean.getClass().getGenericSuperclass();
        // For a class Foo extends Base<A, B>, getT(foo, 1) returns new B(). A raw superclass
        // returns null, and an index past the argument list throws uncaught.
        if(superClass instanceof ParameterizedType){
            try {
                return   ((Class<T>)((ParameterizedType)superClass).getActualTypeArguments()[i]).newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static Class<?> forName(String className){
        Class <?> type = null;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return  type;
    }
}

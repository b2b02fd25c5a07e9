/*
 * Marks a POJO field that the Gson built in CafeteriaClientFactory leaves out of JSON.
 */
package qcl.com.cafeteria.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
/**
 * 用来标记Pojo对象中不需要转换成JSON的字段
 */
public @interface Jsonskip {
}

/*
 * One piece of display content, made of a type code and the content text.
 */
package qcl.com.cafeteria.api.data;

public class DescItem {
    /**
     * 展示内容的类型
     */
    public int t;
    /**
     * 展示内容
     */
    public String c;
}

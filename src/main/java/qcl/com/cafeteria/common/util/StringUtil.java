package qcl.com.cafeteria.common.util;

import java.util.List;

/**
 * 字符串工具
 */
public class StringUtil {

    /** null or "" */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Joins the parts with the separator between them, e.g. join(" ", [a, b]) gives "a b".
     */
    public static String join(String separator, List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }
}

/*
 * Holds shared numeric constants, including password length bounds.
 */
package qcl.com.cafeteria.common.util;

public class Constant {
    public static int TYPE_ANDROID = 102;

    public static final int MIN_PASSWORD_LEN = 6;
    public static final int MAX_PASSWORD_LEN = 16;
}

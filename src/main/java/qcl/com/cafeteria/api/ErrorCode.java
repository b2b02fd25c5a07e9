/*
 * Integer codes in server replies: 100 means success, -100 forces an update, 401 and 400 are token
 * failures, and 101 is a rejected login.
 */
package qcl.com.cafeteria.api;

public class ErrorCode {
    /**
     * 请求成功
     */
    public static final int SUCCESS = 100;

    /**
     * 强制更新
     */
    public static final int FORCE_UPDATE = -100;

    /**
     * 若请求返回该code，则表示用户的Token非法或者已经过期
     */
    public static final int TOKEN_EXPIRE = 401;

    /**
     * 验证账号密码错误
     */
    public static final int AUTHOR_FAILED = 101;

    /**
     * 若请求返回该code，则表示用户服务器端没得到Token
     */
    public static final int NONE_TOKEN = 400;

}

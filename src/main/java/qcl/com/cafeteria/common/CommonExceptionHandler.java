/*
 * Turns a ResponseData code into an unchecked exception, then decides which of those exceptions it
 * can act on. handleErrorCode returns normally only for code 100 and throws for every other code
 * or for null data, so callers run it before reading a response. handleException takes a caught
 * Throwable and sends token failures to login and forced updates to a version check. It returns
 * whether it acted, leaving all other exceptions to the caller.
 */
package qcl.com.cafeteria.common;

import android.app.Activity;
import android.content.Context;

import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.task.VersionCheckTask;

public class CommonExceptionHandler
{
    public static void handleErrorCode(ResponseData data) {
        if (data == null) {
            throw new NullDataException("data is null,cannot read error code");
        }
        if (data.code == 100) {
            return;
        } else if (data.code == 101) {
            throw new AuthorFailedException("author failed");
        } else if (data.code == 401) {
            throw new TokenExpireException("TOKEN_EXPIRE");
        } else if (data.code == 400) {
            throw new NoneTokenException("NONE_TOKEN");
        } else if (data.code == -100) {
            throw new ForceUpdateException("FORCE_UPDATE");
        } else {
            // Unknown codes carry the server message when there is one, else the code as text; for
            // example, code 500 with a null message becomes ErrorCodeException("500").
            if (data.message != null) {
                throw new ErrorCodeException(data.message);
            } else {
                throw new ErrorCodeException("" + data.code);
            }
        }
    }

    /**
     *
     * @param context
     * @param e
     * @return true if handled, false otherwise.
     */
    public static boolean handleException(Context context, Throwable e) {
        boolean ret = false;
        if (e instanceof NoneTokenException ||
                e instanceof TokenExpireException) {
            ret = true;
            // Only an Activity context triggers the login redirect and turns auto-login off. Other
            // contexts are only logged, yet the method still returns true.
            if (context instanceof Activity) {
                StartTo.goToLogin(context);
                PrefConfig.setAutoLogin(false);
            } else {
                Logger.i("ExceptionHandler", "context:" + context);
            }
        }
        if (e instanceof ForceUpdateException) {
            ret = true;
            // Starts a version check with a null second argument, whatever the context type.
            VersionCheckTask task = new VersionCheckTask(context, null);
            task.start();
        }
        return ret;
    }

}

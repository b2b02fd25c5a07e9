/*
 * Presents an Alipay payment for one order as an Observable<Boolean>. pay wraps this task and the
 * activity in AliPayTaskOnSubscribe, which runs only when the Observable is subscribed.
 * parseResult turns the raw result string into a success flag.
 */
package qcl.com.cafeteria.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import qcl.com.cafeteria.api.data.PayType;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.task.RequestPayInfoTask;

import rx.Observable;
import rx.Subscriber;

public class AliPayTask {

    long orderId;

    public AliPayTask(long orderId, long userId) {
        this.orderId = orderId;
    }

    public Observable<Boolean> pay(final Activity activity) {
        return Observable.create(new AliPayTaskOnSubscribe(this, activity));
    }

    /**
     * Succeeds only when resultStatus is 9000 and the success entry contains "true". Example:
     * resultStatus={9000};result={a=1&success="true"} splits on ";" into two segments. Each
     * segment splits on "={" into a key and a value with the brace stripped. Within result, "&"
     * splits the entries, and success="true" yields "\"true\"" after "=". Null, empty or malformed
     * input, and any exception, give false.
     */
    final boolean parseResult(String result) {
        Logger.i("Alipay", "alipay result:" + result);
        boolean success = false;
        if (StringUtil.isEmpty(result)) return success;
        try {
            // parse the results, the result format is: resultStatus={...};result={...}
            String[] stsvalues = result.split(";");
            String status = "";
            String resultstr = "";
            for (String str : stsvalues) {
                String vals[] = str.trim().split("=\\{");
                // A segment without exactly one "={" aborts with false immediately.
                if (vals.length != 2) return false;
                String val = vals[1].replace('}', ' ').trim();
                if (vals[0].equals("resultStatus")) {
                    status = val;
                } else if (vals[0].equals("result")) {
                    String resultsarray[] = val.split("&");
                    for (String r : resultsarray) {
                        //find r:success="true"
                        if (r.contains("success")) {
                            // If several entries contain "success", the last one decides.
                            resultstr = r.split("=")[1];
                        }
                    }
                }
            }
            if (status.equals("9000") && resultstr.contains("true")) {
                success = true;
            }

        } catch (Exception e) {
            success = false;
        }
        return success;

    }
}

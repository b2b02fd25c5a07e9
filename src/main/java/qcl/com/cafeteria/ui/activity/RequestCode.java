/*
 * Integer request code constants, one for modifying a contact and one for payment.
 */
package qcl.com.cafeteria.ui.activity;

public class RequestCode {
    public static final int ReqModifyContact = 100;
    public static final int ReqPay = 101;
}

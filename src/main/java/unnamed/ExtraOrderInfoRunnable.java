/*
 * A Runnable that captures an owner and a text when it is created. When run, it passes both to
 * ExtraOrderInfoActivityPhoneClick.callSetPhoneNumber.
 */
package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivityPhoneClick;

public final class ExtraOrderInfoRunnable implements Runnable {
    private final ExtraOrderInfoActivityPhoneClick owner;
    /**
     * The text is fixed at creation, so every run passes the same value.
     */
    private final String text;

    private ExtraOrderInfoRunnable(ExtraOrderInfoActivityPhoneClick owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(ExtraOrderInfoActivityPhoneClick owner, String text) {
        return new ExtraOrderInfoRunnable(owner, text);
    }

    @Override
    public void run() {ExtraOrderInfoActivityPhoneClick.callSetPhoneNumber(owner,text);}
}

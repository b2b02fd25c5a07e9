package unnamed;

import qcl.com.cafeteria.ui.activity.ExtraOrderInfoActivity$5;

/**
 * Runnable that forwards the captured text to the static handleMessage of its owner when run, for
 * posting onto a handler or thread.
 */
public final class ExtraOrderInfoRunnable implements Runnable {
    private final ExtraOrderInfoActivity$5 owner;
    private final String text;

    private ExtraOrderInfoRunnable(ExtraOrderInfoActivity$5 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(ExtraOrderInfoActivity$5 owner, String text) {
        return new ExtraOrderInfoRunnable(owner, text);
    }

    @Override
    public void run() {ExtraOrderInfoActivity$5.callSetPhoneNumber(owner,text);}
}

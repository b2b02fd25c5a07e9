/*
 * A Runnable that calls notifyDataSetChanged on the SimpleItemAdapter it was created with, so an
 * adapter refresh can be posted as a task.
 */
package unnamed;

import qcl.com.cafeteria.ui.adpter.SimpleItemAdapter;

public final class AdapterRefreshRunnable implements Runnable {
	private final SimpleItemAdapter adapter;

	private AdapterRefreshRunnable(SimpleItemAdapter adapter) {
		this.adapter = adapter;
	}

	public static Runnable create(SimpleItemAdapter adapter) {
		return new AdapterRefreshRunnable(adapter);
	}

	@Override
	public void run() {
		this.adapter.notifyDataSetChanged();
	}
}

/*
 * Row model with no fields, standing for a network-disconnected notice in the net_disconnect_item
 * layout, type NET_DISCONNECTED_ITEM.
 */
package qcl.com.cafeteria.ui.ViewModel;

import qcl.com.cafeteria.R;

public class NetDisconnectedModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.net_disconnect_item;

    public NetDisconnectedModel() {
        itemType = ItemType.NET_DISCONNECTED_ITEM.value();
    }
}

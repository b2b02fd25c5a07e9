/*
 * Base class of every row model in this package. Each subclass sets itemType in its constructor,
 * while modelID, margins and height are fields they all share. OnItemClick lets a click listener
 * keep a reference to the model it was made for.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.view.View;
import android.view.ViewGroup;

import qcl.com.cafeteria.R;

public class ItemViewModel {
    public static final int ITEM_ID = R.id.item;

    public interface OnItemChange {
        void onItemChange(long modelID);
    }

    public int itemType;

    public long modelID;

    public OnItemChange onItemChange;

    public int marginTop = 0 ;
    public int marginBottom = 0;
    public int marginLeft = 0;
    public int marginRight = 0;

    /**
     * Height defaults to MATCH_PARENT, and all four margins default to zero.
     */
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Empty here, so a model that does not override it leaves the holder unchanged.
     */
    public void updateView(SimpleItemHolder holder) { }

    public static abstract class OnItemClick implements View.OnClickListener {
        public ItemViewModel model;

        public OnItemClick(ItemViewModel model) {
            this.model = model;
        }
    }
}

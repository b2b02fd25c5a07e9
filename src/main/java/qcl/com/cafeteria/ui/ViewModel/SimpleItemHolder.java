/*
 * RecyclerView holder that records its ItemType and a map from view ID to view. The constructor
 * builds the empty map before calling type.setUp(this), so setUp can already put views into it.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SimpleItemHolder extends RecyclerView.ViewHolder {
    public ItemType mType;

    public Map<Integer, View> idViewMap;

    public SimpleItemHolder(View itemView, ItemType type) {
        super(itemView);
        mType = type;

        idViewMap = new HashMap<>();

        type.setUp(this);
    }

    public ItemType getType() {
        return mType;
    }
}

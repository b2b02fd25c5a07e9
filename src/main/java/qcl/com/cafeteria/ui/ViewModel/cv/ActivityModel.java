/*
 * Binds one activity entry to a row. The image comes from the small picture, the title is set as
 * text, and a whole-row click handler is attached. The title bar is hidden when the title is
 * empty.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.CVActivity;
import qcl.com.cafeteria.common.util.StringUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

/**
 * ActivityModel data
 * Layout R.layout.item_activity
 */
public class ActivityModel extends ItemViewModel {

    public final static int LAYOUT_ID = R.layout.item_activity;
    static List<Integer> subViewIds;

    /**
     * Builds, once and on first use, the ids of the title bar, the title and the image children.
     */
    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(3);
            subViewIds.add(R.id.titleLayout);
            subViewIds.add(R.id.title);
            subViewIds.add(R.id.image);
        }
        return subViewIds;
    }

    public CVActivity data;
    public OnItemClick onItemClick;

    public ActivityModel(@NonNull CVActivity item) {
        this.itemType = ItemType.CV_ACTIVITY.value();
        // Each activity row gets a top margin of 10.
        marginTop = 10;
        data = item;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        ItemType.setImageUri(holder, R.id.image, data.smallPic);
        ItemType.setText(holder, R.id.title, data.title);
        // The handler is read at bind time, so it has to be assigned before updateView runs to
        // take effect.
        ItemType.setOnClick(holder, R.id.item, onItemClick);
        // An empty title hides the whole title layout instead of showing an empty bar.
        ItemType.setVisibility(holder, R.id.titleLayout, StringUtil.isEmpty(data.title) ? View.GONE : View.VISIBLE);
    }
}

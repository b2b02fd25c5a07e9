/*
 * Full-width image row. It stores the image URL and loads it into the image view on bind. At
 * construction it works out a display height from the pixel size encoded in the URL.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.R;
import qcl.com.cafeteria.common.util.DensityUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class ImageModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.item_cv_image;
    static List<Integer> subViewIds;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(1);
            subViewIds.add(R.id.image);
        }
        return subViewIds;
    }

    public String data;

    /**
     * Takes the last "_" segment, drops everything from the first dot and splits the rest on "x".
     * For example, "…_640x480.jpg" gives 640 and 480, and on a screen 360 dp wide height =
     * (328*480)/640 = 246. Any parse failure, or a width of zero, falls back to a height of 200.
     */
    void computeHeightFromUrl(String url) {
        try {
            String[] data = url.split("_");
            String[] wXh = data[data.length - 1].split("\\.")[0].split("x");
            if (wXh.length != 2) throw new RuntimeException();
            int w = Integer.parseInt(wXh[0]);
            int h = Integer.parseInt(wXh[1]);
            int sw = DensityUtil.getScreenWidth(CafeteriaApplication.getInstance());
            sw = DensityUtil.px2dip(CafeteriaApplication.getInstance(), sw);
            // If the dp width comes back zero or negative, 320 is used before 32 is subtracted.
            if (sw <= 0) sw = 320;
            sw -= 32;
            height = ((sw * h) / w);
        } catch (Exception e) {
            height = 200;
        }
    }

    public ImageModel(@NonNull String item) {
        this.itemType = ItemType.CV_IMAGE.value();
        this.data = item;
        computeHeightFromUrl(item);
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        ItemType.setImageUri(holder, R.id.image, data);
    }
}

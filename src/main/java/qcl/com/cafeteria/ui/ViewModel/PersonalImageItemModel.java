/*
 * Row model for a profile photo, type PERSONAL_IMAGE_ITEM. It holds an android Uri for the image,
 * a background resource and a click handler.
 */
package qcl.com.cafeteria.ui.ViewModel;

import android.net.Uri;

import qcl.com.cafeteria.R;

public class PersonalImageItemModel extends ItemViewModel {
    public static final int LAYOUT_ID = R.layout.personal_image_item;
    public static final int PHOTO_ID = R.id.photo;
    public static final int PHOTO_BG_ID = R.id.photoBg;

    public Uri imageUri;
    public int backgroundRes;
    public OnItemClick onItemClick;

    public PersonalImageItemModel() {
        itemType = ItemType.PERSONAL_IMAGE_ITEM.value();
    }
}

/*
 * Row model for a contact. It shows the contact's name and phone, or a prompt string when there is
 * no contact, plus the company name. Taps on the whole row go to onItemClick, which is a public
 * field read at bind time, so it should be assigned before updateView runs.
 */
package qcl.com.cafeteria.ui.ViewModel.cv;

import java.util.ArrayList;
import java.util.List;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.api.data.ApiContact;
import qcl.com.cafeteria.common.util.ResourceUtil;
import qcl.com.cafeteria.ui.ViewModel.ItemType;
import qcl.com.cafeteria.ui.ViewModel.ItemViewModel;
import qcl.com.cafeteria.ui.ViewModel.SimpleItemHolder;

public class ContactModel extends ItemViewModel {
    public ApiContact contact;
    public String company;
    public static final int LAYOUT_ID = R.layout.item_cv_contract;

    static List<Integer> subViewIds;
    public OnItemClick onItemClick;

    public static List<Integer> getSubViewIds() {
        if (subViewIds == null) {
            subViewIds = new ArrayList<>(2);
            subViewIds.add(R.id.nameText);
            subViewIds.add(R.id.companyText);
        }
        return subViewIds;
    }

    public ContactModel(ApiContact contact, String company) {
        itemType = ItemType.CV_CONTACT.value();
        this.contact = contact;
        this.company = company;
    }

    @Override
    public void updateView(SimpleItemHolder holder) {
        // A null contact and a contactId of -1 both count as no contact and show the click-to-add
        // prompt.
        if (contact == null || contact.contactId == -1) {
            ItemType.setText(holder, R.id.nameText, ResourceUtil.getString(R.string.click_to_add_info));

        } else {
            // Name and phone are joined with four spaces, so name "A" and phone "123" give "A
            // 123".
            ItemType.setText(holder, R.id.nameText, contact.contactName + "    " + contact.contactPhone);
        }
        ItemType.setText(holder, R.id.companyText, company);
        ItemType.setOnClick(holder, R.id.item, onItemClick);
    }
}

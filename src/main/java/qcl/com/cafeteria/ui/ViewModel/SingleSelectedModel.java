/*
 * Extends the single-line text row with the id of the selected model, which is -1 until one is
 * set.
 */
package qcl.com.cafeteria.ui.ViewModel;

public class SingleSelectedModel extends SingleLineTextModel {

    public long selectedModelID = -1;

    public SingleSelectedModel() {
        this.itemType = ItemType.SINGLE_SELECTED_TEXT.value();
    }
}

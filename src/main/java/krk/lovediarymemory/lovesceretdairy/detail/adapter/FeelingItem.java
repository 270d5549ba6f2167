/*
 * One entry in the feeling picker; -1 ids and an empty label are the defaults for an item left
 * unset.
 */
package krk.lovediarymemory.lovesceretdairy.detail.adapter;

public class FeelingItem {
    public int feelingId = -1;
    public int iconRes = -1;
    public String label = "";

    public FeelingItem() {
    }

    public FeelingItem(int feelingId, int iconRes, String label) {
        this.feelingId = feelingId;
        this.iconRes = iconRes;
        this.label = label;
    }
}

/*
 * Lists the text colors from ColorPalette as swatches, painting each color as a row background.
 * The marker view shows only on the row whose color's position equals checkPosition, which starts
 * at the first color.
 */
package tai.mengzhu.circle.adapter;

import com.abdiaba.nghaopi.nnsi.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.util.ColorPalette;

public class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color, ColorPalette.getTextColors());
        checkPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer color) {
        baseViewHolder.setBackgroundColor(R.id.qiv2_item2, color);
        baseViewHolder.setVisible(R.id.qiv2_item1, getItemPosition(color) == checkPosition);
    }
}

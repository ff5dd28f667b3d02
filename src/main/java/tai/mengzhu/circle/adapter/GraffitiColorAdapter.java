/*
 * Lists the background colors from ColorPalette, painting each as a row's v_item background. The
 * marker view shows on the row whose position equals checkPosition, which starts at the first row.
 */
package tai.mengzhu.circle.adapter;

import com.abdiaba.nghaopi.nnsi.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tai.mengzhu.circle.util.ColorPalette;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {
    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, ColorPalette.getBgColors());
        checkPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer color) {
        baseViewHolder.setBackgroundColor(R.id.v_item, color);
        baseViewHolder.setVisible(R.id.qiv2_item, getItemPosition(color) == checkPosition);
    }
}

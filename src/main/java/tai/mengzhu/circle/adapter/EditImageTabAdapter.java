/*
 * Shows one row per drawable resource id in the given list, setting that id as the image of the
 * row's iv_item view; the ids are the items themselves.
 */
package tai.mengzhu.circle.adapter;

import com.abdiaba.nghaopi.nnsi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class EditImageTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public EditImageTabAdapter(List<Integer> list) {
        super(R.layout.item_edit_image_tab, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer imageRes) {
        baseViewHolder.setImageResource(R.id.iv_item, imageRes);
    }
}

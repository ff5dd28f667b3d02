/*
 * Shows one image per string, handing the string to Glide as the source for the row's img view.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.abdiaba.nghaopi.nnsi.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class Tab4Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Tab4Adapter(@Nullable List<String> images) {
        super(R.layout.tab4_item, images);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Glide replaces any earlier request on a recycled view, so a reused row does not keep a
        // stale image.
        Glide.with(getContext())
                .load(item)
                .placeholder(R.mipmap.ic_launcher)
                .into((ImageView) helper.findView(R.id.img));
    }
}

/*
 * Lists font asset paths and highlights the row at checkPosition. Each path is shown as a name
 * without its folder prefix or extension and is drawn in its own font. Fonts are loaded on first
 * bind by a background thread into a map shared with the main thread, and later binds and
 * getTypeface read from that map. One fixed entry name maps straight to the system default font.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.abdiaba.nghaopi.nnsi.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypefaceAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {
    /**
     * Synchronized because worker threads write this map while the main thread reads it.
     */
    private final Map<String, Typeface> typefaceCache = Collections.synchronizedMap(new HashMap<>());

    public TypefaceAdapter(List<String> list) {
        super(R.layout.item_typeface, list);
        checkPosition = 0;
    }

    // Loads the font from assets off the main thread, then applies it on the main thread unless
    // the row has since been bound to another item.
    private void loadTypeface(String str, TextView textView) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), str);
        typefaceCache.put(str, typeface);
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                super.handleMessage(message);
                if (str.equals(textView.getTag())) {
                    textView.setTypeface(typefaceCache.get(str));
                }
            }
        }.sendEmptyMessage(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String str) {
        TextView textView = baseViewHolder.getView(R.id.tv_item);
        // The tag records which path this row shows now, so a load that finishes after the row is
        // rebound can be dropped.
        textView.setTag(str);
        // For typeface/Round.ttf the text is Round; a name with no dot only loses its prefix.
        int lastIndexOf = str.lastIndexOf(".");
        textView.setText(lastIndexOf > 0 ?
                str.substring(0, lastIndexOf).replace("typeface/", "") :
                str.replace("typeface/", ""));
        if (!this.typefaceCache.containsKey(str)) {
            if (!str.equals("默认字体")) {
                new Thread(() -> loadTypeface(str, textView)).start();
            } else {
                typefaceCache.put(str, Typeface.DEFAULT);
                textView.setTypeface(this.typefaceCache.get(str));
            }
        } else {
            textView.setTypeface(this.typefaceCache.get(str));
        }
        if (checkPosition == getItemPosition(str)) {
            textView.setBackgroundColor(Color.parseColor("#7834E9"));
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns null for a font not yet loaded.
     */
    public Typeface getTypeface(int position) {
        return this.typefaceCache.get(getItem(position));
    }
}

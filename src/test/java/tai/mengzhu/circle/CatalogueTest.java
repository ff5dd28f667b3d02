/*
 * Checks the catalogue data and the adapters built on it. This covers the BzModel image groups
 * read from the data.db asset, the image, colour and typeface lists shown in a RecyclerView, and
 * AssetReader. The show helper lays an adapter out in a real activity so each row's bound views
 * can be inspected, and the tall screen qualifier gives every row a child view. The typeface tests
 * poll because font loading happens off the main thread.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abdiaba.nghaopi.nnsi.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import tai.mengzhu.circle.adapter.ColorAdapter;
import tai.mengzhu.circle.adapter.EditImageTabAdapter;
import tai.mengzhu.circle.adapter.GraffitiColorAdapter;
import tai.mengzhu.circle.adapter.Tab4Adapter;
import tai.mengzhu.circle.adapter.TypefaceAdapter;
import tai.mengzhu.circle.entity.BzModel;
import tai.mengzhu.circle.util.AssetReader;
import tai.mengzhu.circle.util.ColorPalette;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough to lay out every row
public class CatalogueTest {

    /**
     * Fails at once unless every item became a child view, because later checks index children by
     * adapter position.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs the layout pass that binds the rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(adapter.getItemCount(), list.getChildCount());
        return list;
    }

    @Test
    public void bzModelGroupsHoldTheNamedRangesOfAnimeRows() {
        List<List<BzModel>> data = Arrays.asList(BzModel.getData(), BzModel.getData1(), BzModel.getData2());
        // Each inner array holds one list's eight groups as start and end pairs, with the end
        // excluded; group g uses entries 2g and 2g+1. Groups need not touch: in the second list,
        // rows 60 to 65 and 90 to 95 belong to no group.
        int[][] ranges = {
                {0, 6, 6, 12, 12, 18, 18, 24, 24, 30, 30, 36, 36, 42, 42, 48},
                {48, 54, 54, 60, 66, 78, 78, 84, 84, 90, 96, 102, 102, 108, 108, 114},
                {114, 120, 120, 128, 128, 134, 134, 140, 140, 146, 146, 152, 152, 158, 158, 164}};
        for (int d = 0; d < 3; d++) {
            assertEquals(8, data.get(d).size());
            for (int g = 0; g < 8; g++) {
                // data.db's 动漫 rows cycle through bz/1..4.png: row k holds bz/(k % 4 + 1).png
                List<String> expected = new ArrayList<>();
                for (int k = ranges[d][2 * g]; k < ranges[d][2 * g + 1]; k++) {
                    // For example, row 66 of the second list gives 66 % 4 + 1 = 3, which is
                    // bz/3.png.
                    expected.add("file:///android_asset/bz/" + (k % 4 + 1) + ".png");
                }
                assertEquals("getData" + d + " group " + g, expected, data.get(d).get(g).models);
            }
        }
        // These spot-check the two groups whose size is not six: 66 to 78 gives 12, and 120 to 128
        // gives 8.
        assertEquals(12, data.get(1).get(2).models.size());
        assertEquals(8, data.get(2).get(1).models.size());
        // The list of databases still open is read through reflection, so a data.db left open
        // after loading fails the test here.
        List<SQLiteDatabase> open = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        for (SQLiteDatabase database : open) {
            assertFalse("left open: " + database.getPath(), database.getPath().endsWith("/data.db"));
        }
    }

    @Test
    public void tab4AdapterShowsAGroupWithPlaceholder() {
        // This is the twelve-image group that the size check above covers.
        List<String> images = BzModel.getData1().get(2).models;
        RecyclerView list = show(new Tab4Adapter(images));
        assertEquals(12, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each image view must hold a drawable right after layout, before any image could have
            // loaded.
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.img)).getDrawable());
        }
    }

    @Test
    public void colourAdaptersShowPaletteWithFirstChecked() {
        // Text colours give 24 rows and background colours 9; each call passes the ids of the
        // swatch view and of the check-mark view.
        assertSwatches(show(new ColorAdapter()), ColorPalette.getTextColors(), 24, R.id.qiv2_item2, R.id.qiv2_item1);
        assertSwatches(show(new GraffitiColorAdapter()), ColorPalette.getBgColors(), 9, R.id.v_item, R.id.qiv2_item);

        ImageView tab = (ImageView) show(new EditImageTabAdapter(ColorPalette.getIcons())).getChildAt(0);
        // The first tab's drawable must have been created from R.mipmap.kb.
        assertEquals(R.mipmap.kb, shadowOf(tab.getDrawable()).getCreatedFromResId());
    }

    private static void assertSwatches(RecyclerView list, List<Integer> colours, int count, int swatch, int check) {
        assertEquals(count, list.getChildCount());
        for (int i = 0; i < count; i++) {
            View row = list.getChildAt(i);
            // Each swatch's background colour equals the palette entry at the same position.
            assertEquals(colours.get(i).intValue(), ((ColorDrawable) row.findViewById(swatch).getBackground()).getColor());
            // Only row 0 shows its check mark, so a fresh adapter starts with the first entry
            // checked.
            assertEquals("row " + i, i == 0, row.findViewById(check).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void typefaceAdapterLabelsAppliesAndMarksChecked() throws Exception {
        // One entry is a plain label and the other an asset path, which the adapter is expected to
        // show by its file name without folder or extension.
        TypefaceAdapter adapter = new TypefaceAdapter(Arrays.asList("默认字体", "typeface/DejaVuSansMono-Oblique.ttf"));
        RecyclerView list = show(adapter);
        TextView first = (TextView) list.getChildAt(0);
        TextView second = (TextView) list.getChildAt(1);
        assertEquals("默认字体", first.getText().toString());
        assertEquals("DejaVuSansMono-Oblique", second.getText().toString());

        // the font loads on a background thread and is applied through a main-looper Handler
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds, idling the main looper on each pass so the posted result
        // can be applied. It stops as soon as the second row shows the cached typeface.
        while ((adapter.getTypeface(1) == null || second.getTypeface() != adapter.getTypeface(1))
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(adapter.getTypeface(1));
        assertSame(adapter.getTypeface(1), second.getTypeface());
        // The plain label keeps the default typeface, and the adapter reports the same typeface
        // for it.
        assertSame(Typeface.DEFAULT, first.getTypeface());
        assertSame(Typeface.DEFAULT, adapter.getTypeface(0));

        // Checked row 0 has the #7834E9 background, while unchecked rows have a transparent 0.
        assertEquals(Color.parseColor("#7834E9"), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) second.getBackground()).getColor());
    }

    @Test
    public void typefaceAdapterDropsALateFontForARecycledRow() throws Exception {
        String font = "typeface/DejaVuSansMono-Oblique.ttf";
        TypefaceAdapter adapter = new TypefaceAdapter(new ArrayList<>(Arrays.asList("默认字体")));
        // This is the only bound holder; it is bound again by hand to model recycling.
        BaseViewHolder holder = (BaseViewHolder) show(adapter).findViewHolderForAdapterPosition(0);
        adapter.getData().add(font);
        adapter.onBindViewHolder(holder, 1); // starts the font load
        adapter.onBindViewHolder(holder, 0); // the row is reused before it ends

        long deadline = System.currentTimeMillis() + 5000;
        // This waits only for the cache, without idling, so the posted result stays queued.
        while (adapter.getTypeface(1) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertNotNull(adapter.getTypeface(1));
        Thread.sleep(200); // the load posts its result right after caching the font
        shadowOf(Looper.getMainLooper()).idle();
        // The row was rebound to position 0 before the font arrived, so the late result must not
        // replace its default typeface.
        assertSame(Typeface.DEFAULT, ((TextView) holder.itemView).getTypeface());
    }

    @Test
    public void readAssetDropsLineBreaksAndGivesEmptyForMissing() throws Exception {
        // The app ships no text asset; data.db holds both \n and \r bytes and readable SQL text.
        byte[] raw;
        try (InputStream in = App.getContext().getAssets().open("data.db")) {
            raw = in.readAllBytes();
        }
        String read = AssetReader.readAsset("data.db");
        // The expected text is the whole asset decoded with the default charset, with every CR and
        // LF removed.
        assertEquals(new String(raw, Charset.defaultCharset()).replaceAll("[\r\n]", ""), read);

        // A missing asset yields an empty string rather than an exception.
        assertEquals("", AssetReader.readAsset("no-such-asset.txt"));
    }
}

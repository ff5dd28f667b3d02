/*
 * Supplies fixed lists of text colors, background colors and icon resource ids, each filled the
 * first time its getter finds it empty. Getters return the shared static list itself, so anything
 * a caller adds or removes stays for later callers. An emptied list is refilled on the next call.
 */
package tai.mengzhu.circle.util;

import android.graphics.Color;

import com.abdiaba.nghaopi.nnsi.R;

import java.util.ArrayList;

public class ColorPalette {

    private static final ArrayList<Integer> textColors = new ArrayList<>();
    private static final ArrayList<Integer> bgColors = new ArrayList<>();

    private static final ArrayList<Integer> icons;

    static {
        icons = new ArrayList<>();
    }


    /**
     * Fills 24 ARGB ints on first use: black, white and three grays, then further hex values.
     * Color.parseColor turns "#333333" into an opaque int whose alpha byte is 0xFF.
     */
    public static ArrayList<Integer> getTextColors() {
        if (textColors.isEmpty()) {
            textColors.add(Color.BLACK);
            textColors.add(Color.WHITE);
            textColors.add(Color.parseColor("#333333"));
            textColors.add(Color.parseColor("#666666"));
            textColors.add(Color.parseColor("#999999"));
            textColors.add(Color.parseColor("#DDAEA4"));
            textColors.add(Color.parseColor("#C67670"));
            textColors.add(Color.parseColor("#B5607D"));
            textColors.add(Color.parseColor("#B83B5D"));
            textColors.add(Color.parseColor("#D6447D"));

            textColors.add(Color.parseColor("#D64431"));
            textColors.add(Color.parseColor("#B7574C"));
            textColors.add(Color.parseColor("#7F3728"));
            textColors.add(Color.parseColor("#B66233"));
            textColors.add(Color.parseColor("#D59D65"));
            textColors.add(Color.parseColor("#F6E668"));
            textColors.add(Color.parseColor("#F4E4B4"));
            textColors.add(Color.parseColor("#74BD4E"));
            textColors.add(Color.parseColor("#7EC681"));
            textColors.add(Color.parseColor("#4B6B77"));

            textColors.add(Color.parseColor("#6CB0F1"));
            textColors.add(Color.parseColor("#2E51EC"));
            textColors.add(Color.parseColor("#0000EA"));
            textColors.add(Color.parseColor("#4E13EA"));

        }
        return textColors;
    }

    /**
     * Nine background colors, filled once in the order shown; index 0 is white and index 2 is
     * black.
     */
    public static ArrayList<Integer> getBgColors() {
        if (bgColors.isEmpty()) {
            bgColors.add(Color.WHITE);
            bgColors.add(Color.parseColor("#B2B2B2"));
            bgColors.add(Color.BLACK);
            bgColors.add(Color.parseColor("#FE1D1D"));
            bgColors.add(Color.parseColor("#671414"));
            bgColors.add(Color.parseColor("#FFA216"));
            bgColors.add(Color.parseColor("#12AAFF"));
            bgColors.add(Color.parseColor("#4908FF"));
            bgColors.add(Color.parseColor("#F619FB"));
        }
        return bgColors;
    }


    public static ArrayList<Integer> getIcons() {
        if (icons.isEmpty()) {
            loadIcons();
        }
        return icons;
    }

    /**
     * Clearing first means the list ends with exactly one entry, the single mipmap id, even if
     * this runs while the list is not empty.
     */
    private static void loadIcons() {
        icons.clear();

        icons.add(R.mipmap.kb);
    }


}

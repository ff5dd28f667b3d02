/*
 * Reads a bundled asset as text, using the application context held by App.
 */
package tai.mengzhu.circle.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import tai.mengzhu.circle.App;

public class AssetReader {

    /**
     * Lines are joined with no separator, so line breaks are lost. On any exception the text read
     * so far, possibly empty, is returned.
     */
    public static String readAsset(String fname) {
        StringBuffer buffer = new StringBuffer();

        try (InputStreamReader in = new InputStreamReader(App.getContext().getAssets().open(fname));
             BufferedReader reader = new BufferedReader(in)) {
            String str;
            while ((str = reader.readLine()) != null) {
                buffer.append(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();

    }
}

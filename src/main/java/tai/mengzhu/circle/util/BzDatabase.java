/*
 * Serves image references from a SQLite file shipped in the assets. openDatabase copies the asset
 * data.db into the app's databases directory on first use and opens that copy. queryImagesByType
 * reads the bigImg column of the bzmodel table through it.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.App;

public class BzDatabase {
    
    
    /**
     * Returns the bigImg value of at most 200 rows whose type matches, or an empty list when none
     * match. Each call opens a new database handle and closes it before returning.
     */
    public static List<String> queryImagesByType(String type) {
        BzDatabase bzDatabase = new BzDatabase();
        SQLiteDatabase dataBase = bzDatabase.openDatabase(App.getContext());//获得数据库的对象
        // The type is passed as a bound argument rather than concatenated into the SQL text.
        Cursor cursor = dataBase.rawQuery("select * from bzmodel where type=? limit 200", new String[]{type});//主要的查询语句
        List<String> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String image = cursor.getString(cursor.getColumnIndex("bigImg"));
                list.add(image);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        dataBase.close();
        return list;
    }
    
    public SQLiteDatabase openDatabase(Context context) {
        // The parent of the path the platform gives for data.db is the databases directory, and
        // the full file path is rebuilt from it.
        String pathStr = context.getDatabasePath("data.db").getParent();
        String path = pathStr + "/" + "data.db";
        SQLiteDatabase database = null;
        File databaseFile = new File(path);
        if (databaseFile.exists()) {
            Log.i("test", "存在数据库");
            database = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        } else {
            File pathFile = new File(pathStr);
            Log.i("test", "pathStr=" + pathFile);
            // mkdir returns false when the directory already exists; that result is only logged
            // and does not stop the copy.
            boolean result = pathFile.mkdir();
            Log.i("test", (result == true ? "创建成功" : "创建失败"));
            try {
                //获得Assets一个文件作为一个输入流 
                InputStream myInput = context.getAssets().open("data.db");
                Log.i("test", myInput + "");
                //把数据库复制到应用的databases目录
                FileOutputStream fos = new FileOutputStream(path);
                //创建byte数组 用于1KB写一次
                byte[] buffer = new byte[1024];
                int count = 0;
                // The loop ends when read returns -1 at end of stream. An IOException while
                // opening, reading or writing returns null with no database opened.
                while ((count = myInput.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                myInput.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            // The file now exists, so this recursive call takes the first branch and opens the
            // copy.
            database = openDatabase(context);
        }
        return database;
    }
    
}

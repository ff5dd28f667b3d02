/*
 * Groups image references for display: each BzModel wraps one slice of the bigImg values that
 * BzDatabase returns for the type "动漫". The three static getters each build eight slices from
 * fixed index ranges. Every subList call reruns the query, so one getter opens and closes the
 * database eight times.
 */
package tai.mengzhu.circle.entity;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.util.BzDatabase;

public class BzModel {
    public String smallUrl;
    public List<String> models;

    public BzModel(List<String> models) {
        this.models = models;
    }

    /**
     * Builds eight groups of six from rows 0 to 47. The query returns at most 200 rows, and
     * subList throws IndexOutOfBoundsException if fewer than 48 come back.
     */
    public static List<BzModel> getData() {
        List<BzModel> modelList = new ArrayList<>();
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(0, 6)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(6, 12)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(12, 18)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(18, 24)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(24, 30)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(30, 36)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(36, 42)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(42, 48)));
        return modelList;
    }

    /**
     * Slices rows 48 to 113, with the third group covering twelve rows, 66 to 77. Rows 60 to 65
     * and 90 to 95 fall in no group, and fewer than 114 rows makes subList throw.
     */
    public static List<BzModel> getData1() {
        List<BzModel> modelList = new ArrayList<>();
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(48, 54)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(54, 60)));

        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(66, 78)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(78, 84)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(84, 90)));

        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(96, 102)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(102, 108)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(108, 114)));
        return modelList;
    }

    /**
     * Slices rows 114 to 163, with the second group holding eight rows, 120 to 127; at least 164
     * rows must come back.
     */
    public static List<BzModel> getData2() {
        List<BzModel> modelList = new ArrayList<>();
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(114, 120)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(120, 128)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(128, 134)));

        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(134, 140)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(140, 146)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(146, 152)));

        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(152, 158)));
        modelList.add(new BzModel(BzDatabase.queryImagesByType("动漫").subList(158, 164)));
        return modelList;
    }
}

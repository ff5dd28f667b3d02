/*
 * Saves and reads LitePal models in the test database to check ordering, deletion and in-place
 * updates.
 */
package org.litepal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tai.mengzhu.circle.entity.AlarmEntity;
import tai.mengzhu.circle.entity.ClockModel;

@RunWith(RobolectricTestRunner.class)
public class LitePalTest {
    @Test
    public void savedAlarmsComeBackNewestFirstUntilDeleted() {
        new AlarmEntity(7, 30, 1).save();
        AlarmEntity second = new AlarmEntity(21, 5, 0);
        second.save();

        // Ids grow with each save, so ordering by id desc returns the most recently saved row
        // first.
        List<AlarmEntity> alarms = LitePal.order("id desc").find(AlarmEntity.class);
        assertEquals(2, alarms.size());
        assertEquals(21, alarms.get(0).getHour());
        assertEquals(5, alarms.get(0).getMinute());
        assertEquals(0, alarms.get(0).getAlarmFlag());
        assertEquals(7, alarms.get(1).getHour());
        assertEquals(30, alarms.get(1).getMinute());
        assertEquals(1, alarms.get(1).getAlarmFlag());

        // Deleting the object read back removes its row, so the next query sees only the first
        // alarm.
        alarms.get(0).delete();
        alarms = LitePal.order("id desc").find(AlarmEntity.class);
        assertEquals(1, alarms.size());
        assertEquals(7, alarms.get(0).getHour());
    }

    @Test
    public void savedRowIsUpdatedInPlace() {
        ClockModel clock = new ClockModel();
        clock.time = "08:00";
        clock.week = "周一";
        clock.save();
        // After the first save the object has an id, so this save updates that row instead of
        // inserting a second one.
        clock.week = "周二";
        clock.save();

        // One row holding the new week and the unchanged time shows that the update kept the other
        // columns.
        List<ClockModel> clocks = LitePal.order("id").find(ClockModel.class);
        assertEquals(1, clocks.size());
        assertEquals("08:00", clocks.get(0).time);
        assertEquals("周二", clocks.get(0).week);
    }
}

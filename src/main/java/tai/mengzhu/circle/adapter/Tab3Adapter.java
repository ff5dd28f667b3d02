/*
 * Binds each AlarmEntity to an item_alarm row, showing its time zero-padded and a toggle whose
 * state follows the entity's flag.
 */
package tai.mengzhu.circle.adapter;

import android.widget.CompoundButton;

import com.abdiaba.nghaopi.nnsi.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Locale;

import tai.mengzhu.circle.entity.AlarmEntity;

/**
 * One row per alarm: its time as HH:mm and the toggle, checked while alarmFlag is 0.
 */
public class Tab3Adapter extends BaseQuickAdapter<AlarmEntity, BaseViewHolder> {
    public Tab3Adapter() {
        // Null data gives an empty list, which is filled later.
        super(R.layout.item_alarm, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlarmEntity alarmEntity) {
        // Locale.US keeps ASCII digits, so hour 7 and minute 5 show as 07:05.
        baseViewHolder.setText(R.id.tvAlarmTime, String.format(Locale.US, "%02d:%02d", alarmEntity.getHour(), alarmEntity.getMinute()));
        CompoundButton radioAlarm = baseViewHolder.getView(R.id.radioAlarm);
        // Only flag 0 checks the toggle; any other value, such as 1, leaves it unchecked.
        radioAlarm.setChecked(alarmEntity.getAlarmFlag() == 0);
    }
}

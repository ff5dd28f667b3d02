/*
 * Shows a live clock and a list of stored alarms, with banner and interstitial ads. A background
 * thread posts a message every second, and clockHandler writes the current time into tvTime;
 * onDestroyView interrupts that thread. Alarms are loaded from LitePal in descending id order.
 * Adding one through the time picker saves the entity and its hour and minute, calls
 * AlarmScheduler and reloads the list; deleting one also reloads it. Every reload schedules the
 * JobScheduler job when the list is non-empty and cancels it when the list is empty, both using
 * the same jobId.
 */
package tai.mengzhu.circle.fragment

import android.app.Activity
import android.app.TimePickerDialog
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.abdiaba.nghaopi.nnsi.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import java.util.Calendar
import java.util.HashMap

import org.litepal.LitePal

import tai.mengzhu.circle.MainActivity
import tai.mengzhu.circle.R as CircleR
import tai.mengzhu.circle.ad.AdFragment
import tai.mengzhu.circle.adapter.Tab3Adapter
import tai.mengzhu.circle.entity.AlarmEntity
import tai.mengzhu.circle.prefs.SharedPrefsManager
import tai.mengzhu.circle.service.AlarmScheduler
import tai.mengzhu.circle.service.JobSchedulerService
import tai.mengzhu.circle.util.TimeUtils

class Tab3Fragment : AdFragment() {
    /**
     * requireActivity throws if the fragment is detached, and the cast throws if the host is not a
     * MainActivity.
     */
    private val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    /**
     * Holds the flag of the most recently toggled item, read before that flag is flipped.
     */
    private var alarmFlag=1
    /**
     * Handler() with no looper binds to the thread that builds the fragment. The view?. call means
     * messages arriving after the view is gone update nothing.
     */
    private val clockHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            view?.findViewById<TextView>(CircleR.id.tvTime)?.text = TimeUtils.currentTime()
        }
    }

    private var clockThread: Thread? = null

    /**
     * Shared by scheduleAlarmJob and cancelAlarmJob; cancel reaches the job only because both use
     * this same value.
     */
    private val jobId = 122

    /**
     * Request code for the battery-optimization screen started in
     * requestIgnoreBatteryOptimization.
     */
    private val settingsRequestCode = 123

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab3
    }

    override fun initView() {
        showBannerAd(requireView().findViewById<FrameLayout>(CircleR.id.bannerView))
        requireView().findViewById<QMUITopBarLayout>(CircleR.id.topBar).setTitle("钟表闹钟")

        // Filled in once here so the clock is not blank until the thread's first message is
        // handled.
        requireView().findViewById<TextView>(CircleR.id.tvTime).text = TimeUtils.currentTime()
        //时钟执行线程
        startClockThread()

        requireView().findViewById<QMUIAlphaImageButton>(CircleR.id.btnAdd).setOnClickListener {
            //显示时间选择框
            showTimePicker()
            showInterstitialAd()
        }

        adapter = Tab3Adapter()
        requireView().findViewById<RecyclerView>(CircleR.id.rv).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(CircleR.id.rv).adapter = adapter
        adapter.setOnItemLongClickListener { _, _, position ->
            showDeleteDialog(position)
            false
        }
        // Taps on radioAlarm reach the child click listener below only after the id is registered
        // here.
        adapter.addChildClickViewIds(R.id.radioAlarm)

        adapter.setOnItemChildClickListener { _, _, position ->
            alarmFlag=adapter.getItem(position).alarmFlag
            if (alarmFlag==1) {
                adapter.getItem(position).alarmFlag = 0
                adapter.notifyItemChanged(position)
                saveAlarmRemindFlag(true)
            }else {
                adapter.getItem(position).alarmFlag = 1
                adapter.notifyItemChanged(position)
                saveAlarmRemindFlag(false)
            }
            // Persists the flipped flag to LitePal; notifyItemChanged above only redraws the row.
            adapter.getItem(position).save()
        }
        //加载闹钟列表
        loadAlarmList()
    }

    /**
     * Assigned in initView, so loadAlarmList and the listeners must not run before it.
     */
    private lateinit var adapter: Tab3Adapter
    /**
     * 加载闹钟列表
     */
    private fun loadAlarmList() {
        // Sorted newest first by id; whether the list ends up empty decides between scheduling and
        // cancelling the job.
        adapter.setList(LitePal.order("id desc").find(AlarmEntity::class.java))
        if (adapter.itemCount > 0) {
            requireView().findViewById<ImageView>(CircleR.id.ivEmpty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(CircleR.id.rv).visibility = View.VISIBLE
            //开启闹钟任务执行
            scheduleAlarmJob()
        } else {
            requireView().findViewById<ImageView>(CircleR.id.ivEmpty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(CircleR.id.rv).visibility = View.GONE
            //移除闹钟任务执行
            cancelAlarmJob()
        }
    }

    override fun onAdClosed() {

    }

    override fun onResume() {
        super.onResume()
    }

    private fun scheduleAlarmJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val jobScheduler = mainActivity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
            val jobInfoBuilder = JobInfo.Builder(jobId, ComponentName(mainActivity.packageName, JobSchedulerService::class.java.name))
            // On N and above the job is one-shot and becomes eligible after at least 60 * 1000 =
            // 60000 ms, one minute; below N it repeats with a 60000 ms period.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //设置多久后执行
                val timeInterval = (60 * 1000).toLong()

                jobInfoBuilder.setMinimumLatency(timeInterval)
            } else {
                //设置每隔多久执行
                jobInfoBuilder.setPeriodic((60 * 1000).toLong())
            }
            jobInfoBuilder.setRequiresCharging(true) //设置只有在充电模式下才开启后台服务调度
            jobInfoBuilder.setPersisted(true) //设置设备重启时，是否重新执行任务
            // Because both charging and idle are required, the one-minute value is only a lower
            // bound; the job waits until both conditions hold.
            jobInfoBuilder.setRequiresDeviceIdle(true) //设置是否为空闲下才开启后台服务调度
            // A result of 0 or less means scheduling failed, and the id is then cancelled; a null
            // scheduler skips both steps.
            if (jobScheduler != null && jobScheduler.schedule(jobInfoBuilder.build()) <= 0) {
                jobScheduler.cancel(jobId)
            }
        }
    }

    private fun cancelAlarmJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //只要使用JobId开启，就可以使用jobScheduler.cancel(jobId)来停止后台服务
            val jobScheduler = mainActivity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
            jobScheduler?.cancel(jobId)
        }
    }

    /**
     * 请求忽略电池优化
     */
    private fun requestIgnoreBatteryOptimization(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any exception thrown while building or starting the intent, for example when no
            // activity handles it, is printed and swallowed.
            try {
                val intent = Intent()
                val packageName = activity.packageName
                val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                // The system request screen opens only while the app is not yet exempt, so toggles
                // after an exemption open nothing.
                if (powerManager == null || !powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    intent.data = Uri.parse("package:$packageName")
                    activity.startActivityForResult(intent, settingsRequestCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 保存闹钟提醒是否开启标识
     */
    private fun saveAlarmRemindFlag(isOpen: Boolean) {
        val map = HashMap<String, Any>()
        map["isOpenAlarmRemind"] = isOpen
        // Writes a one-entry map under StudyRemindSetting and then asks for the exemption, so each
        // toggle can open that screen.
        SharedPrefsManager.getInstance().save(mainActivity, "StudyRemindSetting", Context.MODE_APPEND, map)
        requestIgnoreBatteryOptimization(mainActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // An interrupt during sleep throws and ends the loop. One arriving during sendMessage
        // leaves the interrupt flag set, so the next sleep throws at once.
        clockThread?.interrupt()
    }

    /**
     * 当前系统时钟线程
     */
    private fun startClockThread() {
        // Posts one message per second, and each one refreshes tvTime. An interrupt, sent when the
        // view is destroyed, is printed and ends the loop.
        clockThread=object : Thread() {
            override fun run() {
                while (true) {
                    // Each message is empty; handleMessage ignores its content and uses it only as
                    // a one-second tick.
                    val msg = Message()
                    clockHandler.sendMessage(msg)
                    try {
                        sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        break
                    }
                }
            }
        }
        clockThread!!.start()
    }

    /**
     * 保存定时器
     *
     * @param hourOfDay 24小时制
     * @param minute    分钟
     */
    private fun saveAlarm(hourOfDay: Int, minute: Int) {
        // New alarms are always stored with alarmFlag 1.
        val alarmEntity = AlarmEntity(hourOfDay, minute, 1)
        alarmEntity.save()
        Log.i("HomeFragment", "hourOfDay:$hourOfDay")
        Log.i("HomeFragment", "minute:$minute")

        //保存闹钟的时
        val hourMap = HashMap<String, Any>()
        // Hour and minute are written in separate saves under the same StudyRemindSetting name,
        // before AlarmScheduler is called.
        hourMap["hour"] = hourOfDay
        SharedPrefsManager.getInstance().save(requireContext(), "StudyRemindSetting", Context.MODE_APPEND,
            hourMap)

        //保存闹钟的分
        val minuteMap = HashMap<String, Any>()
        minuteMap["minute"] = minute
        SharedPrefsManager.getInstance().save(requireContext(), "StudyRemindSetting", Context.MODE_APPEND, minuteMap)

        // Called in the order cancel, schedule, start, each with the fragment context.
        AlarmScheduler.getInstance().cancel(requireContext())
        AlarmScheduler.getInstance().schedule(requireContext())
        AlarmScheduler.getInstance().start(requireContext())

        //保存完成之后，重新加载闹钟列表
        loadAlarmList()
    }

    /**
     * 显示删除定时器闹铃的对话框
     */
    private fun showDeleteDialog(position: Int) {
        // The position captured at long-press time is used to find the item when 确认 is tapped.
        val builder = QMUIDialog.MessageDialogBuilder(context)
        builder.setTitle("确认要关闭并删除闹钟吗？")
        builder.addAction("取消", object :
            QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog?, index: Int) {
                dialog!!.dismiss()
            }
        })
        builder.addAction("确认", object : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog?, index: Int) {
                dialog!!.dismiss()
                // Removes the row from LitePal; the reload then refreshes the list and cancels the
                // job if no alarms remain.
                adapter.getItem(position).delete()
                //删除之后，重新加载闹钟列表
                loadAlarmList()
            }
        })
        builder.show()
    }

    /**
     * 点击保存定时器
     */
    private fun showTimePicker() {
        val cal = Calendar.getInstance()
        val hour = cal[Calendar.HOUR_OF_DAY]
        val minute = cal[Calendar.MINUTE]
        // Opens at the current hour and minute in 24-hour mode: at 14:05 it starts on 14:05, and
        // picking 7:30 calls saveAlarm(7, 30).
        val timePicker = TimePickerDialog(
            requireContext(), TimePickerDialog.OnTimeSetListener
            { view, hourOfDay, minute ->
                //保存闹钟
                saveAlarm(hourOfDay, minute)
            },
            hour, minute, true
        )
        timePicker.show()
    }

}

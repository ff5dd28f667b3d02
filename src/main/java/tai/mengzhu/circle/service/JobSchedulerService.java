/*
 * Scheduled job that re-arms the daily reminder from the stored settings, then starts
 * AlarmService, all within onStartJob.
 */
package tai.mengzhu.circle.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job that the alarm tab schedules: re-arms the reminder and starts the alarm service.
 */
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        AlarmScheduler.getInstance().schedule(this);
        AlarmScheduler.getInstance().start(this);
        // The work is done here, so the job is reported finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped job is not rescheduled; its work has already finished in
        // onStartJob.
        return false;
    }
}

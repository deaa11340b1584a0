package com.pelrara.town.ali.job;

import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.pelrara.town.ali.MonitorService;

/**
 * Keep-alive job: runs periodically through android-job and keeps MonitorService going.
 */
public class AliveJob extends Job {

    public static final String TAG = "alive_job";

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        MonitorService.invoke(getContext());
        return Result.SUCCESS;
    }

    /**
     * Schedules the job at android-job's shortest period; an earlier schedule is replaced.
     */
    public static void scheduleJob() {
        new JobRequest.Builder(TAG)
                .setPeriodic(JobRequest.MIN_INTERVAL, JobRequest.MIN_FLEX)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }
}

/*
 * Maps android-job tags to jobs: AliveJob.TAG yields a new AliveJob, and any other tag yields
 * null.
 */
package com.pelrara.town.ali.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class JobCreater implements JobCreator {

    @Override
    public Job create(String tag) {
        return AliveJob.TAG.equals(tag) ? new AliveJob() : null;
    }
}

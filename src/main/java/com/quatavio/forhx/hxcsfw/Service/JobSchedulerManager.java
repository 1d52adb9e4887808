/*
 * Keeps the given context in a static field that every instance shares, and looks up the system
 * JobScheduler service from it.
 */
package com.quatavio.forhx.hxcsfw.Service;

import android.app.job.JobScheduler;
import android.content.Context;

public class JobSchedulerManager {
    private static Context appContext = null;
    private JobScheduler jobScheduler;

    public JobSchedulerManager(Context context){
        appContext = context;
        jobScheduler = ((JobScheduler)appContext.getSystemService( Context.JOB_SCHEDULER_SERVICE ));
    }
}

/*
 * Schedules tagged tasks through the com.evernote.android.job library and runs each one back as a
 * TaskJob. The constructor hands this object to j.a(context).a, and a(tag) turns a tag into a new
 * TaskJob. scheduleTask builds either a one-off or a periodic request from a TaskConfig and stores
 * the resulting job id under the tag in KeyValueStore. cancelTask reads that stored id back, so it
 * can only cancel tags that scheduleTask saved.
 */
package co.ronash.pushe.task.scheduler.job;

import a.a.a.a.b_2;

import android.content.Context;

import co.ronash.pushe.db.KeyValueStore;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.config.TaskConfig;
import co.ronash.pushe.task.scheduler.TaskScheduler;

import com.evernote.android.job.a.f;
import com.evernote.android.job.a.g;
import com.evernote.android.job.a_2;
import com.evernote.android.job.e;
import com.evernote.android.job.j;
import com.evernote.android.job.l;
import com.evernote.android.job.o;
import com.evernote.android.job.r;
import com.evernote.android.job.s;

public class JobTaskScheduler implements TaskScheduler, e {

    public JobTaskScheduler(Context context) {
        j.a(context).a(this);
        l config = j.a().f;
        // The flag in config.a is cleared before b_2.a gets the class name, so this branch runs at
        // most once while the flag stays false.
        if(config.a && j.c() != null) {
            config.a = false;
            b_2.a(j.c().getName());
        }
    }

    @Override
    public a_2 a(String tag){
        return new TaskJob(tag);
    }

    @Override
    public void cancelTask(Context context, String tag) {
        KeyValueStore keyValueStore = KeyValueStore.getInstance(context);
        // The key exists only after scheduleTask stored a job id. Stored ids of 0 or below, and
        // the 0 default, mean there is nothing to cancel. The key itself is left in KeyValueStore
        // after cancelling.
        if (keyValueStore.preferences.contains(tag)) {
            int jobId = keyValueStore.getInt(tag, 0);
            if(jobId > 0){
                j.a(context).c(jobId);
                Logger.info("Cancel job :" + jobId);
            }
        }
    }

    private static void applyOptions(r builder, TaskConfig config){
        builder.q_2 = config.persistent;
        // A repeating config throws IllegalStateException here unless g.a reports the
        // RECEIVE_BOOT_COMPLETED permission, and this happens before the repeating field is set.
        if (config.repeating && !g.a(j.a().b)) throw new IllegalStateException(
                "Does not have RECEIVE_BOOT_COMPLETED permission, which is mandatory for this feature");
        builder.p = config.repeating;
        if (config.networkRequired) {
            builder.m = s.CONNECTED;
        } else {
            builder.m = s.ANY;
        }
    }

    @Override
    public void scheduleTask(Context context, String tag, TaskConfig config) {
        assert config.intervalSeconds != null;

        o job;
        // An interval of zero or below takes the one-off branch. Here flexSeconds is passed with
        // one added and delaySeconds is passed unchanged.
        if (config.intervalSeconds <= 0){ //non-periodic
            r builder = new r(tag);
            JobTaskScheduler.applyOptions(builder, config);
            builder.a(config.flexSeconds + 1, config.delaySeconds);

            job = builder.a();
        }else { //periodic
            long intervalms = config.intervalSeconds * 1000L;
            // Random jitter in the range from 0 up to a quarter of the interval spreads repeated
            // runs. For example, intervalSeconds 3600 gives intervalms 3600000 and a jitter below
            // 900000.
            long jitterValue = (long)(int)((intervalms / 4) * (Math.random() * 1));
            r builder = new r(tag);
            JobTaskScheduler.applyOptions(builder, config);
            //set ms
            long intervalWithJitter = intervalms + jitterValue;
            // The jittered interval goes to f.a with the bounds o.a() and Long.MAX_VALUE. The flex
            // on the next step uses the same jittered value, with builder.g as its upper bound.
            builder.g = f.a(intervalWithJitter, o.a(), Long.MAX_VALUE, "intervalMs");
            //set flex
            builder.h = f.a(intervalWithJitter, o.b(), builder.g, "flexMs");
            job = builder.a();
        }

        KeyValueStore keyValueStore = KeyValueStore.getInstance(context);
        // Storing job.e() under the tag is what lets cancelTask find the job later. Scheduling the
        // same tag again overwrites the stored id.
        keyValueStore.putInt(tag, job.e());

    }

}

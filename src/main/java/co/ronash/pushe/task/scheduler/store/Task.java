/*
 * Holds one stored task's scheduling fields and computes when it should next be tried.
 */
package co.ronash.pushe.task.scheduler.store;

import java.util.Date;

public final class Task {
	public boolean networkRequired;
	public boolean periodic;
	public long nextTryTime;
	public int backOffCount;
	public long delayMs;
	public String tag;
	public long id;
	public int taskType;

	public void scheduleNextTry(){
		if(backOffCount == 0) {
			this.nextTryTime = new Date().getTime() + delayMs;
		} else {
			// After failures the wait is 2 seconds plus 2^backOffCount seconds. For example,
			// backOffCount 3 gives 2000 + 8000 = 10000 ms from now. delayMs only applies when
			// backOffCount is 0.
			int exp = (int)Math.pow(2, backOffCount);
			this.nextTryTime = new Date().getTime() + 2000L + exp * 1000;
		}
	}

}

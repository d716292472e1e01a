/*
 * Keeps an in-memory map of Task objects keyed by tag for one task type, and mirrors it into
 * _task_table through the owning TaskManager's DatabaseHelper. putTask changes only the map. Rows
 * are written by persistTasks and deleted by removeTask. A second task with the same tag replaces
 * the first one in the map.
 */
package co.ronash.pushe.task.scheduler.store;

import android.content.ContentValues;
import android.database.Cursor;

import co.ronash.pushe.db.DatabaseHelper;
import co.ronash.pushe.util.DateFormatter;
import co.ronash.pushe.log.Logger;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class TaskList implements Iterable{
	final TaskManager manager;

	/**
	 * HashMap keyed by Task.tag, so iteration order is not insertion order.
	 */
	Map tasksByTag;

	public TaskList(TaskManager manager, List tasks){
		this.manager = manager;
		tasksByTag = new HashMap();
		if(tasks != null){
			for(int i = 0; i < tasks.size(); i++) {
				putTask((Task) tasks.get(i));
			}
		}
	}

	public final void putTask(Task task) {
		tasksByTag.put(task.tag, task);
	}

	public final int size() {
		return tasksByTag.size();
	}


	/**
	 * A task whose id already matches a row is left as it is, so its changed fields are not
	 * rewritten. Otherwise a new row is inserted and task.id takes the new row id, or -1 if the
	 * insert failed. Times are stored in whole seconds, so nextTryTime 1500 ms is stored as 1.
	 */
	public final void persistTasks() {
		for (Task task : (Collection<Task>) tasksByTag.values()) {
			DatabaseHelper helper = manager.dbHelper;
			long id;
			if (task == null) {
				Logger.error("The task passed to insertTask was null.");
				id = 0L;
			} else {
				String query = "SELECT * FROM _task_table t WHERE t._id = " + task.id;
				Cursor cursor = helper.database.rawQuery(query, null);
				boolean exists;
				try {
					exists = cursor.moveToFirst();
				} finally {
					cursor.close();
				}
				if (exists) {
					id = task.id;
				} else {
					ContentValues values = new ContentValues();
					values.put("network_required", Boolean.valueOf(task.networkRequired));
					values.put("is_periodic", Boolean.valueOf(task.periodic));
					values.put("next_try_time", Long.valueOf(task.nextTryTime / 1000L));
					values.put("back_off_count", Integer.valueOf(task.backOffCount));
					values.put("task_delay", Long.valueOf(task.delayMs / 1000L));
					values.put("tag", task.tag);
					values.put("task_type", Integer.valueOf(task.taskType));
					values.put("created_at", DateFormatter.format(new Date(), "yyyy-MM-dd kk:mm:ss"));
					id = helper.database.insert("_task_table", null, values);
					if (id == -1L) {
						Logger.error("Inserting single task to android sqlite DB failed.");
					}
				}
			}
			task.id = id;
		}
	}


	public final void removeTask(Task task) {
		// The map entry is removed before the delete. A delete count other than 1, such as for a
		// task that never got a row, is only logged.
		tasksByTag.remove(task.tag);
		DatabaseHelper helper = manager.dbHelper;
		String[] whereArgs = {String.valueOf(task.id)};
		if (helper.database.delete("_task_table", "_id = ? ", whereArgs) != 1) {
			Logger.info("Removing single task from android sqlite DB affected 0 row or more than 1 rows");
		}
	}

	@Override
	public Iterator iterator() {
		return tasksByTag.values().iterator();
	}

}

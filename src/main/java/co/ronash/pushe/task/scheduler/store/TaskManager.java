/*
 * A process-wide store that keeps tasks in three TaskLists (network, no-network and pending), all
 * loaded from the database at construction. refresh moves tasks whose nextTryTime has passed into
 * pending and starts FallbackGcmTaskRunner with each task's tag. Network tasks move only while a
 * connection is seen. A 15-minute inexact alarm to FallbackGcmNetworkManagerReceiver is kept while
 * the network and no-network lists hold tasks, and is cancelled once both are empty. The public
 * static wrappers reach the private add, remove and alarm methods.
 */
package co.ronash.pushe.task.scheduler.store;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import co.ronash.pushe.db.DatabaseHelper;
import co.ronash.pushe.db.TaskType;
import co.ronash.pushe.util.PermissionChecker;
import co.ronash.pushe.receiver.FallbackGcmNetworkManagerReceiver;
import co.ronash.pushe.service.FallbackGcmTaskRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskManager {
    private Context context;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    private static volatile TaskManager instance;

    private TaskList networkTasks;
    private TaskList noNetworkTasks;
    private TaskList pendingTasks;
    private long lastRunTime;

    DatabaseHelper dbHelper;

    public static TaskManager peekInstance(){
        return instance;
    }

    /**
     * Double-checked locking: the volatile field plus the second null check under the lock give
     * one instance even when threads race on first use. The context from the first caller is kept
     * for the life of the process.
     */
    public static TaskManager getInstance(Context context){
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null)
                    instance = new TaskManager(context);
            }
        }
        return instance;
    }

    private TaskManager(Context context) {
        this.context = context;

        if(dbHelper == null) {
            dbHelper = new DatabaseHelper(this.context);
        }
        DatabaseHelper helper = dbHelper;
        // Opens a writable database when none is set or the existing one is closed, because
        // getTasks and TaskList both use helper.database.
        if (helper.database == null || (helper.database != null && !helper.database.isOpen()))
            helper.database = helper.openHelper.getWritableDatabase();

        // Each list is filled with the rows stored under its own TaskType code.
        networkTasks = new TaskList(this, dbHelper.getTasks(TaskType.DB_TASK_TYPE_NETWORK.code));
        noNetworkTasks = new TaskList(this, dbHelper.getTasks(TaskType.DB_TASK_TYPE_NONE_NETWORK.code));
        pendingTasks = new TaskList(this, dbHelper.getTasks(TaskType.DB_TASK_TYPE_PENDING.code));
    }

    public static void addTaskTo(TaskManager taskManager, Task task) {
        taskManager.addTask(task);
    }
    /**
     * Goes to removeTask, which touches only the pending list and not the network or no-network
     * lists.
     */
    public static void removeTaskFrom(TaskManager taskManager, Task task) {
        taskManager.removeTask(task);
    }
    public static void requestAlarm(TaskManager taskManager) {
        taskManager.scheduleAlarm();
    }

    /**
     * taskType is overwritten from networkRequired before persisting, so the stored type always
     * matches the list the task joins.
     */
    private synchronized void addTask(Task task) {
        if (task.networkRequired) {
            task.taskType = TaskType.DB_TASK_TYPE_NETWORK.code;
            networkTasks.putTask(task);
            networkTasks.persistTasks();
        } else {
            task.taskType = TaskType.DB_TASK_TYPE_NONE_NETWORK.code;
            noNetworkTasks.putTask(task);
            noNetworkTasks.persistTasks();
        }
    }

    private synchronized void removeFromStore(Task task) {
        if(task.networkRequired){
            networkTasks.removeTask(task);
        } else {
            noNetworkTasks.removeTask(task);
        }
    }

    private synchronized void addPendingTask(Task task){
        task.taskType = TaskType.DB_TASK_TYPE_PENDING.code;
        pendingTasks.putTask(task);
        pendingTasks.persistTasks();
    }

    /**
     * After the pending entry and its row are removed, persistTasks inserts rows for any other
     * pending tasks that still lack one.
     */
    private synchronized void removeTask(Task task) {
        pendingTasks.removeTask(task);
        pendingTasks.persistTasks();
    }

    public final synchronized Task findPendingTask(String tag) {
        return (Task) pendingTasks.tasksByTag.get(tag);
    }



    /**
     * Due tasks are collected first and moved afterwards, because removeFromStore changes the map
     * the first loop iterates. For each moved task its old row is deleted, so persistTasks in
     * addPendingTask finds no row with that id, inserts a new pending row and updates task.id.
     */
    private synchronized void dispatchReadyTasks(TaskList tasks) {
        long currTime = new Date().getTime();

        List<Task> removedTasks = new ArrayList<>();

        for (Task task : (Iterable<Task>) tasks) {
            if (task.nextTryTime <= currTime) {
                removedTasks.add(task);
            }
        }

        for (Task task : removedTasks) {
            removeFromStore(task);
            addPendingTask(task);

            final Intent intent = new Intent(context, FallbackGcmTaskRunner.class);
            intent.setAction("co.ronash.pushe.ACTION_TASK_READY");
            intent.putExtra("task_tag", task.tag);
            context.startService(intent);
        }
    }

    private void scheduleAlarm() {
        if(alarmIntent == null) {
            if(alarmManager == null)
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmReceiver = new Intent(context, FallbackGcmNetworkManagerReceiver.class);
            alarmReceiver.setAction("co.ronash.pushe.CHECK_TASKS");

            // The fixed request code and FLAG_UPDATE_CURRENT reuse one PendingIntent. The
            // alarmIntent check makes this instance register the alarm only once. ELAPSED_REALTIME
            // with 900000 ms fires first after 15 minutes and then about every 15 minutes.
            alarmIntent = PendingIntent.getBroadcast(context, 51729, alarmReceiver, PendingIntent.FLAG_UPDATE_CURRENT);

            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, 900000L, 900000L, alarmIntent);
        }
    }

    public synchronized void refresh(){
        //Limit the rate of refresh for performance
        long currTime = new Date().getTime();
        // Calls within 500 ms of the last accepted one return early. For example, a call 300 ms
        // after the previous one skips dispatching and the alarm check alike.
        if(currTime - lastRunTime < 500L)
            return;
        lastRunTime = currTime;

        dispatchReadyTasks(noNetworkTasks);
        noNetworkTasks.persistTasks();

        boolean network = true;

        // Without ACCESS_NETWORK_STATE, network stays true, so network tasks are dispatched as if
        // online.
        if(PermissionChecker.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")){
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            network = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }

        if(network) {
            dispatchReadyTasks(networkTasks);
            networkTasks.persistTasks();
        }

        // Pending tasks are not counted, so the alarm is cancelled once only pending tasks remain.
        if(networkTasks.size() + noNetworkTasks.size() > 0){
            scheduleAlarm();
        } else if(alarmIntent != null){
            if(alarmManager == null)
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent);
            alarmIntent = null;
        }
    }
}

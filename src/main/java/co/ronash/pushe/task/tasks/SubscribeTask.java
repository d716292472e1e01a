/*
 * Applies the task_action, which defaults to "subscribe", to the topics named in a
 * semicolon-separated topics string from the task data. Each name becomes a Topic, and
 * TopicManager.updateSubscriptions returns the topics that failed. The task fails when data or the
 * topic list is missing, succeeds when nothing failed, and otherwise reschedules.
 */
package co.ronash.pushe.task.tasks;

import android.content.Context;

import co.ronash.pushe.core.managers.TopicManager;
import co.ronash.pushe.topic.Topic;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.task.TaskResult;

import java.util.ArrayList;
import java.util.List;

public class SubscribeTask implements Task {

    @Override
    public final TaskResult run(Context context, JsonObject taskData) {
        TaskResult taskResult;
        String action = "subscribe";

        if (taskData == null) {
            Logger.error("Null task passed to SubscribeTask, task execution aborted.");
            return TaskResult.FAIL;
        }

        try {
            action = taskData.getString("task_action", action);

        } catch (NumberFormatException e1) {
            Logger.warning("No action defined for SubscribeTask");
        }

        TopicManager topicManager = new TopicManager(context);

        String topic_list = taskData.getString("topics", null);

        if (topic_list == null) {

            Logger.error("No topic list given for SubscribeTask, aborting task");
            taskResult = TaskResult.FAIL;

        } else {

            List<Topic> topics = new ArrayList<>();

            // For example, "news;sports" yields two Topic objects, in that order.
            String[] splittedTopicList = topic_list.split(";");
            for (String splittedTopic : splittedTopicList) {

                topics.add(new Topic(splittedTopic));

            }
            List<Topic> failed_topics = topicManager.updateSubscriptions(action, topics);

            if (failed_topics.size() == 0) {

                taskResult = TaskResult.SUCCESS;

            } else {

                // Before the reschedule, the topics entry is overwritten with only the failed
                // topics, so if the same data object is reused, only those topics are retried.
                taskData.put("topics", TopicManager.joinTopics(failed_topics));
                taskResult = TaskResult.RESCHEDULE;

            }
        }
        return taskResult;
    }
}

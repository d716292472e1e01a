/*
 * Holds scheduling settings for a task; a null field means unset until
 * TaskConfigBuilder.applyDefaults fills it.
 */
package co.ronash.pushe.task.config;

public final class TaskConfig {

    public Long delaySeconds;
    public Boolean networkRequired;
    public Boolean repeating;
    public Long flexSeconds;
    public Boolean persistent;
    public Long windowSeconds;
    public Long intervalSeconds;
    public Integer retries;
}

/*
 * Builds a TaskConfig through chained setters, each of which writes one field of the public config
 * object and returns the builder. applyDefaults fills only fields that are still null, so values
 * set earlier win. A setter called after applyDefaults overwrites the default it filled.
 */
package co.ronash.pushe.task.config;

public final class TaskConfigBuilder {

    public TaskConfig config = new TaskConfig();

    public final TaskConfigBuilder setDelaySeconds(Long delaySeconds) {
        config.delaySeconds = delaySeconds;
        return this;
    }

    public final TaskConfigBuilder setFlexSeconds(Long flexSeconds) {
        config.flexSeconds = flexSeconds;
        return this;
    }

    public final TaskConfigBuilder setNetworkRequired(Boolean networkRequired) {
        config.networkRequired = networkRequired;
        return this;
    }

    public final TaskConfigBuilder setRepeating(Boolean repeating) {
        config.repeating = repeating;
        return this;
    }

    public final TaskConfigBuilder setPersistent(Boolean persistent) {
        config.persistent = persistent;
        return this;
    }

    public final TaskConfigBuilder setWindowSeconds(Long windowSeconds) {
        config.windowSeconds = windowSeconds;
        return this;
    }

    public final TaskConfigBuilder setIntervalSeconds(Long intervalSeconds) {
        config.intervalSeconds = intervalSeconds;
        return this;
    }

    public final TaskConfigBuilder setRetries(Integer retries) {
        config.retries = retries;
        return this;
    }

    /**
     * Defaults are a delay of 30 s, flex, interval and window of 0 s, 3 retries, not repeating, no
     * network required, and persistent. For example, after setDelaySeconds(60L) and
     * setRepeating(true), applyDefaults keeps 60 and true and fills the other six fields.
     */
    public final void applyDefaults() {
        if (config.delaySeconds == null) {
            setDelaySeconds(Long.valueOf(30));
        }
        if (config.flexSeconds == null) {
            setFlexSeconds(Long.valueOf(0));
        }
        if (config.intervalSeconds == null) {
            setIntervalSeconds(Long.valueOf(0));
        }
        if (config.windowSeconds == null) {
            setWindowSeconds(Long.valueOf(0));
        }
        if (config.retries == null) {
            setRetries(Integer.valueOf(3));
        }
        if (config.repeating == null) {
            setRepeating(Boolean.valueOf(false));
        }
        if (config.networkRequired == null) {
            setNetworkRequired(Boolean.valueOf(false));
        }
        if (config.persistent == null) {
            setPersistent(Boolean.valueOf(true));
        }
    }
}

/*
 * Stand-in for the Logger library's PrettyFormatStrategy (com.orhanobut.logger.PrettyFormatStrategy)
 * and its builder. It prefixes each tag with the global tag and adds the thread name when asked;
 * method stacks (methodCount) are not printed.
 */
package com.orhanobut.logger;

public final class PrettyFormatStrategy {
    private final boolean showThreadInfo;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String tag(String localTag) {
        return localTag == null || localTag.isEmpty() || localTag.equals(tag) ? tag : tag + "-" + localTag;
    }

    String message(String message) {
        return showThreadInfo ? "Thread: " + Thread.currentThread().getName() + " | " + message : message;
    }

    public static final class Builder {
        private boolean showThreadInfo = true;
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        /** Accepted; stacks are not printed. */
        public Builder methodCount(int methodCount) {
            return this;
        }

        /** Accepted; stacks are not printed. */
        public Builder methodOffset(int methodOffset) {
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}

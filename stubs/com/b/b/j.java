/*
 * Stand-in for the Logger library's PrettyFormatStrategy (com.b.b.j in the tree) and its builder:
 * j.a() newBuilder, a(boolean) showThreadInfo, a(int) methodCount, b(int) methodOffset,
 * a(String) tag, a() build. It prefixes each tag with the global tag and adds the thread name
 * when asked; method stacks (methodCount) are not printed.
 */
package com.b.b;

public final class j {
    private final boolean showThreadInfo;
    private final String tag;

    private j(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        tag = builder.tag;
    }

    public static Builder a() {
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

        public Builder a(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        /** methodCount: accepted, stacks are not printed */
        public Builder a(int methodCount) {
            return this;
        }

        /** methodOffset: accepted, stacks are not printed */
        public Builder b(int methodOffset) {
            return this;
        }

        public Builder a(String tag) {
            this.tag = tag;
            return this;
        }

        public j a() {
            return new j(this);
        }
    }
}

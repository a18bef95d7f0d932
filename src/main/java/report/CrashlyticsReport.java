package report;

/** The crash report model; only its session events are used. */
public final class CrashlyticsReport {
    public static final class Session {
        /** One event of a session: when it happened and what kind it is. */
        public static final class Event {
            public final long timestamp;
            public final String type;

            public Event(long timestamp, String type) {
                this.timestamp = timestamp;
                this.type = type;
            }
        }
    }
}

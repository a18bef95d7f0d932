/*
 * Encodes one session event at a time as a JSON object onto the writer it is given.
 */
package serialization;

import android.util.JsonWriter;

import encoders.JsonEncoder;
import report.CrashlyticsReport;

/** Turns session events into JSON. */
public class EventTransform {
    /** Writes an event as {"timestamp":…,"type":…}. */
    public static final JsonEncoder JSON_ENCODER = (obj, writer) -> {
        // Any other object type throws ClassCastException.
        CrashlyticsReport.Session.Event event = (CrashlyticsReport.Session.Event) obj;
        JsonWriter json = new JsonWriter(writer);
        json.beginObject().name("timestamp").value(event.timestamp).name("type").value(event.type).endObject();
        // Flushed but not closed, so the caller's writer stays open.
        json.flush();
    };
}

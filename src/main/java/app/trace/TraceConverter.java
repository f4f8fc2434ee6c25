/*
 * Turns a Trace into a TraceMetric message carrying its name, start time, duration, counters,
 * nested subtraces, custom attributes and sessions. toProto calls itself once per subtrace, so the
 * message mirrors the depth of the trace tree.
 */
package app.trace;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import o6.MetricMap;

import s5.SessionConverter;

import y5.SessionProto;
import y5.TraceMetric;

public class TraceConverter {
    public final Trace trace;

    public TraceConverter(Trace trace) {
        this.trace = trace;
    }

    public TraceMetric toProto() {
        Trace trace = this.trace;
        TraceMetric.TraceMetricBuilder newBuilder = TraceMetric.newBuilder();
        newBuilder.setName(trace.name);
        newBuilder.setClientStartTimeUs(trace.startTime.wallClockMicros);
        newBuilder.setDurationUs(trace.startTime.getDurationMicros(trace.endTime));
        // Adds one counter entry per NamedCounter, keyed by its name, with the value read through
        // getCount at this moment.
        for (NamedCounter namedCounter : trace.counterNameToCounterMap.values()) {
            newBuilder.putCounters(namedCounter.name, namedCounter.getCount());
        }
        List<Trace> list = trace.subtraces;
        if (!list.isEmpty()) {
            for (Trace trace2 : list) {
                // Each subtrace is fully converted by its own converter before it is appended, so
                // a child is complete when it is added.
                TraceMetric proto = new TraceConverter(trace2).toProto();
                newBuilder.copyOnWrite();
                TraceMetric.addSubtrace(newBuilder.metric, proto);
            }
        }
        Map<String, String> attributes = this.trace.getAttributes();
        // Every direct change to newBuilder.metric follows a copyOnWrite call. Keep that pairing
        // for any field added this way.
        newBuilder.copyOnWrite();
        ((MetricMap) TraceMetric.getCustomAttributesMap(newBuilder.metric)).putAll(attributes);
        Trace trace3 = this.trace;
        List sessions;
        // Snapshot of the non-null sessions, taken under the list's lock
        synchronized (trace3.sessions) {
            ArrayList arrayList = new ArrayList();
            for (SessionConverter sessionConverter : trace3.sessions) {
                if (sessionConverter != null) {
                    arrayList.add(sessionConverter);
                }
            }
            sessions = Collections.unmodifiableList(arrayList);
        }
        // A null result from toProtos leaves the message without sessions.
        SessionProto[] protos = SessionConverter.toProtos(sessions);
        if (protos != null) {
            List asList = Arrays.asList(protos);
            newBuilder.copyOnWrite();
            TraceMetric.addAllSessions(newBuilder.metric, asList);
        }
        return newBuilder.build();
    }
}

/*
 * Turns a list of NetworkLogEntry session records into a JSON array with one object per session,
 * using short keys. toJson writes the header fields, then calls writeLogs, writeNetworkLogs and
 * writeFlows for the trace, request and flow sections. It adds experiments when sessionCache is
 * set and finally lets each enricher from eventStore add its own fields. A section is left out
 * when neither its list nor its counts show entries. Dropped counts (dcrl) and skipped counts
 * (dcsl) come from NetworkLogCounts. Each helper rethrows a JSONException unchecked, so a failure
 * stops the whole array.
 */
package network.logs.serializer;

import app.welsaria.InstabugLogger;

import app.data.ActionWrapper;
import app.data.AppEventsHelper;

import app.account.AccountParams;

import apm.networklog.ApmNetworkLog;

import apm.session.FragmentEvent;
import apm.session.NetworkLogCounts;
import apm.session.NetworkLogEntry;
import apm.session.NetworkLogFlow;
import apm.session.NetworkLogSpan;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkLogSerializer {

    /**
     * Only dereferenced in writeNetworkLogs, where getClass throws NullPointerException if this is
     * null and the entry has network logs.
     */
    public ActionWrapper encoder;
    /**
     * Only checked for null: when it is set, toJson writes the experiments section, and its
     * contents are never read.
     */
    public toolbar.MigrationStepV14 sessionCache;
    /**
     * Used like encoder, but in writeLogs: it must be non-null whenever an entry has traces.
     */
    public AccountParams pluginRegistry;
    /**
     * getItems must return a NetworkLogEnricher array, or the cast in toJson fails for every
     * entry.
     */
    public app.lazy.DispatchingCallback eventStore;
    /**
     * Only checked for null: when it is null, writeFlows writes nothing for any entry.
     */
    public AppEventsHelper traceSink;

    /**
     * Every element must be a NetworkLogEntry, or the cast throws ClassCastException. An empty
     * list yields an empty array. Sections go into each session object in a fixed order: header,
     * logs, network logs, experiments, flows, then enrichers.
     */
    public final JSONArray toJson(ArrayList entry) throws JSONException {
        JSONArray json = new JSONArray();
        Iterator it = entry.iterator();

        while (it.hasNext()) {
            NetworkLogEntry item = (NetworkLogEntry) it.next();
            JSONObject sessionJson = new JSONObject();
            sessionJson.put("sid", item.sessionId);
            sessionJson.put("os", item.os);
            sessionJson.put("uid", item.userId);
            sessionJson.put("av", item.appVersion);
            sessionJson.put("st", item.startTime);
            sessionJson.put("sec", item.sessionCounter);
            long duration = item.duration;
            // Zero or negative durations leave sd out, so an entry with an unset duration carries
            // no sd key.
            if (duration > 0) {
                sessionJson.put("sd", duration);
            }
            writeLogs(item, sessionJson);
            writeNetworkLogs(item, sessionJson);
            JSONObject experimentsJson = null;
            if (sessionCache != null) {
                List<String> list = item.experiments;
                NetworkLogCounts networkLogCounts = item.counts;
                if (list != null) {
                    int droppedExperiments = 0;
                    if (networkLogCounts != null) {
                        // Dropped experiments are the reported total minus those kept: a total of
                        // 5 with 3 listed gives dxrl 2. Without counts, this stays 0.
                        droppedExperiments = networkLogCounts.experimentsTotal - list.size();
                    }
                    // An empty list with nothing dropped adds no exp key. A null list also skips
                    // exp, even when the counts report experiments.
                    if (!list.isEmpty() || droppedExperiments > 0) {
                        JSONObject newExperimentsJson = new JSONObject();
                        experimentsJson = newExperimentsJson;
                        newExperimentsJson.put("expl", new JSONArray(list));
                        if (droppedExperiments > 0) {
                            experimentsJson.put("dxrl", droppedExperiments);
                        }
                    }
                }

                if (experimentsJson != null) {
                    sessionJson.put("exp", experimentsJson);
                }
            }
            writeFlows(item, sessionJson);
            // Enrichers run after every built-in section, so a put on a key that already exists
            // replaces the value written above.
            NetworkLogEnricher[] networkLogEnrichers = (NetworkLogEnricher[]) eventStore.getItems();
            for (NetworkLogEnricher networkLogEnricher : networkLogEnrichers) {
                networkLogEnricher.enrich(item, sessionJson);
            }
            json.put(sessionJson);
        }

        return json;
    }

    /**
     * Writes the ls section from entry.traces and the trace counters. Each span becomes an object
     * with name, start time, microsecond duration, screen name and optional attributes.
     */
    public final void writeLogs(NetworkLogEntry entry, JSONObject jsonEntry) {
        try {
            List<NetworkLogSpan> networkLogs = entry.traces;

            JSONArray spans = null;
            if (networkLogs != null && !networkLogs.isEmpty()) {
                List<NetworkLogSpan> models = entry.traces;
                // Throws NullPointerException when pluginRegistry is null, so that field must be
                // set before any entry with traces is written.
                pluginRegistry.getClass();
                JSONArray jsonArray = new JSONArray();
                Iterator<NetworkLogSpan> iterator = models.iterator();
                while (iterator.hasNext()) {
                    JSONObject jsonObject = new JSONObject();
                    NetworkLogSpan spanModel = iterator.next();
                    jsonObject.put("t", spanModel.name);
                    jsonObject.put("st", spanModel.startTime);
                    jsonObject.put("dmus", spanModel.durationMicros);
                    jsonObject.put("sn", spanModel.screenName);
                    Map map = spanModel.attributes;
                    if (map != null && map.size() > 0) {
                        JSONObject attributesJson = new JSONObject();
                        for (Map.Entry attribute : (Set<Map.Entry>) map.entrySet()) {
                            // Attribute values are cast to String, so a map holding other value
                            // types throws ClassCastException here.
                            String value = (String) attribute.getValue();
                            String key = (String) attribute.getKey();
                            // Numeric values are sent as numbers, anything else as text
                            try {
                                // Long.parseLong accepts only whole numbers within the long range:
                                // "42" becomes 42, while "4.2" or a twenty-digit value stays a
                                // string.
                                attributesJson.put(key, Long.parseLong(value));
                            } catch (NumberFormatException ignored) {
                                attributesJson.put(key, value);
                            }
                        }
                        jsonObject.put("stgs", attributesJson);
                    }
                    jsonArray.put(jsonObject);
                }
                spans = jsonArray;
            }

            // The section is also written when all traces were dropped but tracesTotal is
            // positive, so the counters still reach the output with no ll array.
            if (spans != null || ((entry.counts != null && entry.counts.tracesTotal > 0))) {

                JSONObject logsJson = new JSONObject();
                if (spans != null) {
                    logsJson.put("ll", spans);
                }
                NetworkLogCounts counts = entry.counts;
                if (counts != null) {
                    int droppedTraces = counts.tracesDropped;
                    if (droppedTraces != 0) {
                        // Any nonzero value is written, including a negative one, unlike
                        // writeFlows, which writes only positive counters.
                        logsJson.put("dcrl", droppedTraces);
                    }
                    NetworkLogCounts currentCounts = entry.counts;
                    if (currentCounts != null) {
                        List traces = entry.traces;
                        if (traces != null) {
                            // Skipped traces are those neither dropped nor kept: a total of 10
                            // with 3 dropped and 4 kept gives dcsl 3. When entry.traces is null,
                            // this counter is left out even if the total is positive.
                            int skippedTraces = (currentCounts.tracesTotal - currentCounts.tracesDropped) - traces.size();
                            if (skippedTraces != 0) {
                                logsJson.put("dcsl", skippedTraces);
                            }
                        }
                    }
                }
                jsonEntry.put("ls", logsJson);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the frs section only when traceSink is set and the counts report a nonzero flow
     * total. A non-empty flow list with zero or missing counts writes nothing.
     */
    public final void writeFlows(NetworkLogEntry entry, JSONObject json) {
        try {
            if (traceSink == null) {
                return;
            }
            List flows = entry.flows;
            JSONObject jsonObject = null;
            if (entry.counts != null && entry.counts.flowsTotal != 0) {
                jsonObject = new JSONObject();
                NetworkLogCounts networkLogCounts = entry.counts;
                int sizeOrZero = flows != null ? flows.size() : 0;
                int droppedFlows = networkLogCounts.flowsDropped;
                // A null list counts as 0 flows: a total of 8 with 5 listed and 1 dropped gives 2
                // skipped. Both counters are written only when positive.
                int skippedFlows = (networkLogCounts.flowsTotal - sizeOrZero) - droppedFlows;
                if (droppedFlows > 0) {
                    jsonObject.put("dcrl", droppedFlows);
                }
                if (skippedFlows > 0) {
                    jsonObject.put("dcsl", skippedFlows);
                }
                // Inside this branch fl is always written, and it is an empty array when the flow
                // list is null.
                JSONArray jsonArray = new JSONArray();
                if (flows != null) {
                    Iterator it = flows.iterator();
                    while (it.hasNext()) {
                        NetworkLogFlow networkLogFlow = (NetworkLogFlow) it.next();
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("n", networkLogFlow.name);
                        JSONArray jsonArray2 = new JSONArray();
                        // Each flow's stages list is iterated without a null check, so it must be
                        // non-null. Each stage becomes an object with its name, start time and
                        // microsecond duration.
                        Iterator it2 = networkLogFlow.stages.iterator();
                        while (it2.hasNext()) {
                            FragmentEvent fragmentEvent = (FragmentEvent) it2.next();
                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("n", fragmentEvent.name);
                            jsonObject3.put("st", fragmentEvent.startTime);
                            jsonObject3.put("dmus", fragmentEvent.durationMicros);
                            jsonArray2.put(jsonObject3);
                        }
                        jsonObject2.put("stgs", jsonArray2);
                        jsonArray.put(jsonObject2);
                    }
                }
                jsonObject.put("fl", jsonArray);
            }
            if (jsonObject != null) {
                json.put("frs", jsonObject);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Writes the nts section. Each ApmNetworkLog becomes one object whose optional keys appear
     * only when the value is non-null, non-empty or positive, and the network log counters follow
     * after the array.
     */
    public final void writeNetworkLogs(NetworkLogEntry entry, JSONObject json) {
        try {
            List<ApmNetworkLog> list = entry.networkLogs;
            JSONArray jsonArrayOrNull = null;
            if (list != null && !list.isEmpty()) {
                List<ApmNetworkLog> apmNetworkLogs = entry.networkLogs;
                // Throws NullPointerException when encoder is null, so encoder must be set before
                // any entry with network logs is serialized.
                encoder.getClass();
                JSONArray jsonArray = new JSONArray();
                Iterator<ApmNetworkLog> it = apmNetworkLogs.iterator();
                while (it.hasNext()) {
                    JSONObject entryJson = new JSONObject();
                    ApmNetworkLog apmNetworkLog = (ApmNetworkLog) it.next();
                    String method = apmNetworkLog.method;
                    if (method != null) {
                        // Lowercased with the root locale, so "GET" becomes "get".
                        entryJson.put("m", method.toLowerCase(Locale.ROOT));
                    }
                    String url = apmNetworkLog.url;
                    if (url != null) {
                        entryJson.put("u", url);
                    }
                    // TextUtils.isEmpty treats null and "" alike, so neither value writes ra or
                    // ca.
                    if (!TextUtils.isEmpty(apmNetworkLog.radio)) {
                        entryJson.put("ra", apmNetworkLog.radio);
                    }
                    if (!TextUtils.isEmpty(apmNetworkLog.carrier)) {
                        entryJson.put("ca", apmNetworkLog.carrier);
                    }
                    int responseCode = apmNetworkLog.responseCode;
                    String grpcMethod = apmNetworkLog.grpcMethod;
                    JSONObject jsGrpc = null;
                    // A non-null gRPC method is nested as grpc.m and sets isGrpc, which widens
                    // which status codes are written below.
                    if (grpcMethod != null) {
                        JSONObject grpcJson = new JSONObject();
                        grpcJson.put("m", grpcMethod);
                        jsGrpc = grpcJson;
                    }
                    int isGrpc = 0;
                    if (jsGrpc != null) {
                        isGrpc = 1;
                        entryJson.put("grpc", jsGrpc);
                    }
                    String errorMessage = apmNetworkLog.errorMessage;
                    int clientErrorCode = apmNetworkLog.clientErrorCode;
                    JSONObject tcpFailureObject = null;
                    // The cse object is built from the error message, a positive client error
                    // code, or both. A code of 0 or below with no message creates nothing.
                    if (errorMessage != null || clientErrorCode > 0) {
                        JSONObject tcpFailureJson = new JSONObject();

                        if (errorMessage != null) {
                            tcpFailureJson.put("e", errorMessage);
                        }
                        if (clientErrorCode > 0) {
                            tcpFailureJson.put("c", clientErrorCode);
                        }
                        tcpFailureObject = tcpFailureJson;
                    }
                    // A status code is only sent when there is no client-side failure
                    if (tcpFailureObject != null) {
                        entryJson.put("cse", tcpFailureObject);
                    } else if (responseCode >= 0 && (isGrpc != 0 || responseCode > 0)) {
                        entryJson.put("sc", responseCode);
                    }

                    JSONObject entryRequest = null;
                    // The rq object is created when any of size, content type or headers is
                    // present. The size is written only if positive, and the headers and content
                    // type pass through ActionWrapper.stripBrackets first.
                    if (apmNetworkLog.requestBodySize > 0 || apmNetworkLog.requestContentType != null || apmNetworkLog.requestHeaders != null) {
                        JSONObject requestObj = new JSONObject();
                        long requestBodySize = apmNetworkLog.requestBodySize;
                        if (requestBodySize > 0) {
                            requestObj.put("ps", requestBodySize);
                        }
                        String requestHeaders = apmNetworkLog.requestHeaders;
                        if (requestHeaders != null) {
                            String cleanRequestHeaders = ActionWrapper.stripBrackets(requestHeaders);
                            requestObj.put("h", cleanRequestHeaders);
                        }

                        String requestContentType = apmNetworkLog.requestContentType;
                        if (requestContentType != null) {
                            String cleanRequestContentType = ActionWrapper.stripBrackets(requestContentType);
                            requestObj.put("ct", cleanRequestContentType);
                        }
                        entryRequest = requestObj;
                    }

                    if (entryRequest != null) {
                        entryJson.put("rq", entryRequest);
                    }

                    JSONObject entryResponse = null;
                    // Mirrors the request block for the rs object, using the response size,
                    // headers and content type.
                    if (apmNetworkLog.responseBodySize > 0 || apmNetworkLog.responseContentType != null || apmNetworkLog.responseHeaders != null) {
                        JSONObject responseObj = new JSONObject();
                        long responseBodySize = apmNetworkLog.responseBodySize;
                        if (responseBodySize > 0) {
                            responseObj.put("ps", responseBodySize);
                        }
                        String responseHeaders = apmNetworkLog.responseHeaders;
                        if (responseHeaders != null) {
                            String cleanResponseHeaders = ActionWrapper.stripBrackets(responseHeaders);
                            responseObj.put("h", cleanResponseHeaders);
                        }

                        String responseContentType = apmNetworkLog.responseContentType;
                        if (responseContentType != null) {
                            String cleanResponseContentType = ActionWrapper.stripBrackets(responseContentType);
                            responseObj.put("ct", cleanResponseContentType);
                        }
                        entryResponse = responseObj;
                    }

                    if (entryResponse != null) {
                        entryJson.put("rs", entryResponse);
                    }

                    long responseTime = apmNetworkLog.responseTime;
                    // Zero or negative response times are left out.
                    if (responseTime > 0) {
                        entryJson.put("rt", responseTime);
                    }

                    // Unlike most fields, bg is always written, and so is um further down.
                    entryJson.put("bg", apmNetworkLog.executedInBackground);
                    Long startTime = apmNetworkLog.startTime;
                    if (startTime != null) {
                        entryJson.put("st", startTime);
                    }
                    if (apmNetworkLog.attributes != null) {
                        // The attributes map is copied into a new JSONObject, so the log's map is
                        // not placed in the output itself.
                        entryJson.put("att", new JSONObject(apmNetworkLog.attributes));
                    }
                    String graphQlQueryName = apmNetworkLog.graphQlQueryName;
                    if (graphQlQueryName != null) {
                        JSONObject graphQlJson = new JSONObject();
                        graphQlJson.put("qn", graphQlQueryName);
                        entryJson.put("gql", graphQlJson);
                    }
                    if (apmNetworkLog.serverSideErrorMessage != null) {
                        JSONObject serverErrorJson = new JSONObject();
                        serverErrorJson.put("e", apmNetworkLog.serverSideErrorMessage);
                        entryJson.put("sse", serverErrorJson);
                    }
                    entryJson.put("um", apmNetworkLog.userModified);
                    // The object is added to the array before its remaining fields. The array
                    // holds the same reference, so the later puts still appear in the output.
                    jsonArray.put(entryJson);
                    JSONArray latencySpansJson = null;
                    String latencySpans = apmNetworkLog.latencySpans;
                    if (latencySpans != null) {
                        try {
                            // A latency spans string that is not valid JSON is only logged and
                            // stgs is omitted, so one bad value does not abort the serialization.
                            latencySpansJson = new JSONArray(latencySpans);
                        } catch (JSONException e) {
                            InstabugLogger.log(0, "Exception while parsing NetworkLogs latency spans", e);
                        }
                    }
                    if (latencySpansJson != null) {
                        entryJson.put("stgs", latencySpansJson);
                    }
                    Long externalTraceId = apmNetworkLog.externalTraceId;
                    if (externalTraceId != null) {
                        entryJson.put("eti", externalTraceId);
                    }
                    Long externalTraceStartTime = apmNetworkLog.externalTraceStartTime;
                    if (externalTraceStartTime != null) {
                        entryJson.put("etst", externalTraceStartTime);
                    }
                    Boolean w3cHeaderCaptured = apmNetworkLog.w3cHeaderCaptured;
                    if (w3cHeaderCaptured != null) {
                        entryJson.put("w3cc", w3cHeaderCaptured);
                    }
                    Long pid = apmNetworkLog.pid;
                    if (pid != null) {
                        entryJson.put("pid", pid);
                    }
                    Long w3cTraceStartTime = apmNetworkLog.w3cTraceStartTime;
                    if (w3cTraceStartTime != null) {
                        // This writes the same etst key as externalTraceStartTime, so when both
                        // are set, this value is the one kept.
                        entryJson.put("etst", w3cTraceStartTime);
                    }
                    String generatedW3cHeader = apmNetworkLog.generatedW3cHeader;
                    if (generatedW3cHeader != null) {
                        entryJson.put("wgeti", generatedW3cHeader);
                    }
                    String caughtW3cHeader = apmNetworkLog.caughtW3cHeader;
                    if (caughtW3cHeader != null) {
                        entryJson.put("wceti", caughtW3cHeader);
                    }
                }
                jsonArrayOrNull = jsonArray;
            }

            // As with ls, the section is written when the list is non-empty or networkLogsTotal is
            // positive, so a session whose logs were all dropped still reports its counters.
            if (jsonArrayOrNull != null || (entry.counts != null && entry.counts.networkLogsTotal > 0)) {

                JSONObject networkTraceJson = new JSONObject();
                if (jsonArrayOrNull != null) {
                    networkTraceJson.put("nl", jsonArrayOrNull);
                }

                NetworkLogCounts counts = entry.counts;
                if (counts != null) {
                    int droppedLogs = counts.networkLogsDropped;
                    if (droppedLogs != 0) {
                        networkTraceJson.put("dcrl", droppedLogs);
                    }
                    List<ApmNetworkLog> apmNetworkLogs = entry.networkLogs;
                    if (apmNetworkLogs != null) {
                        // Skipped logs are the total minus dropped minus listed: a total of 20
                        // with 5 dropped and 12 listed gives dcsl 3. A null list omits this
                        // counter.
                        int skippedLogs = counts.networkLogsTotal - counts.networkLogsDropped - apmNetworkLogs.size();
                        if (skippedLogs != 0) {
                            networkTraceJson.put("dcsl", skippedLogs);
                        }
                    }
                }
                json.put("nts", networkTraceJson);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so it never fails at runtime. With T inferred as
        // RuntimeException at call sites, callers need no throws clause. The method never returns,
        // and callers write throw before the call only to satisfy flow analysis.
        throw (T) throwable;
    }
}

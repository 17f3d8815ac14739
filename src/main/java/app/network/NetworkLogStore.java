/*
 * Reads and trims rows of the APM SQLite tables reached through an ApmLogStore. readTrace maps the
 * cursor's current apm_network_log row into an ApmNetworkLog and then loads its key/value
 * attributes from apm_network_traces_attributes; readAppLaunches does the same for every
 * app-launch row and app_launch_attributes. The two trim methods delete all but the newest rows by
 * descending log_id. Each method checks the database field first: when it is null the trims do
 * nothing (trimSessionLogs returns -1) and the readers skip attributes.
 */
package app.network;

import apm.networklog.ApmNetworkLog;
import app.apm.NetworkLogSpan;
import app.attributes.RequestState;
import app.database.DatabaseHelper;
import app.logging.ApmLogger;
import app.reporting.ErrorReporter;
import app.storage.ApmLogStore;

import android.database.Cursor;

import java.util.ArrayList;

public final class NetworkLogStore {
    /**
     * Source of the DatabaseHelper; may be null, and every method checks it before touching the
     * database.
     */
    public ApmLogStore database;
    /**
     * Used only when reading a trace's attributes fails.
     */
    public ApmLogger logger;

    /**
     * Deletes one session's rows except the keepCount with the highest log_id and returns the
     * helper's delete result, or -1 with no store; e.g. session rows with log_id 1..5 and
     * keepCount 2 keep 4 and 5.
     */
    public final int trimSessionLogs(long keepCount, String traceId) {
        ApmLogStore apmLogStore = this.database;
        if (apmLogStore != null) {
            DatabaseHelper dbHelper = apmLogStore.getDatabase();
            // traceId fills both session_id placeholders, so the LIMIT subquery ranks only this
            // session's rows and other sessions are untouched.
            int deleted = dbHelper.delete("apm_network_log", new String[]{traceId, traceId, String.valueOf(keepCount)}, "session_id = ? AND log_id NOT IN (SELECT log_id FROM apm_network_log where session_id = ? ORDER BY log_id DESC LIMIT ?)");
            // waits until no other thread holds the helper's lock
            synchronized (dbHelper) {}
            return deleted;
        }
        return -1;
    }

    /**
     * Builds an ApmNetworkLog from the cursor's current row without moving the cursor, so the
     * caller must position it first. Many columns land in differently named fields, e.g. carrier
     * into host, radio into protocol and log_id into endTime, so map by column, not by field name.
     */
    public final ApmNetworkLog readTrace(Cursor cursor) {
        Long valueOf;
        // i starts at 1 and is cleared only for a stored 0, so any nonzero
        // is_w3c_trace_id_captured reads as true.
        int i = 1;
        RequestState requestState = null;
        ApmNetworkLog apmNetworkLog = new ApmNetworkLog();
        // endTime holds log_id and later keys the attribute query.
        apmNetworkLog.endTime = cursor.getInt(cursor.getColumnIndex("log_id"));
        apmNetworkLog.method = cursor.getString(cursor.getColumnIndex("method"));
        apmNetworkLog.host = cursor.getString(cursor.getColumnIndex("carrier"));
        apmNetworkLog.errorMessage = cursor.getString(cursor.getColumnIndex("error_message"));
        apmNetworkLog.protocol = cursor.getString(cursor.getColumnIndex("radio"));
        apmNetworkLog.requestBodySize = cursor.getInt(cursor.getColumnIndex("request_body_size"));
        apmNetworkLog.requestContentType = cursor.getString(cursor.getColumnIndex("request_content_type"));
        apmNetworkLog.requestHeaders = cursor.getString(cursor.getColumnIndex("request_headers"));
        apmNetworkLog.responseBodySize = cursor.getInt(cursor.getColumnIndex("response_body_size"));
        apmNetworkLog.responseCode = cursor.getInt(cursor.getColumnIndex("response_code"));
        apmNetworkLog.retryCount = cursor.getInt(cursor.getColumnIndex("client_side_error_code"));
        apmNetworkLog.responseContentType = cursor.getString(cursor.getColumnIndex("response_content_type"));
        apmNetworkLog.responseHeaders = cursor.getString(cursor.getColumnIndex("response_headers"));
        apmNetworkLog.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
        // Replaces totalDuration only when larger, so a stored duration not above the log's
        // current totalDuration leaves it unchanged.
        long duration = cursor.getInt(cursor.getColumnIndex("duration"));
        if (duration > apmNetworkLog.totalDuration) {
            apmNetworkLog.totalDuration = duration;
        }
        apmNetworkLog.url = cursor.getString(cursor.getColumnIndex("url"));
        // Both flags are true only for a stored 1; any other value gives false.
        apmNetworkLog.finished = cursor.getInt(cursor.getColumnIndex("executed_on_background")) == 1;
        apmNetworkLog.sent = cursor.getInt(cursor.getColumnIndex("user_modified")) == 1;
        apmNetworkLog.path = cursor.getString(cursor.getColumnIndex("graph_ql_query_name"));
        apmNetworkLog.query = cursor.getString(cursor.getColumnIndex("grpc_method_name"));
        apmNetworkLog.userAgent = cursor.getString(cursor.getColumnIndex("server_side_error_message"));
        apmNetworkLog.requestBody = cursor.getString(cursor.getColumnIndex("network_latency_spans"));
        String queryPrefix = "select* from apm_network_traces_attributes where trace_id = ";
        // getColumnIndex returns -1 when the cursor lacks this column, which yields null here
        // instead of an error.
        int columnIndex = cursor.getColumnIndex("external_trace_id");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            // A stored 0 is treated as no trace id.
            if (cursor.getLong(columnIndex) != 0) {
                valueOf = Long.valueOf(cursor.getLong(columnIndex));
            } else {
                valueOf = null;
            }
            // Keeps only ids in the unsigned 32-bit range 0..4294967295; e.g. 4294967296 becomes
            // null.
            if (valueOf == null || (valueOf.longValue() >= 0 && valueOf.longValue() <= 4294967295L)) {
                apmNetworkLog.connectTime = valueOf;
            } else {
                apmNetworkLog.connectTime = null;
            }
        } else {
            apmNetworkLog.connectTime = null;
        }
        int columnIndex2 = cursor.getColumnIndex("external_trace_start_time_millis");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            // A start time of 0 is likewise treated as absent.
            apmNetworkLog.responseTime = cursor.getLong(columnIndex2) != 0 ? Long.valueOf(cursor.getLong(columnIndex2)) : null;
        } else {
            apmNetworkLog.responseTime = null;
        }
        // The W3C columns use getColumnIndexOrThrow, so a cursor missing any of them throws
        // IllegalArgumentException rather than giving null.
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("is_w3c_trace_id_captured");
        if (cursor.isNull(columnIndexOrThrow)) {
            apmNetworkLog.success = null;
        } else {
            if (cursor.getInt(columnIndexOrThrow) == 0) {
                i = 0;
            }
            apmNetworkLog.success = Boolean.valueOf(i != 0);
        }
        int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("w3c_trace_id_pid");
        if (cursor.isNull(columnIndexOrThrow2)) {
            apmNetworkLog.dnsTime = null;
        } else {
            apmNetworkLog.dnsTime = Long.valueOf(cursor.getLong(columnIndexOrThrow2));
        }
        int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("w3c_trace_id_timestamp");
        if (cursor.isNull(columnIndexOrThrow3)) {
            apmNetworkLog.sslTime = null;
        } else {
            apmNetworkLog.sslTime = Long.valueOf(cursor.getLong(columnIndexOrThrow3));
        }
        int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("generated_w3c_trace_id");
        if (cursor.isNull(columnIndexOrThrow4)) {
            apmNetworkLog.userId = null;
        } else {
            apmNetworkLog.userId = cursor.getString(columnIndexOrThrow4);
        }
        int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("captured_w3c_trace_id");
        if (cursor.isNull(columnIndexOrThrow5)) {
            apmNetworkLog.sessionId = null;
        } else {
            apmNetworkLog.sessionId = cursor.getString(columnIndexOrThrow5);
        }
        // The numeric log id is appended straight into the SQL text rather than bound.
        String query = queryPrefix + apmNetworkLog.endTime;
        ApmLogStore apmLogStore = this.database;
        if (apmLogStore != null) {
            DatabaseHelper dbHelper = apmLogStore.getDatabase();
            Cursor attributesCursor = null;
            try {
                attributesCursor = dbHelper.rawQuery(query, null);
                if (attributesCursor != null) {
                    while (attributesCursor.moveToNext()) {
                        // Created lazily, so a log with no attribute rows gets a null requestState
                        // rather than an empty one.
                        if (requestState == null) {
                            requestState = new RequestState(0);
                        }
                        requestState.put(attributesCursor.getString(attributesCursor.getColumnIndex("attribute_key")), attributesCursor.getString(attributesCursor.getColumnIndex("attribute_value")));
                    }
                    apmNetworkLog.requestState = requestState;
                }
            } catch (Throwable e) {
                this.logger.error("Failed to read attributes of a trace", e);
                ErrorReporter.report(0, "DB execution a sql failed: " + e.getMessage(), e);
            } finally {
                // Closed on both the success and failure paths.
                if (attributesCursor != null) {
                    attributesCursor.close();
                }
            }
        }
        return apmNetworkLog;
    }

    /**
     * Reads every remaining row of cursor into a NetworkLogSpan, querying app_launch_attributes
     * through the passed dbHelper for each; the database field only decides whether attributes
     * load. A null cursor gives an empty list, and the raw ArrayList holds NetworkLogSpan items.
     */
    public final ArrayList readAppLaunches(DatabaseHelper dbHelper, Cursor cursor) {
        RequestState requestState;
        ArrayList arrayList = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                NetworkLogSpan networkLogSpan = new NetworkLogSpan();
                networkLogSpan.appLaunchId = cursor.getLong(cursor.getColumnIndex("app_launch_id"));
                networkLogSpan.name = cursor.getString(cursor.getColumnIndex("name"));
                networkLogSpan.screenName = cursor.getString(cursor.getColumnIndex("screen_name"));
                networkLogSpan.startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
                networkLogSpan.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                long j = networkLogSpan.appLaunchId;
                // The launch id is appended into the SQL text, one query per launch row.
                String str = "select * from app_launch_attributes where app_launch_id = " + j;
                if (this.database != null) {
                    // Created before the query, so a launch with no attribute rows, or a null
                    // attribute cursor, still gets an empty RequestState, unlike readTrace.
                    requestState = new RequestState(0);
                    Cursor attributesCursor = dbHelper.rawQuery(str, null);
                    if (attributesCursor != null) {
                        while (attributesCursor.moveToNext()) {
                            requestState.put(attributesCursor.getString(attributesCursor.getColumnIndex("attribute_key")), attributesCursor.getString(attributesCursor.getColumnIndex("attribute_value")));
                        }
                        attributesCursor.close();
                    }
                } else {
                    requestState = null;
                }
                networkLogSpan.attributes = requestState;
                arrayList.add(networkLogSpan);
            }
        }
        return arrayList;
    }

    /**
     * Keeps the totalLogCount rows with the highest log_id across all sessions and deletes the
     * rest; e.g. log_ids 1..10 with totalLogCount 3 remove 1..7. Does nothing without a store.
     */
    public final void trimNetworkLogs(long totalLogCount) {
        ApmLogStore apmLogStore = this.database;
        if (apmLogStore != null) {
            DatabaseHelper dbHelper = apmLogStore.getDatabase();
            // The limit is concatenated into the statement here, whereas trimSessionLogs binds its
            // count as an argument.
            dbHelper.execSQL("delete from apm_network_log where log_id not in ( select log_id from apm_network_log order by log_id desc limit " + totalLogCount + " )");
            // waits until no other thread holds the helper's lock
            synchronized (dbHelper) {}
        }
    }
}

/*
 * Adds one summary block to a network log's JSON object; which block depends on the constructor
 * that built the writer. With a TraceJsonMapper it writes cps from the entry's log counts and
 * traces. With a UiTracesMapper it writes uis from the entry's config items and web and web view
 * counts. The derived counts subtract the Rl counts and the already listed items from the totals,
 * and keys whose values are empty or zero are left out.
 */
package app.session

import app.mapper.TraceJsonMapper
import app.uitraces.UiTracesMapper
import network.logs.model.ConfigItem
import network.logs.model.NetworkLogEntry
import network.logs.serializer.NetworkLogEnricher
import org.json.JSONArray
import org.json.JSONObject

class SessionStatsWriter : NetworkLogEnricher {
    // 0 writes the "cps" block, 1 writes the "uis" block
    val kind: Int

    constructor(mapper: TraceJsonMapper) {
        this.kind = 0
        this.mapper = mapper
    }

    constructor(mapper: UiTracesMapper) {
        this.kind = 1
        this.mapper = mapper
    }

    /**
     * Holds whichever mapper the constructor received; enrich casts it back to the type that
     * matches kind.
     */
    val mapper: Any

    override fun enrich(entry: NetworkLogEntry, json: JSONObject) {
        when (kind) {
        0 -> {
            val c = entry.counts
            // Nothing is written unless counts exist and logsTotal is positive; a null trace list
            // counts as size 0.
            if (c != null && c.logsTotal > 0) {
                val t = entry.traces
                val sz = if (t == null) 0 else t.size

                val cps = JSONObject()
                // For example, 10 total logs, 3 traces and a logsRl of 2 give a dcsl of 5; results
                // of zero or less are omitted.
                val dcsl = (c.logsTotal - sz) - c.logsRl
                if (dcsl > 0) {
                    cps.put("dcsl", dcsl)
                }

                val dcrl = c.logsRl
                if (dcrl > 0) {
                    cps.put("dcrl", dcrl)
                }

                // cl is added only when the mapper returns an array for the traces.
                val cl = (mapper as TraceJsonMapper).toJsonArray(t)
                if (cl != null) {
                    cps.put("cl", cl)
                }

                json.put("cps", cps)
            }
        }

        1 -> {
            val items = entry.configItems
            // compactLogs stays null for a null or empty item list, and that decides below whether
            // uis is written at all.
            val compactLogs = if (!items.isNullOrEmpty()) {
                val m = mapper as UiTracesMapper
                val arr = JSONArray()
                for (item in items as ArrayList<ConfigItem>) {
                    val o = JSONObject()
                    o.put("n", item.name)
                    o.put("dmus", item.durationMus)

                    val ldd = item.lastDrawDuration
                    val sdd = item.startDrawDuration
                    // The two draw durations are written only as a pair, and only when neither one
                    // equals -1.
                    if (ldd != -1L && sdd != -1L) {
                        o.put("ldd", ldd)
                        o.put("sdd", sdd)
                    }

                    o.put("ud", item.userData)
                    o.put("st", item.startTime)
                    o.put("rr", item.renderResult)

                    val bl = item.blockLevel
                    if (bl != -1) {
                        o.put("bl", bl)
                    }

                    item.className?.let { o.put("cn", it) }
                    item.screenNameTag?.let { o.put("snt", it) }
                    item.origin?.let { o.put("o", it) }
                    item.methodName?.let { o.put("mn", it) }

                    item.prewarmSucceeded?.let { o.put("pws", it) }

                    val tm = item.traceMetric
                    if (tm != null) {
                        val tt = tm.type
                        val settings = tm.settings

                        val t = JSONObject()
                        t.put("dmus", tm.durationMus)
                        t.put("st", tm.startTime)

                        if (tt != null) {
                            t.put("t", tt)
                        }

                        if (settings != null) {
                            val s = JSONObject()
                            // Each setting value is wrapped in a one-element array and stored
                            // under its own key inside stgs.
                            for ((k, v) in settings) {
                                val arr2 = JSONArray()
                                arr2.put(v)
                                s.put(k, arr2)
                            }
                            t.put("stgs", s)
                        }

                        o.put("sl", t)
                    }

                    val wv = item.webViewTraces
                    // wv is added only when the web view mapper returns an array for the item's
                    // traces.
                    val wvArray = m.webViewMapper.toJsonArray(wv)
                    if (wvArray != null) {
                        o.put("wv", wvArray)
                    }

                    arr.put(o)
                }
                arr
            } else {
                null
            }

            val c = entry.counts
            // uis is written only when webTotal is positive or at least one item was mapped;
            // otherwise enrich returns and leaves json unchanged.
            val hasC = (c != null && c.webTotal > 0) || compactLogs != null
            val uis = if (hasC) JSONObject() else null

            if (uis == null) {
                return
            }

            val counts = entry.counts

            if (counts != null) {
                if (counts.webRl != 0) {
                    uis.put("dcrl", counts.webRl)
                }
                val sz = if (items == null) 0 else items.size
                // Unlike in the cps block, these differences are kept when they are negative and
                // are omitted only when they are zero; for example, a webTotal of 8, a webRl of 1
                // and 4 items give a dcsl of 3.
                val dcsl = counts.webTotal - counts.webRl - sz
                if (dcsl != 0) {
                    uis.put("dcsl", dcsl)
                }
            }

            if (counts != null) {
                if (counts.wvRl != 0) {
                    uis.put("wv_dcrl", counts.wvRl)
                }
                // wv_dcsl subtracts the entry's web view count and wvRl from wvTotal; for example,
                // 6 minus 2 minus 1 gives 3.
                val wvDcsl = counts.wvTotal - entry.webViewCount() - counts.wvRl
                if (wvDcsl != 0) {
                    uis.put("wv_dcsl", wvDcsl)
                }
            }

            if (compactLogs != null) {
                uis.put("uil", compactLogs)
            }

            json.put("uis", uis)
        }
        }
    }
}

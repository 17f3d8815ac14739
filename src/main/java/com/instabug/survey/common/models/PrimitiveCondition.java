/*
 * Reads and writes targeting conditions as JSON arrays of objects with "key", "operator" and
 * "value" fields; toJson mirrors fromJson, so a written list reads back with the same strings.
 */
package com.instabug.survey.common.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One targeting condition of a survey or announcement: a key (such as "email" or "app_version"),
 * an operator and the value compared against.
 */
public class PrimitiveCondition implements Serializable {
    private String key;
    private String operator;
    private String value;

    public String getKey() {
        return key;
    }

    /**
     * An element that is not a JSON object makes getJSONObject throw, failing the whole array; an
     * empty array gives an empty list.
     */
    public static ArrayList fromJson(JSONArray jsonArray) throws JSONException {
        ArrayList conditions = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            PrimitiveCondition condition = new PrimitiveCondition();
            // A missing field stays null rather than becoming an empty string.
            condition.key = json.optString("key", null);
            condition.operator = json.optString("operator", null);
            condition.value = json.optString("value", null);
            conditions.add(condition);
        }
        return conditions;
    }

    public static JSONArray toJson(ArrayList conditions) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Object item : conditions) {
            PrimitiveCondition condition = (PrimitiveCondition) item;
            // put with a null value leaves that key out, so a null field reads back as null.
            jsonArray.put(new JSONObject().put("key", condition.key).put("operator", condition.operator).put("value", condition.value));
        }
        return jsonArray;
    }
}

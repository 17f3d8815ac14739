package com.instabug.survey.common.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When a survey shows (its trigger), kept as the JSON object the server sent; empty by default.
 */
public class SurveyTrigger implements Serializable {
    private String json = "{}";

    public static SurveyTrigger parse(String jsonString) throws JSONException {
        SurveyTrigger value = new SurveyTrigger();
        value.json = new JSONObject(jsonString).toString();
        return value;
    }

    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject(json);
    }
}

package com.instabug.survey.common.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How often a survey shows (its frequency), kept as the JSON object the server sent; empty by default.
 */
public class SurveyFrequency implements Serializable {
    private String json = "{}";

    public static SurveyFrequency parse(String jsonString) throws JSONException {
        SurveyFrequency value = new SurveyFrequency();
        value.json = new JSONObject(jsonString).toString();
        return value;
    }

    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject(json);
    }
}

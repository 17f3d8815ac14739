/*
 * Keeps each event condition as the text of its JSON object, so every field passes through
 * unchanged; fromJson turns an array into events and toJson reparses each text into an object.
 */
package com.instabug.survey.common.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event condition of a survey, kept as the JSON object the server sent.
 */
public class SurveyEvent implements Serializable {
    private String json;

    public static ArrayList fromJson(JSONArray jsonArray) throws JSONException {
        ArrayList events = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            SurveyEvent event = new SurveyEvent();
            // A String field serializes, where a JSONObject field would not.
            event.json = jsonArray.getJSONObject(i).toString();
            events.add(event);
        }
        return events;
    }

    public static JSONArray toJson(ArrayList events) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (Object event : events) {
            jsonArray.put(new JSONObject(((SurveyEvent) event).json));
        }
        return jsonArray;
    }
}

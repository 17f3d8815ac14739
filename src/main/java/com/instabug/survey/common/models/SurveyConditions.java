/*
 * Survey targeting conditions that round-trip through JSON. parse and fromJson fill the fields
 * from a JSON string, toJson writes every field back, and getSupportedPrimitiveTypes narrows the
 * primitive conditions to a fixed set of keys. A key missing from the input leaves the current
 * value in place, and on a new instance that value is the default set in the field declarations.
 */
package com.instabug.survey.common.models;

import java.io.Serializable;
import java.util.ArrayList;

import requests.FetchRequestsTask;
import wrapper.ValueHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyConditions implements FetchRequestsTask, Serializable {
    /**
     * These are raw lists. getSupportedPrimitiveTypes iterates primitiveTypes as
     * PrimitiveCondition, so any other element type there throws ClassCastException during that
     * loop.
     */
    private ArrayList primitiveTypes = new ArrayList();
    private ArrayList customAttributes = new ArrayList();
    private ArrayList events = new ArrayList();
    private ArrayList userEvents = new ArrayList();
    private String operator = "and";
    private SurveyFrequency frequency = new SurveyFrequency();
    private SurveyTrigger trigger = new SurveyTrigger();

    public static SurveyConditions parse(String jsonString) throws JSONException {
        SurveyConditions surveyConditions = new SurveyConditions();
        surveyConditions.fromJson(jsonString);
        return surveyConditions;
    }

    @Override
    public void fromJson(String jsonString) throws JSONException {
        // A malformed string or a non-object top level throws JSONException here, before any field
        // has changed.
        JSONObject jsonObject = new JSONObject(jsonString);
        // Each key is optional. A key that is present but holds the wrong JSON type makes the
        // getter throw JSONException, and fields set earlier in this method stay changed.
        if (jsonObject.has("primitive_types")) {
            setPrimitiveTypes(PrimitiveCondition.fromJson(jsonObject.getJSONArray("primitive_types")));
        }
        if (jsonObject.has("custom_attributes")) {
            setCustomAttributes(PrimitiveCondition.fromJson(jsonObject.getJSONArray("custom_attributes")));
        }
        if (jsonObject.has("user_events")) {
            setUserEvents(PrimitiveCondition.fromJson(jsonObject.getJSONArray("user_events")));
        }
        if (jsonObject.has("events")) {
            setEvents(SurveyEvent.fromJson(jsonObject.getJSONArray("events")));
        }
        if (jsonObject.has("operator")) {
            setOperator(jsonObject.getString("operator"));
        }
        if (jsonObject.has("trigger")) {
            // trigger and frequency are turned back into text and parsed by their own parse
            // methods, which take strings.
            setTrigger(SurveyTrigger.parse(jsonObject.getJSONObject("trigger").toString()));
        }
        if (jsonObject.has("frequency")) {
            setFrequency(SurveyFrequency.parse(jsonObject.getJSONObject("frequency").toString()));
        }
    }

    public String getOperator() {
        return this.operator;
    }

    public ArrayList getCustomAttributes() {
        return this.customAttributes;
    }

    public SurveyFrequency getFrequency() {
        return this.frequency;
    }

    /**
     * Keeps only conditions whose key is one of the listed names, in their original order. For
     * example, keys [email, city, null, sessions_count] give a result holding the email and
     * sessions_count conditions.
     */
    public ArrayList getSupportedPrimitiveTypes() {
        ValueHolder holder = ValueHolder.of(this.primitiveTypes);
        ArrayList arrayList = new ArrayList();
        for (PrimitiveCondition primitiveCondition : (ArrayList<PrimitiveCondition>) holder.value) {
            String keyString = primitiveCondition.getKey();
            // Conditions with a null key are skipped; without this check, switching on a null
            // string would throw NullPointerException.
            if (keyString != null) {
                switch (keyString) {
                    case "days_since_signup":
                    case "app_version":
                    case "android_version":
                    case "date":
                    case "email":
                    case "country":
                    case "days_since_dismiss":
                    case "app_version_v2":
                    case "sessions_count":
                    case "last_seen":
                        arrayList.add(primitiveCondition);
                        break;
                    // Any other key, including case variants such as "Email", is dropped because
                    // the string switch matches exactly.
                    default:
                }
            }
        }
        holder.value = arrayList;
        return arrayList;
    }

    public ArrayList getEvents() {
        return this.events;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPrimitiveTypes(ArrayList arrayList) {
        this.primitiveTypes = arrayList;
    }

    public void setUserEvents(ArrayList arrayList) {
        this.userEvents = arrayList;
    }

    public void setEvents(ArrayList arrayList) {
        this.events = arrayList;
    }

    public void setCustomAttributes(ArrayList arrayList) {
        this.customAttributes = arrayList;
    }

    public void setFrequency(SurveyFrequency frequency) {
        this.frequency = frequency;
    }

    public void setTrigger(SurveyTrigger trigger) {
        this.trigger = trigger;
    }

    public static JSONObject toJsonObject(SurveyConditions surveyConditions) throws JSONException {
        return new JSONObject(surveyConditions.toJson());
    }

    public SurveyTrigger getTrigger() {
        return this.trigger;
    }

    public ArrayList getUserEvents() {
        return this.userEvents;
    }

    @Override
    public String toJson() throws JSONException {
        // Writes all seven keys on every call, whatever keys the input had. If setTrigger or
        // setFrequency was given null, the toJsonObject call throws NullPointerException.
        return new JSONObject().put("primitive_types", PrimitiveCondition.toJson(this.primitiveTypes)).put("custom_attributes", PrimitiveCondition.toJson(this.customAttributes)).put("user_events", PrimitiveCondition.toJson(this.userEvents)).put("events", SurveyEvent.toJson(this.events)).put("trigger", this.trigger.toJsonObject()).put("frequency", this.frequency.toJsonObject()).put("operator", getOperator()).toString();
    }
}

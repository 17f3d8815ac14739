package com.soldebex.pdf.controls;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** Static helpers shared across the app. */
public final class w2_2 {

    private w2_2() {
    }

    /** The HTML markup of a string (bold, links, line breaks) as styled text. */
    public static Spanned j(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** The file of a session directory that holds the session's serialized state snapshot. */
    public static java.io.File n(java.io.File sessionDirectory) {
        return new java.io.File(sessionDirectory, "snapshot");
    }

    /** The previous state snapshot of a session directory, kept while a new one is written. */
    public static java.io.File m(java.io.File sessionDirectory) {
        return new java.io.File(sessionDirectory, "snapshot-old");
    }

    /**
     * Whether a string condition holds for the actual value: "equal" and "not_equal" compare
     * whole strings, "contains" and "not_contains" look for the condition's value in it. A missing
     * actual value, value or operator never matches.
     */
    public static boolean f(com.instabug.survey.common.models.c_2 condition, String actual) {
        String value = condition.getValue();
        String operator = condition.getOperator();
        if (actual == null || value == null || operator == null) return false;
        switch (operator) {
            case "equal":
                return actual.equals(value);
            case "not_equal":
                return !actual.equals(value);
            case "contains":
                return actual.contains(value);
            case "not_contains":
                return !actual.contains(value);
            default:
                return false;
        }
    }

    /**
     * Whether the user's attributes (as the app set them on the kit) meet the custom-attribute
     * conditions, each compared as a string (f), folded in order with "or" or else "and". With no
     * conditions the result is true for "and" and false otherwise.
     */
    public static boolean g(String operator, java.util.ArrayList<com.instabug.survey.common.models.c_2> conditions) {
        org.json.JSONObject attributes = new org.json.JSONObject();
        try {
            attributes = com.instabug.library.Instabug.userAttributes();
        } catch (org.json.JSONException e) {
            // unreadable attributes count as none
        }
        boolean valid = "and".equals(operator);
        for (int i = 0; i < conditions.size(); i++) {
            com.instabug.survey.common.models.c_2 condition = conditions.get(i);
            boolean met = condition.getKey() != null && f(condition, attributes.isNull(condition.getKey()) ? null : attributes.optString(condition.getKey()));
            valid = i == 0 ? met : "or".equals(operator) ? valid || met : valid && met;
        }
        return valid;
    }

    /**
     * Whether the user's events meet the user-event conditions: each compares how often the user
     * logged the event named by its key (the kit records no user events here, so 0) with its
     * number, folded as in g.
     */
    public static boolean h(String operator, java.util.ArrayList<com.instabug.survey.common.models.c_2> conditions) {
        boolean valid = "and".equals(operator);
        for (int i = 0; i < conditions.size(); i++) {
            com.instabug.survey.common.models.c_2 condition = conditions.get(i);
            boolean met = false;
            if (condition.getValue() != null && condition.getOperator() != null) {
                int compared = Long.compare(0L, Long.parseLong(condition.getValue()));
                switch (condition.getOperator()) {
                    case "greater_than":
                        met = compared > 0;
                        break;
                    case "equal":
                        met = compared == 0;
                        break;
                    case "not_equal":
                        met = compared != 0;
                        break;
                    case "less_than":
                        met = compared < 0;
                        break;
                    default:
                        break;
                }
            }
            valid = i == 0 ? met : "or".equals(operator) ? valid || met : valid && met;
        }
        return valid;
    }
}

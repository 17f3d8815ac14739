package com.instabug.survey.common.models;

import java.io.Serializable;

/**
 * One targeting condition of a survey or announcement: a key (e.g. "app_version", "email",
 * "country"), an operator ("equal", "not_equal", "greater_than", "less_than", "contains") and the
 * value to compare with.
 */
public class c_2 implements Serializable {
    private final String key;
    private final String operator;
    private final String value;

    public c_2(String key, String operator, String value) {
        this.key = key;
        this.operator = operator;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "{key: " + key + ", operator: " + operator + ", value: " + value + "}";
    }
}

/*
 * Holds one prompt option. The kit fills it through its setters, and the comparator from a() sorts
 * a list of options by their order field, so the prompt lists them lowest order first. Fields
 * start at zero, false or null until set, and each getter returns what was stored, so sub-options
 * stay null unless set.
 */
package com.instabug.library.core.plugin;

import java.util.Comparator;
import java.util.List;

/**
 * One option of the kit's prompt (report a bug, send feedback, ask a question ...): its place in
 * the list, texts, icon, what it invokes, and its sub-options.
 */
public class c_2 {
    private int order;
    private int invocationMode;
    private int promptOptionIdentifier;
    private int icon;
    private String title;
    private String description;
    /**
     * Held as Object: the getter hands back exactly what was set, and nothing here checks its
     * type.
     */
    private Object onInvocationListener;
    private boolean initialScreenshotRequired;
    private List<?> subOptions;

    /** Orders options by their order value, lowest first. */
    public static Comparator<c_2> a() {
        // Integer.compare avoids the overflow that subtracting two orders could give. Equal orders
        // compare as 0, so a stable sort keeps their given order.
        return (first, second) -> Integer.compare(first.order, second.order);
    }

    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public int getInvocationMode() { return invocationMode; }
    public void setInvocationMode(int invocationMode) { this.invocationMode = invocationMode; }
    public int getPromptOptionIdentifier() { return promptOptionIdentifier; }
    public void setPromptOptionIdentifier(int identifier) { this.promptOptionIdentifier = identifier; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public Object getOnInvocationListener() { return onInvocationListener; }
    public void setOnInvocationListener(Object listener) { this.onInvocationListener = listener; }
    public boolean isInitialScreenshotRequired() { return initialScreenshotRequired; }
    public void setInitialScreenshotRequired(boolean required) { this.initialScreenshotRequired = required; }
    public List<?> getSubOptions() { return subOptions; }
    public void setSubOptions(List<?> subOptions) { this.subOptions = subOptions; }
}

/*
 * Regex marking media paths inside a screenshot folder, e.g. '/pictures/screenshots/'.
 */
package app.capture;

import java.util.regex.Pattern;

public abstract class ScreenshotPatterns {
    public static final Pattern screenshotPathPattern = Pattern.compile("screenshot(s?| |$)\\/");
}

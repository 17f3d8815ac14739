/*
 * Builds a new DownloadListener layout config on each get() call, picking one of eight fixed
 * presets by the mode given at construction. Every preset first reads the current DisplayMetrics
 * from the injected DisplayMetricsProvider, so the size caps follow the screen at call time. It
 * then fills the weights, gravity, window flags, window width and height, and three Boolean
 * switches. Modes 0 and 1 share one preset, and mode 4 and any unlisted mode share another.
 */
package app.providers;

import android.util.DisplayMetrics;

import app.errors.ErrorHandler;
import app.inject.Provider;
import app.layout.DownloadListener;

public final class DialogLayoutParamsProvider implements Provider {
    /**
     * Selects the preset in get() and stays fixed for the life of the provider.
     */
    public final int mode;
    /**
     * Queried on every get() call; nothing from it is cached here, so each config reflects the
     * metrics at that moment.
     */
    public final DisplayMetricsProvider metricsProvider;

    public DialogLayoutParamsProvider(ErrorHandler pageLoadingModule, DisplayMetricsProvider metricsProvider, int i) {
        this.mode = i;
        this.metricsProvider = metricsProvider;
    }

    @Override
    public final Object get() {
        DisplayMetrics metrics;
        DownloadListener config;
        Boolean flag;
        int i;
        switch (this.mode) {
            // Modes 0 and 1 are the only presets that set the three switches to TRUE and use
            // gravity 48. On a 1080x2400 screen the caps are 1200 high (2400 × 0.5) and 972 wide
            // (1080 × 0.9f), and the int cast truncates any fraction.
            case 0:
                metrics = (DisplayMetrics) this.metricsProvider.get();
                config = new DownloadListener();
                config.heightWeight = 0.3f;
                config.widthWeight = 0.3f;
                config.maxHeight = (int) (((float) metrics.heightPixels) * 0.5f);
                config.maxWidth = (int) (((float) metrics.widthPixels) * 0.9f);
                config.gravity = 48;
                config.windowFlags = 65824;
                config.windowWidth = -1;
                config.windowHeight = -2;
                flag = Boolean.TRUE;
                config.backgroundEnabled = flag;
                config.animate = flag;
                config.autoDismiss = flag;
                return config;
            // Identical to mode 0 field for field; editing one preset leaves the other unchanged.
            case 1:
                metrics = (DisplayMetrics) this.metricsProvider.get();
                config = new DownloadListener();
                config.heightWeight = 0.3f;
                config.widthWeight = 0.3f;
                config.maxHeight = (int) (((float) metrics.heightPixels) * 0.5f);
                config.maxWidth = (int) (((float) metrics.widthPixels) * 0.9f);
                config.gravity = 48;
                config.windowFlags = 65824;
                config.windowWidth = -1;
                config.windowHeight = -2;
                flag = Boolean.TRUE;
                config.backgroundEnabled = flag;
                config.animate = flag;
                config.autoDismiss = flag;
                return config;
            // Scales height in double precision and leaves width at the full screen width, so on
            // 1080x2400 the caps are 1920 and 1080.
            case 2:
                metrics = (DisplayMetrics) this.metricsProvider.get();
                config = new DownloadListener();
                config.maxHeight = (int) (((double) metrics.heightPixels) * 0.8d);
                config.maxWidth = metrics.widthPixels;
                config.heightWeight = 1.0f;
                config.widthWeight = 0.5f;
                config.gravity = 17;
                i = 327970;
                config.windowFlags = i;
                config.windowWidth = -2;
                config.windowHeight = -2;
                flag = Boolean.FALSE;
                config.backgroundEnabled = flag;
                config.animate = flag;
                config.autoDismiss = flag;
                return config;
            // Same height cap as mode 2, but width is limited to 70 percent (756 on a
            // 1080-pixel-wide screen), with weights of 0.6 for height and 1.0 for width.
            case 3:
                metrics = (DisplayMetrics) this.metricsProvider.get();
                config = new DownloadListener();
                config.maxHeight = (int) (((double) metrics.heightPixels) * 0.8d);
                config.maxWidth = (int) (((float) metrics.widthPixels) * 0.7f);
                config.heightWeight = 0.6f;
                config.widthWeight = 1.0f;
                config.gravity = 17;
                i = 327970;
                config.windowFlags = i;
                config.windowWidth = -2;
                config.windowHeight = -2;
                flag = Boolean.FALSE;
                config.backgroundEnabled = flag;
                config.animate = flag;
                config.autoDismiss = flag;
                return config;
            // Caps both sides at 90 percent (2160 by 972 on 1080x2400) with equal 0.8 weights, and
            // uses flag value 327938 rather than the 327970 of modes 2 and 3.
            case 4:
                metrics = (DisplayMetrics) this.metricsProvider.get();
                config = new DownloadListener();
                config.maxHeight = (int) (((float) metrics.heightPixels) * 0.9f);
                config.maxWidth = (int) (((float) metrics.widthPixels) * 0.9f);
                config.widthWeight = 0.8f;
                config.heightWeight = 0.8f;
                config.gravity = 17;
                i = 327938;
                config.windowFlags = i;
                config.windowWidth = -2;
                config.windowHeight = -2;
                flag = Boolean.FALSE;
                config.backgroundEnabled = flag;
                config.animate = flag;
                config.autoDismiss = flag;
                return config;
            // Keeps mode 2's caps but uses a 0.4 width weight and -1 for both window dimensions
            // instead of -2.
            case 5:
                metrics = (DisplayMetrics) this.metricsProvider.get();
                config = new DownloadListener();
                config.maxHeight = (int) (((double) metrics.heightPixels) * 0.8d);
                config.maxWidth = metrics.widthPixels;
                config.heightWeight = 1.0f;
                config.widthWeight = 0.4f;
                config.gravity = 17;
                config.windowFlags = 327938;
                config.windowWidth = -1;
                config.windowHeight = -1;
                flag = Boolean.FALSE;
                config.backgroundEnabled = flag;
                config.animate = flag;
                config.autoDismiss = flag;
                return config;
            // Keeps mode 3's caps with a 0.9 width weight; window width becomes -1 while height
            // stays -2.
            case 6:
                metrics = (DisplayMetrics) this.metricsProvider.get();
                config = new DownloadListener();
                config.maxHeight = (int) (((double) metrics.heightPixels) * 0.8d);
                config.maxWidth = (int) (((float) metrics.widthPixels) * 0.7f);
                config.heightWeight = 0.6f;
                config.widthWeight = 0.9f;
                config.gravity = 17;
                config.windowFlags = 327938;
                config.windowWidth = -1;
                config.windowHeight = -2;
                flag = Boolean.FALSE;
                config.backgroundEnabled = flag;
                config.animate = flag;
                config.autoDismiss = flag;
                return config;
            // Any mode not listed, negative ones included, gets the same config as mode 4.
            default:
                metrics = (DisplayMetrics) this.metricsProvider.get();
                config = new DownloadListener();
                config.maxHeight = (int) (((float) metrics.heightPixels) * 0.9f);
                config.maxWidth = (int) (((float) metrics.widthPixels) * 0.9f);
                config.widthWeight = 0.8f;
                config.heightWeight = 0.8f;
                config.gravity = 17;
                config.windowFlags = 327938;
                config.windowWidth = -2;
                config.windowHeight = -2;
                flag = Boolean.FALSE;
                config.backgroundEnabled = flag;
                config.animate = flag;
                config.autoDismiss = flag;
                return config;
        }
    }
}

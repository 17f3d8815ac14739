package norlavo;

import java.util.Map;

/**
 * Session replay settings as the monitoring and capture code reads them; NorlaVoConfig keeps them.
 */
public interface ConfigurationsProvider {
    boolean canCaptureSessions();

    boolean isNetworkLogsEnabled();

    int getModeLevel();

    void applyModes(Map<Integer, Integer> modesMap);

    boolean isLevelOneEnabled();

    boolean isLevelTwoEnabled();

    boolean isReproScreenshotsAvailable3();
}

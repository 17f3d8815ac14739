package migrations;

import com.instabug.library.settings.SettingsSnapshot;

import network.TokenProvider;

/**
 * The kit's merged helper; the role the program uses is kind 5, RequestBuilder's default token
 * provider: the app token the kit was started with, or null when none is set.
 */
public final class MigrationStepV20 implements TokenProvider {
    public final int kind;

    public MigrationStepV20(int kind) {
        this.kind = kind;
    }

    @Override
    public String getToken() {
        return SettingsSnapshot.getInstance().getAppToken();
    }
}

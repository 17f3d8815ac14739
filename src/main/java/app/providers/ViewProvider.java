/*
 * Hands out one of three values reached through a ConnectCallback, chosen by kind: kind 0 gives
 * its layout config, kind 1 its in-app message, and any other kind a LayoutInflater looked up from
 * its application. Each value goes through DatabaseMigrator.checkNotNull before it is returned,
 * and nothing is cached between calls.
 */
package app.providers;

import android.app.Application;
import android.view.LayoutInflater;

import app.database.migration.DatabaseMigrator;
import app.inject.Provider;
import app.layout.DownloadListener;
import app.messages.InAppMessageRequest;

public final class ViewProvider implements Provider {
    public final int kind;
    public final ConnectCallback module;

    public ViewProvider(ConnectCallback module, int i) {
        this.kind = i;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                DownloadListener layoutConfig = (DownloadListener) this.module.layoutConfig;
                DatabaseMigrator.checkNotNull(layoutConfig);
                return layoutConfig;
            case 1:
                InAppMessageRequest message = (InAppMessageRequest) this.module.message;
                DatabaseMigrator.checkNotNull(message);
                return message;
            default:
                LayoutInflater inflater = (LayoutInflater) ((Application) this.module.application).getSystemService("layout_inflater");
                DatabaseMigrator.checkNotNull(inflater);
                return inflater;
        }
    }
}

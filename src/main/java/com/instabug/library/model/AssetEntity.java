package com.instabug.library.model;

import java.io.File;

/** A file the kit fetched from a url (an avatar, ...) and keeps in its cache. */
public final class AssetEntity {
    public enum AssetType { IMAGE }

    private final AssetType type;
    private final File file;

    public AssetEntity(AssetType type, File file) {
        this.type = type;
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

package com.instabug.commons.snapshot

/** The kit's snapshot manager, built fresh by app.provider2.SnapshotFactory; no caller reads it yet. */
class a

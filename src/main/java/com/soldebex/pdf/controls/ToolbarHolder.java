package com.soldebex.pdf.controls;

/** A search session run from a reader host, whose toolbars show its progress. */
public class ToolbarHolder implements SearchSession {
    public final Host host;

    public ToolbarHolder(Host host) {
        this.host = host;
    }

    /** The reader host of a search: its toolbar controller. */
    public static class Host {
        public ToolbarController toolbarController;
    }
}

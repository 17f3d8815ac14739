package com.soldebex.pdf.controls;

/** The toolbars of a reader host: the search bar, while one is shown. */
public class ToolbarController {
    public SearchToolbar searchToolbar;
}

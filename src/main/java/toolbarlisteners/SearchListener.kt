package toolbarlisteners

/** What a search toolbar searches in: set as the toolbar's listener by the screen that shows it. */
interface SearchListener

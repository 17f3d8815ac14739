package annotation

/** Set on an ObservableTextView; carries the holder whose controls show once its text is cut. */
interface EllipsizeTextListener

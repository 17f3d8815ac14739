package host

/** An activity that shows short messages in a snackbar at its bottom. */
interface SnackbarHost

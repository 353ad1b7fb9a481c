package hc

import com.google.android.material.snackbar.Snackbar

/** Keeps the snack bar a screen shows, so that it can be dismissed. */
class DefaultSnackBarFactory {

    var snackbar: Snackbar? = null
}

/*
 * Holds two display strings for the password screen's UI state.
 */
package passwordscreen

import oc.PasswordFragmentUiState

data class PasswordFragmentUIModel(
    val stringAppLockOptions: String,
    val stringResetButton: String,
) : PasswordFragmentUiState

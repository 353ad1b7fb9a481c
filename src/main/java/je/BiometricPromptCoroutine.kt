package je

import ag.Sender

/** Receives a sender the user tapped or chose; a screen overrides the one it offers. */
interface BiometricPromptCoroutine {
    fun onSenderClicked(sender: Sender) {}

    fun onSenderChosen(sender: Sender) {}
}

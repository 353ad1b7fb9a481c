package vc

import ag.Sender

/** Opens what the create screen's content links to: a web address or a sender. */
interface KudosActionListener {
    fun openLink(url: String)

    fun onSenderChosen(sender: Sender)
}

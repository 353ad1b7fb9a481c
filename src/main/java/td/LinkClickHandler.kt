package td

import android.view.View
import androidx.fragment.app.Fragment
import contacts.ContactRepository
import jo.LinkHandler

/** What a details screen needs to handle a tap on one of its links: the opener, the screen, the users, and its view. */
class LinkClickHandler(val linkOpener: LinkHandler, val fragment: Fragment, val userRepository: ContactRepository, val view: View)

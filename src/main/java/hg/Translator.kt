package hg

/** Gives a text in the user's language once, as a plain string. */
interface Translator {

    fun getString(id: Int): String
}

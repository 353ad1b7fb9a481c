package app.sections

import app.search.SearchAdapter

/** Rows of text: the titles of a page's sections. */
class SectionAdapter : SearchAdapter()

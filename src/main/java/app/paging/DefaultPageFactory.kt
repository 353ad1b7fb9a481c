package app.paging

/** The result a paging source gives once its data has changed and its pages no longer hold. */
class DefaultPageFactory

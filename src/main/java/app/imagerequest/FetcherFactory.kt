package app.imagerequest

/** The fetcher factory a request names, with the type of data it fetches. */
class FetcherFactory

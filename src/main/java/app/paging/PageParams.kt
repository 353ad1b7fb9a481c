package app.paging

/** What a paging source is asked to load: the page starting at key, of pageSize rows. */
sealed class PageParams(val key: Int?, val pageSize: Int)

/** The first page. */
class InitialPageParams(key: Int?, pageSize: Int) : PageParams(key, pageSize)

/** The page after the loaded ones. */
class AppendPageParams(key: Int, pageSize: Int) : PageParams(key, pageSize)

/** The page before the loaded ones, ending at key. */
class PrependPageParams(key: Int, pageSize: Int) : PageParams(key, pageSize)

package bd

/** The communities list's adapter: one page per list. */
typealias CommunitiesAdapter = community.CommunitiesPagerAdapter

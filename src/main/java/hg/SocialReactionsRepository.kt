package hg

/** The reactions the instance offers besides likes. */
class SocialReactionsRepository

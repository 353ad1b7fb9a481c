package database

/** The stored page subscriptions. */
class SubscriptionDao

package database

/** The stored chat channels. */
class ChannelDao

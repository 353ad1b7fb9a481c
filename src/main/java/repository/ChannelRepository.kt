package repository

/** The chat channels. */
class ChannelRepository

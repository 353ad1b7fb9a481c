package repository

/** Creates chat channels. */
class ChannelCreator

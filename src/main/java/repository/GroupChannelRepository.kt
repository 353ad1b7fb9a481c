package repository

/** Group channels being created. */
class GroupChannelRepository

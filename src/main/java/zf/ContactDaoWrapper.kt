package zf

/** The stored contacts, over the database. */
class ContactDaoWrapper

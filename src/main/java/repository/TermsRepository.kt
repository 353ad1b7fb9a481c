package repository

/** The terms of use the user has to accept. */
class TermsRepository

/*
 * A class implementing Repository, which has no members to implement.
 */
package app.data

class RepositoryImpl : Repository

/*
 * A class implementing DataSource, which has no members to implement.
 */
package app.data

class DataSourceImpl : DataSource

/*
 * An interface that declares nothing for implementers to provide.
 */
package app.data

interface DataSource

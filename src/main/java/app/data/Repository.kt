/*
 * An empty interface with no methods or properties declared.
 */
package app.data

interface Repository

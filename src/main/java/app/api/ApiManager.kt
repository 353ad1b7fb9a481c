/*
 * An empty class with no members, state or behavior.
 */
package app.api

class ApiManager

/*
 * Declares ApiClient, a class with no constructor parameters or members.
 */
package app.network

class ApiClient

/*
 * Declares SessionService, a class with no constructor parameters or members.
 */
package app.service

class SessionService

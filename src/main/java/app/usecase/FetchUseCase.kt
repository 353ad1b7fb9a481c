/*
 * Declares FetchUseCase, a class with no constructor parameters or members.
 */
package app.usecase

class FetchUseCase

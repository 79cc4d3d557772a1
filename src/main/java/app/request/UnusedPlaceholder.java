/*
 * Declares a package-private class whose body is empty, with no members.
 */
package app.request;

class UnusedPlaceholder {
}

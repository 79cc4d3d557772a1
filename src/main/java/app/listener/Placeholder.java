/*
 * Empty package-private class with no fields and only a no-argument constructor.
 */
package app.listener;

class Placeholder {
    Placeholder() {
    }
}

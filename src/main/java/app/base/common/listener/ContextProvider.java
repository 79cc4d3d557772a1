package app.base.common.listener;

/**
 * Marks a host that gives its helpers an Android context.
 */
public interface ContextProvider {
}

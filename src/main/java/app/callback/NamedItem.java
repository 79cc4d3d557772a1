/*
 * Defines a serializable item with a long id, a name and an icon string, each readable and
 * writable.
 */
package app.callback;

import java.io.Serializable;

public interface NamedItem extends Serializable {
    long getId();

    void setId(long id);

    String getName();

    void setName(String name);

    void setIcon(String icon);

    String getIcon();
}

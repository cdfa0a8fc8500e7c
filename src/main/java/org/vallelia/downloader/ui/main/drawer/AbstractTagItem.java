/*
 * Base for drawer tag items, where subclasses must define equals and isSame.
 */
package org.vallelia.downloader.ui.main.drawer;

public abstract class AbstractTagItem {

    @Override
    public abstract boolean equals(Object o);

    public abstract boolean isSame(AbstractTagItem item);

}

// Stand-in for the maker's core plug-in NightCore: a typed view over one profile value.
package net.gartenix.islightt.database.data.interfaces;

import net.gartenix.islightt.database.data.DataContainer;

public abstract class AbstractContainer {

    protected DataContainer dataContainer;

    public AbstractContainer(DataContainer dataContainer) {
        this.dataContainer = dataContainer;
    }

    // Called when the owning profile is unloaded.
    public void gc() {
        dataContainer = null;
    }
}

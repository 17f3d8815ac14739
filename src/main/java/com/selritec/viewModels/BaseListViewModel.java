/*
 * Plain base for paged list models, not an Android ViewModel. Subclasses implement loadItems, and
 * the shared fields start with an empty list, null states and page 0.
 */
package com.selritec.viewModels;

import com.selritec.viewModels.lib.LoadingState;

import java.util.ArrayList;

public abstract class BaseListViewModel {
    public final String name;

    public final kotlin.jvm.functions.Function1<BaseListViewModel, kotlin.Unit> callbacks;

    public LoadingState loadingState;

    public com.selritec.dataSources.DataError dataSource;

    public final ArrayList items;

    public int pageIndex;

    public BaseListViewModel(String name, kotlin.jvm.functions.Function1<BaseListViewModel, kotlin.Unit> callbacks) {
        this.name = name;
        this.callbacks = callbacks;
        items = new ArrayList<>();
    }

    public abstract void loadItems(boolean reset);

    @Override
    public final String toString() {
        // Gives for example "Alg:183264084", where the identity hash tells apart instances that
        // share a name.
        int hashCode = System.identityHashCode(this);
        return name + ":" + hashCode;
    }
}

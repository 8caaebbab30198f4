/*
 * Receives a loaded page of collections with paging info and pinned-collection details.
 */
package app.shop.flow;

import androidx.annotation.Nullable;

import java.util.List;

import app.shop.model.ShopCollection;

public interface DataLoadedListener {
    public void onDataLoaded(@Nullable List<ShopCollection> collections, @Nullable String strPageInfo, @Nullable Integer pinnedCollectionsCount, Boolean isPinnedCollection);
}

/*
 * Adapter observer that makes a TagImageListView rebuild through refreshList each time the data
 * set reports a change.
 */
package com.quadarix.baseView;

import android.database.DataSetObserver;

class TagImageListObserver extends DataSetObserver
{

    final TagImageListView listView;

    TagImageListObserver(TagImageListView view)
    {
        super();
        listView = view;
    }

    @Override
    public void onChanged()
    {
        listView.refreshList();
    }
}

// Stand-in for GreenDroid's PagedAdapter (the GreenDroid UI library, not served by any registry):
// hands a PagedView its pages and tells it when they change.
package greendroid.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagedAdapter {

	private final DataSetObservable mDataSetObservable = new DataSetObservable();

	public abstract int getCount();

	public abstract Object getItem(int position);

	public abstract long getItemId(int position);

	public abstract View getView(int position, View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.registerObserver(observer);
	}

	void unregisterDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.unregisterObserver(observer);
	}

	/** The PagedView builds its current page again. */
	public void notifyDataSetChanged() {
		mDataSetObservable.notifyChanged();
	}
}
